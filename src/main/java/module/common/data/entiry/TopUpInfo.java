/*
 * Holds an identifier and a money amount, both as strings, with accessors that store and return
 * them unchanged.
 */
package module.common.data.entiry;

public class TopUpInfo {
    private String id;
    private String money;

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
}
