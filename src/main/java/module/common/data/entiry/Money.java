/*
 * Wraps a single money value held as a String and makes it Parcelable, so it can travel through an
 * Android Parcel that holds just that one string.
 */
package module.common.data.entiry;

import android.os.Parcel;
import android.os.Parcelable;

public class Money implements Parcelable {
    private String money;

    public Money() {
    }

    /**
     * Reads back the one string that writeToParcel writes. Any new field needs a matching read
     * here and a write below, in the same position in both.
     */
    protected Money(Parcel in) {
        money = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(money);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * CREATOR is the static field Android looks up to rebuild Money objects, or null-filled arrays
     * of them, from a Parcel.
     */
    public static final Creator<Money> CREATOR = new Creator<Money>() {
        @Override
        public Money createFromParcel(Parcel in) {
            return new Money(in);
        }

        @Override
        public Money[] newArray(int size) {
            return new Money[size];
        }
    };

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }
}
