/*
 * Pairs a silver amount with a money amount, both as strings; no conversion between them is done
 * here.
 */
package module.common.data.entiry;

public class SilverSummarizing {
    private String silver;
    private String money;

    public String getSilver() {
        return silver;
    }

    public void setSilver(String silver) {
        this.silver = silver;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }
}
