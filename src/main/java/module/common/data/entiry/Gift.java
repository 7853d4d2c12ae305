/*
 * Holder of a gift's id, name, price and URL as strings, plus a selected flag; getters and setters
 * only.
 */
package module.common.data.entiry;

public class Gift {
    private String id;
    private String giftName;
    /**
     * The price is text, so it must be parsed before any arithmetic.
     */
    private String giftPrice;
    private String giftUrl;
    /**
     * Starts as false and has no link to other gifts, so if only one gift may be selected, callers
     * have to enforce that.
     */
    private boolean selected;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public String getGiftPrice() {
        return giftPrice;
    }

    public void setGiftPrice(String giftPrice) {
        this.giftPrice = giftPrice;
    }

    public String getGiftUrl() {
        return giftUrl;
    }

    public void setGiftUrl(String giftUrl) {
        this.giftUrl = giftUrl;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
