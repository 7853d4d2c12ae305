/*
 * Plain holder of five strings (id, userId, type, account, bankName) with getters and setters.
 * Nothing is validated, and every field stays null until set.
 */
package module.common.data.entiry;

public class BindingAccount {
    private String id;
    private String userId;
    /**
     * Free-form string; the class puts no limit on which values it takes.
     */
    private String type;
    private String account;
    private String bankName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }
}
