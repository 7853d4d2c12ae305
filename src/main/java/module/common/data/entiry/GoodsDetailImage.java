/*
 * Holds an image url with an int type and carries both through Parcel. The Parcel constructor
 * reads the string and then the int, in the order writeToParcel writes them.
 */
package module.common.data.entiry;

import android.os.Parcel;
import android.os.Parcelable;

public class GoodsDetailImage implements Parcelable {
    private String url;
    private int type;

    public GoodsDetailImage() {
    }

    protected GoodsDetailImage(Parcel in) {
        url = in.readString();
        // type is a plain int, so an instance whose setType was never called crosses the parcel
        // with 0 like any other value.
        type = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeInt(type);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GoodsDetailImage> CREATOR = new Creator<GoodsDetailImage>() {
        @Override
        public GoodsDetailImage createFromParcel(Parcel in) {
            return new GoodsDetailImage(in);
        }

        @Override
        public GoodsDetailImage[] newArray(int size) {
            return new GoodsDetailImage[size];
        }
    };

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
