/*
 * Describes one gift record with five string fields: identifier, name, a URL string, a count and a
 * creation time. The accessors only store and return values.
 */
package module.common.data.entiry;

public class MyGift {
    private String id;
    private String giftName;
    private String giftUrl;
    /**
     * giftNum is a String, not a number, so any total built from it must parse it first, and a
     * non-numeric value would fail there rather than here.
     */
    private String giftNum;
    private String createTime;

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

    public String getGiftUrl() {
        return giftUrl;
    }

    public void setGiftUrl(String giftUrl) {
        this.giftUrl = giftUrl;
    }

    public String getGiftNum() {
        return giftNum;
    }

    public void setGiftNum(String giftNum) {
        this.giftNum = giftNum;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
