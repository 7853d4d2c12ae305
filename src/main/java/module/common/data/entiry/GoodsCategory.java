/*
 * Holds one category record and carries it between Android components through Parcel. The
 * protected Parcel constructor reads the fields back in exactly the order writeToParcel writes
 * them, and CREATOR connects the two for the framework. The isSelected and isUnfold flags travel
 * as single bytes. All other state is plain fields set through setters.
 */
package module.common.data.entiry;

import android.os.Parcel;
import android.os.Parcelable;

public class GoodsCategory implements Parcelable {
    private String id;
    private String cateId;
    private String parentId;
    private String cateName;
    private String cateUrl;
    private int resourceId;
    private int state;
    private boolean isSelected;
    private boolean isUnfold;

    public GoodsCategory() {
    }

    /**
     * Reads five strings, two ints and two bytes in the sequence writeToParcel wrote them. Adding,
     * removing or reordering a field in one method but not the other shifts every later read onto
     * the wrong value.
     */
    protected GoodsCategory(Parcel in) {
        id = in.readString();
        cateId = in.readString();
        parentId = in.readString();
        cateName = in.readString();
        cateUrl = in.readString();
        resourceId = in.readInt();
        state = in.readInt();
        // A byte of 1 written for true reads back as true. Any nonzero byte counts as true, so
        // only 0 gives false.
        isSelected = in.readByte() != 0;
        isUnfold = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(cateId);
        dest.writeString(parentId);
        dest.writeString(cateName);
        dest.writeString(cateUrl);
        dest.writeInt(resourceId);
        dest.writeInt(state);
        // Each flag is packed as 1 or 0 so that the != 0 test in the constructor restores it.
        dest.writeByte((byte) (isSelected ? 1 : 0));
        dest.writeByte((byte) (isUnfold ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The framework looks up this static field by the name CREATOR to rebuild instances. newArray
     * supplies a typed array when a whole array of categories is unparceled.
     */
    public static final Creator<GoodsCategory> CREATOR = new Creator<GoodsCategory>() {
        @Override
        public GoodsCategory createFromParcel(Parcel in) {
            return new GoodsCategory(in);
        }

        @Override
        public GoodsCategory[] newArray(int size) {
            return new GoodsCategory[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCateId() {
        return cateId;
    }

    public void setCateId(String cateId) {
        this.cateId = cateId;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getCateName() {
        return cateName;
    }

    public void setCateName(String cateName) {
        this.cateName = cateName;
    }

    public String getCateUrl() {
        return cateUrl;
    }

    public void setCateUrl(String cateUrl) {
        this.cateUrl = cateUrl;
    }

    public int getResourceId() {
        return resourceId;
    }

    public void setResourceId(int resourceId) {
        this.resourceId = resourceId;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public boolean isUnfold() {
        return isUnfold;
    }

    public void setUnfold(boolean isUnfold) {
        this.isUnfold = isUnfold;
    }
}
