/*
 * Mutable holder for a list of cart id strings, a boolean flag and an int, each read and written
 * through a plain getter/setter pair that stores values unchecked.
 */
package module.common.data.request;

import java.util.List;

public class DeleteCartGoodsReq {
    /**
     * Stays null until set, and the setter keeps the caller's list reference, so later edits to
     * that list show through getCartIds.
     */
    private List<String> cartIds;
    private boolean move2Fav;
    private int languageMarket;

    public List<String> getCartIds() {
        return cartIds;
    }

    public void setCartIds(List<String> cartIds) {
        this.cartIds = cartIds;
    }

    public boolean isMove2Fav() {
        return move2Fav;
    }

    public void setMove2Fav(boolean move2Fav) {
        this.move2Fav = move2Fav;
    }

    public int getLanguageMarket() {
        return languageMarket;
    }

    public void setLanguageMarket(int languageMarket) {
        this.languageMarket = languageMarket;
    }
}
