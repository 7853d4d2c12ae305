package module.common.data;

/**
 * Outcome of a repository call: status (200 ok, 401 token expired, 0 not done) and the server's message.
 */
public class BaseResult {
    private int status;
    private String message;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
