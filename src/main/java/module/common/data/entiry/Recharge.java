/*
 * Holds one recharge option as three strings: an identifier, a money amount and a gold amount. No
 * ratio between money and gold is computed or checked here.
 */
package module.common.data.entiry;

public class Recharge {
    private String id;
    private String money;
    private String gold;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getGold() {
        return gold;
    }

    public void setGold(String gold) {
        this.gold = gold;
    }
}
