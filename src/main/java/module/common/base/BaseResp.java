package module.common.base;

/**
 * Reply envelope of every backend call: {"message":{"code","info"},"data":...}.
 */
public class BaseResp<T> {
    private T data;
    private RespMessage message;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public RespMessage getMessage() {
        return message;
    }

    public void setMessage(RespMessage message) {
        this.message = message;
    }

    public static class RespMessage {
        private String code;
        private String info;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getInfo() {
            return info;
        }

        public void setInfo(String info) {
            this.info = info;
        }
    }
}
