/*
 * Pairs an int giftTypeId with a giftTypeName string; the id reads 0 when unset, the same as a
 * real id of 0.
 */
package module.common.data.entiry;

public class GiftCategory {
    private int giftTypeId;
    private String giftTypeName;

    public int getGiftTypeId() {
        return giftTypeId;
    }

    public void setGiftTypeId(int giftTypeId) {
        this.giftTypeId = giftTypeId;
    }

    public String getGiftTypeName() {
        return giftTypeName;
    }

    public void setGiftTypeName(String giftTypeName) {
        this.giftTypeName = giftTypeName;
    }
}
