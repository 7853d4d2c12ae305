/*
 * Holds a money amount as a String and an int type, both stored unchecked.
 */
package module.common.data.request;

public class VirtualTopUpReq {
    private String money;
    private int type;

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
