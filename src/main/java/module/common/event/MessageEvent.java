package module.common.event;

/**
 * EventBus message: type says what happened, obj carries its data.
 */
public class MessageEvent {
    private final int type;
    private Object obj;

    public MessageEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public Object getObj() {
        return obj;
    }

    public void setObj(Object obj) {
        this.obj = obj;
    }
}
