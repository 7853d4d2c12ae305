/*
 * Holds a recharge order's identifier, order number and money amount as strings. id and orderNo
 * are two separate values, and nothing here ties one to the other.
 */
package module.common.data.entiry;

public class RechargeOrder {
    private String id;
    private String orderNo;
    private String money;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }
}
