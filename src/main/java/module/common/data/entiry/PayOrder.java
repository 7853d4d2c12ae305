/*
 * Holds an order's main identifier, time and total as strings and makes them Parcelable.
 * writeToParcel writes mainId, orderTime and orderTotal in that order, and the Parcel constructor
 * reads them back in the same order. Because all three are strings, a mismatch would not fail; it
 * would put values in the wrong fields.
 */
package module.common.data.entiry;

import android.os.Parcel;
import android.os.Parcelable;

public class PayOrder implements Parcelable {
    private String mainId;
    private String orderTime;
    private String orderTotal;

    public PayOrder() {
    }

    protected PayOrder(Parcel in) {
        mainId = in.readString();
        orderTime = in.readString();
        orderTotal = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mainId);
        dest.writeString(orderTime);
        dest.writeString(orderTotal);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * CREATOR is the static field Android looks up to rebuild PayOrder objects and arrays from a
     * Parcel; newArray only allocates an array filled with nulls.
     */
    public static final Creator<PayOrder> CREATOR = new Creator<PayOrder>() {
        @Override
        public PayOrder createFromParcel(Parcel in) {
            return new PayOrder(in);
        }

        @Override
        public PayOrder[] newArray(int size) {
            return new PayOrder[size];
        }
    };

    public String getMainId() {
        return mainId;
    }

    public void setMainId(String mainId) {
        this.mainId = mainId;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public String getOrderTotal() {
        return orderTotal;
    }

    public void setOrderTotal(String orderTotal) {
        this.orderTotal = orderTotal;
    }
}
