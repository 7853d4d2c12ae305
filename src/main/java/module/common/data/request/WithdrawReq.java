/*
 * Holds a money string, an account string, a bank name string and an int type, each through a
 * getter/setter pair.
 */
package module.common.data.request;

public class WithdrawReq {
    /**
     * The amount is a String, so no numeric check happens here; type defaults to 0.
     */
    private String money;
    private String account;
    private String bankName;
    private int type;

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
