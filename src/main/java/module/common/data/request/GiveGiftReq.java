/*
 * Mutable holder for four strings: sender id, receiver id, gift id and gift count, each with a
 * getter/setter pair.
 */
package module.common.data.request;

public class GiveGiftReq {
    private String fromUId;
    private String toUId;
    private String giftId;
    /**
     * The count is kept as a String, so no numeric range or format is checked here.
     */
    private String giftNum;

    public String getFromUId() {
        return fromUId;
    }

    public void setFromUId(String fromUId) {
        this.fromUId = fromUId;
    }

    public String getToUId() {
        return toUId;
    }

    public void setToUId(String toUId) {
        this.toUId = toUId;
    }

    public String getGiftId() {
        return giftId;
    }

    public void setGiftId(String giftId) {
        this.giftId = giftId;
    }

    public String getGiftNum() {
        return giftNum;
    }

    public void setGiftNum(String giftNum) {
        this.giftNum = giftNum;
    }
}
