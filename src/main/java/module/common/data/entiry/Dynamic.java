/*
 * Parcelable record of eight text fields (ids, title, cover and media URLs, view and praise
 * counts) and four int fields (type and three status values). The Parcel constructor and
 * writeToParcel transfer them in one fixed order, strings first and ints last, and CREATOR
 * rebuilds objects from a Parcel.
 */
package module.common.data.entiry;

import android.os.Parcel;
import android.os.Parcelable;

public class Dynamic implements Parcelable {
    private String id;
    private String userId;
    private String title;
    private String coverUrl;
    private String mediaUrl;
    private String typeId;
    /**
     * viewNum and praiseNum are strings, so the counts arrive as text and must be parsed before
     * incrementing or comparing.
     */
    private String viewNum;
    private String praiseNum;
    /**
     * The four ints default to 0 when unset; the class gives no meaning to their values.
     */
    private int type;
    private int attentionUserStatus;
    private int favoriteStatus;
    private int praiseStatus;

    public Dynamic() {
    }

    /**
     * Reads in the exact order of writeToParcel: eight readString calls, then four readInt calls.
     * A Parcel has no field tags, so any drift puts values into the wrong fields.
     */
    protected Dynamic(Parcel in) {
        id = in.readString();
        userId = in.readString();
        title = in.readString();
        coverUrl = in.readString();
        mediaUrl = in.readString();
        typeId = in.readString();
        viewNum = in.readString();
        praiseNum = in.readString();
        type = in.readInt();
        attentionUserStatus = in.readInt();
        favoriteStatus = in.readInt();
        praiseStatus = in.readInt();
    }

    /**
     * Defines the layout the Parcel constructor expects, so a new field must go at the same
     * position in both methods.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(userId);
        dest.writeString(title);
        dest.writeString(coverUrl);
        dest.writeString(mediaUrl);
        dest.writeString(typeId);
        dest.writeString(viewNum);
        dest.writeString(praiseNum);
        dest.writeInt(type);
        dest.writeInt(attentionUserStatus);
        dest.writeInt(favoriteStatus);
        dest.writeInt(praiseStatus);
    }

    /**
     * Returns 0 since no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * CREATOR must keep this exact name, since Android finds it reflectively when unparceling
     * Dynamic objects or arrays.
     */
    public static final Creator<Dynamic> CREATOR = new Creator<Dynamic>() {
        @Override
        public Dynamic createFromParcel(Parcel in) {
            return new Dynamic(in);
        }

        @Override
        public Dynamic[] newArray(int size) {
            return new Dynamic[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public void setMediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getViewNum() {
        return viewNum;
    }

    public void setViewNum(String viewNum) {
        this.viewNum = viewNum;
    }

    public String getPraiseNum() {
        return praiseNum;
    }

    public void setPraiseNum(String praiseNum) {
        this.praiseNum = praiseNum;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getAttentionUserStatus() {
        return attentionUserStatus;
    }

    public void setAttentionUserStatus(int attentionUserStatus) {
        this.attentionUserStatus = attentionUserStatus;
    }

    public int getFavoriteStatus() {
        return favoriteStatus;
    }

    public void setFavoriteStatus(int favoriteStatus) {
        this.favoriteStatus = favoriteStatus;
    }

    public int getPraiseStatus() {
        return praiseStatus;
    }

    public void setPraiseStatus(int praiseStatus) {
        this.praiseStatus = praiseStatus;
    }
}
