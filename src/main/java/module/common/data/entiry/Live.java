/*
 * Holds one live session as a single parcelable object: store and activity text fields, a start
 * time and praise count as strings, four int fields, and a list of Goods. The Parcel constructor
 * reads eleven strings, four ints and then the typed list, in the same sequence writeToParcel
 * writes them. The nested Goods entries are handled by Goods.CREATOR and Goods's own
 * writeToParcel. CREATOR exposes the constructor to the framework.
 */
package module.common.data.entiry;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class Live implements Parcelable {
    private String id;
    private String storeId;
    private String storeName;
    private String actName;
    private String actSubject;
    private String actImg;
    private String actVideo;
    private String actHistory;
    private String logo;
    /**
     * startTime is kept as a String, so no date parsing happens here and the parcel copies the
     * text as given.
     */
    private String startTime;
    private String praiseNum;
    /**
     * state, num, isPraise and isLike are primitives. An instance whose setters were never called
     * carries 0 for them, and the parcel cannot tell that apart from an explicit 0.
     */
    private int state;
    private int num;
    private int isPraise;
    private int isLike;
    private List<Goods> actGoodsList;

    public Live() {
    }

    /**
     * The order is eleven strings, then four ints, then the goods list. Any new field must be
     * added at the same position here and in writeToParcel, or every read after it picks up the
     * wrong value.
     */
    protected Live(Parcel in) {
        id = in.readString();
        storeId = in.readString();
        storeName = in.readString();
        actName = in.readString();
        actSubject = in.readString();
        actImg = in.readString();
        actVideo = in.readString();
        actHistory = in.readString();
        logo = in.readString();
        startTime = in.readString();
        praiseNum = in.readString();
        state = in.readInt();
        num = in.readInt();
        isPraise = in.readInt();
        isLike = in.readInt();
        // Each element is rebuilt by Goods.CREATOR, so the list's content depends on Goods reading
        // exactly what its writeToParcel wrote. A list written as null comes back as null.
        actGoodsList = in.createTypedArrayList(Goods.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(storeId);
        dest.writeString(storeName);
        dest.writeString(actName);
        dest.writeString(actSubject);
        dest.writeString(actImg);
        dest.writeString(actVideo);
        dest.writeString(actHistory);
        dest.writeString(logo);
        dest.writeString(startTime);
        dest.writeString(praiseNum);
        dest.writeInt(state);
        dest.writeInt(num);
        dest.writeInt(isPraise);
        dest.writeInt(isLike);
        // Writes the list size and then each Goods through its own writeToParcel, which is the
        // layout createTypedArrayList in the constructor expects.
        dest.writeTypedList(actGoodsList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Live> CREATOR = new Creator<Live>() {
        @Override
        public Live createFromParcel(Parcel in) {
            return new Live(in);
        }

        @Override
        public Live[] newArray(int size) {
            return new Live[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getActName() {
        return actName;
    }

    public void setActName(String actName) {
        this.actName = actName;
    }

    public String getActSubject() {
        return actSubject;
    }

    public void setActSubject(String actSubject) {
        this.actSubject = actSubject;
    }

    public String getActImg() {
        return actImg;
    }

    public void setActImg(String actImg) {
        this.actImg = actImg;
    }

    public String getActVideo() {
        return actVideo;
    }

    public void setActVideo(String actVideo) {
        this.actVideo = actVideo;
    }

    public String getActHistory() {
        return actHistory;
    }

    public void setActHistory(String actHistory) {
        this.actHistory = actHistory;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getPraiseNum() {
        return praiseNum;
    }

    public void setPraiseNum(String praiseNum) {
        this.praiseNum = praiseNum;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getIsPraise() {
        return isPraise;
    }

    public void setIsPraise(int isPraise) {
        this.isPraise = isPraise;
    }

    public int getIsLike() {
        return isLike;
    }

    public void setIsLike(int isLike) {
        this.isLike = isLike;
    }

    public List<Goods> getActGoodsList() {
        return actGoodsList;
    }

    public void setActGoodsList(List<Goods> actGoodsList) {
        this.actGoodsList = actGoodsList;
    }
}
