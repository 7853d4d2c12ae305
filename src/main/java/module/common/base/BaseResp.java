/*
 * Typed reply envelope: a Message with a code and info text, plus a payload of type T. With no
 * setters or constructor, the fields can only be filled reflectively; otherwise they stay null.
 */
package module.common.base;

/**
 * Reply envelope of the server: {"message":{"code":..,"info":..},"data":..}; code "SYS1-0001" means success.
 */
public class BaseResp<T> {

    private Message message;

    private T data;

    public Message getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }

    /**
     * Status part of the reply, holding the code and its info text.
     */
    public static class Message {
        private String code;
        private String info;

        public String getCode() {
            return code;
        }

        public String getInfo() {
            return info;
        }
    }
}
