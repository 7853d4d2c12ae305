/*
 * Holds a recharge id string, a money amount kept as a String and an int pay type, each stored
 * unchecked.
 */
package module.common.data.request;

public class RechargeOrderReq {
    private String rechargeId;
    private String money;
    /**
     * Defaults to 0 until set.
     */
    private int payType;

    public String getRechargeId() {
        return rechargeId;
    }

    public void setRechargeId(String rechargeId) {
        this.rechargeId = rechargeId;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }
}
