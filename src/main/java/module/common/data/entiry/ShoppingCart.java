/*
 * Groups cart contents by store: a store id and name, a remark string, a selected flag and the
 * list of CartGoods for that store.
 */
package module.common.data.entiry;

import java.util.List;

public class ShoppingCart {
    private String storeId;
    private String storeName;
    private String remark;
    /**
     * selected is one boolean for the whole store group. Setting it does not change cartList or
     * any of its entries, so keeping the two in step is up to the caller.
     */
    private boolean selected;
    /**
     * The list is stored and returned by reference and may be null.
     */
    private List<CartGoods> cartList;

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

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public List<CartGoods> getCartList() {
        return cartList;
    }

    public void setCartList(List<CartGoods> cartList) {
        this.cartList = cartList;
    }
}
