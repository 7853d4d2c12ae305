/*
 * Models one order as flat strings and ints plus two nested parts: a list of OrderGoods lines and
 * a shipping record that reuses the nested OrderUser type from CreateOrderReq. All members are
 * plain accessors, and nothing here derives totals or ties one field to another.
 */
package module.common.data.entiry;

import java.util.List;

import module.common.data.request.CreateOrderReq;

public class Order {
    private String id;
    /**
     * mainId sits beside id as a second identifier. The class never relates the two, so each must
     * be set on its own.
     */
    private String mainId;
    /**
     * order is a plain String field; getOrder returns it unchanged.
     */
    private String order;
    private String storeId;
    private String storeName;
    private String createTime;
    private String payTime;
    /**
     * goodsTotal is a String and is not recomputed from orderGoodsList, so it can disagree with
     * the lines if either one is set alone.
     */
    private String goodsTotal;
    /**
     * status (String) and orderStatus (int) are independent. Setting one leaves the other as it
     * was, and an unset orderStatus reads 0 while an unset status reads null.
     */
    private String status;
    private int orderStatus;
    private int orderType;
    /**
     * The list and the shipping object are both kept by reference, so editing what a getter
     * returns also changes this order.
     */
    private List<OrderGoods> orderGoodsList;
    private CreateOrderReq.OrderUser orderShipping;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMainId() {
        return mainId;
    }

    public void setMainId(String mainId) {
        this.mainId = mainId;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getPayTime() {
        return payTime;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public String getGoodsTotal() {
        return goodsTotal;
    }

    public void setGoodsTotal(String goodsTotal) {
        this.goodsTotal = goodsTotal;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public List<OrderGoods> getOrderGoodsList() {
        return orderGoodsList;
    }

    public void setOrderGoodsList(List<OrderGoods> orderGoodsList) {
        this.orderGoodsList = orderGoodsList;
    }

    public CreateOrderReq.OrderUser getOrderShipping() {
        return orderShipping;
    }

    public void setOrderShipping(CreateOrderReq.OrderUser orderShipping) {
        this.orderShipping = orderShipping;
    }
}
