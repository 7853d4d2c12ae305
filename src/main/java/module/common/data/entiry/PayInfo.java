/*
 * Carries payment details across Android Parcels: order time, order total, a free string field, an
 * int pay status and a nested Status holding code, pay code and sign. PayInfo writes its four
 * plain fields and then the nested Status through writeParcelable. Its Parcel constructor reads
 * them back in that same order, so the write list and the read list must stay aligned field for
 * field. Status follows the same scheme for its three strings.
 */
package module.common.data.entiry;

import android.os.Parcel;
import android.os.Parcelable;

public class PayInfo implements Parcelable {
    private String orderTime;
    private String orderTotal;
    /**
     * The field is literally named string, and its accessors are getString and setString.
     */
    private String string;
    /**
     * payStatus is a primitive int, so an unset value reads back as 0.
     */
    private int payStatus;
    private Status res;

    public PayInfo() {
    }

    /**
     * Reads must mirror writeToParcel exactly: three strings, then an int, then the Parcelable. If
     * orderTotal and string were swapped here, each would get the other's value without any error,
     * since both are strings.
     */
    protected PayInfo(Parcel in) {
        orderTime = in.readString();
        orderTotal = in.readString();
        string = in.readString();
        payStatus = in.readInt();
        // Status.class.getClassLoader() lets the Parcel find the nested class when rebuilding it.
        // A null res written by writeParcelable comes back as null.
        res = in.readParcelable(Status.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(orderTime);
        dest.writeString(orderTotal);
        dest.writeString(string);
        dest.writeInt(payStatus);
        // flags are passed through so the nested Status is written under the same flags as this
        // object.
        dest.writeParcelable(res, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PayInfo> CREATOR = new Creator<PayInfo>() {
        @Override
        public PayInfo createFromParcel(Parcel in) {
            return new PayInfo(in);
        }

        @Override
        public PayInfo[] newArray(int size) {
            return new PayInfo[size];
        }
    };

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

    public String getString() {
        return string;
    }

    public void setString(String string) {
        this.string = string;
    }

    public int getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }

    public Status getRes() {
        return res;
    }

    public void setRes(Status res) {
        this.res = res;
    }

    /**
     * Status is its own Parcelable with a matching CREATOR, which is why PayInfo can write and
     * read it as a single unit.
     */
    public static class Status implements Parcelable {
        private String code;
        private String payCode;
        private String sign;

        public Status() {
        }

        /**
         * Reads code, payCode and sign in the order writeToParcel writes them; any new field must
         * be added at the same position in both.
         */
        protected Status(Parcel in) {
            code = in.readString();
            payCode = in.readString();
            sign = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(code);
            dest.writeString(payCode);
            dest.writeString(sign);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<Status> CREATOR = new Creator<Status>() {
            @Override
            public Status createFromParcel(Parcel in) {
                return new Status(in);
            }

            @Override
            public Status[] newArray(int size) {
                return new Status[size];
            }
        };

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getPayCode() {
            return payCode;
        }

        public void setPayCode(String payCode) {
            this.payCode = payCode;
        }

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }
    }
}
