/*
 * Holds the fields of a report, which Gson maps by the annotated JSON keys, and makes it
 * Parcelable. The Parcel constructor reads back exactly what writeToParcel writes, in this order:
 * description and goodsId, then mediaStatus, merchantId and storeId, then title, then type, typeId
 * and userId. Each numeric field is written as a presence flag followed by its value.
 */
package module.common.data.request

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class ReportReq(
    @SerializedName("description") var description: String? = "",
    @SerializedName("goodsId") var goodsId: String? = "",
    @SerializedName("mediaStatus") var mediaStatus: Int? = 0,
    @SerializedName("merchantId") var merchantId: Long? = 0,
    @SerializedName("storeId") var storeId: Long? = 0,
    @SerializedName("title") var title: String? = "",
    @SerializedName("type") var type: Int? = 0,
    @SerializedName("typeId") var typeId: Int? = 0,
    @SerializedName("userId") var userId: Long? = 0
) : Parcelable {
    /**
     * Each flag is read as an int. When the flag is nonzero, the value is read with readInt or
     * readLong to match its type; otherwise the field becomes null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() != 0) parcel.readInt() else null,
        if (parcel.readInt() != 0) parcel.readLong() else null,
        if (parcel.readInt() != 0) parcel.readLong() else null,
        parcel.readString(),
        if (parcel.readInt() != 0) parcel.readInt() else null,
        if (parcel.readInt() != 0) parcel.readInt() else null,
        if (parcel.readInt() != 0) parcel.readLong() else null
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(description)
        parcel.writeString(goodsId)
        if (mediaStatus != null) {
            parcel.writeInt(1)
            parcel.writeInt(mediaStatus!!)
        } else {
            parcel.writeInt(0)
        }
        // Long fields still use an int flag but a long value, so merchantId = 42 writes the int 1
        // and then the long 42.
        if (merchantId != null) {
            parcel.writeInt(1)
            parcel.writeLong(merchantId!!)
        } else {
            parcel.writeInt(0)
        }
        if (storeId != null) {
            parcel.writeInt(1)
            parcel.writeLong(storeId!!)
        } else {
            parcel.writeInt(0)
        }
        // title sits between storeId and type, so moving it here means moving its read in the
        // constructor too.
        parcel.writeString(title)
        if (type != null) {
            parcel.writeInt(1)
            parcel.writeInt(type!!)
        } else {
            parcel.writeInt(0)
        }
        if (typeId != null) {
            parcel.writeInt(1)
            parcel.writeInt(typeId!!)
        } else {
            parcel.writeInt(0)
        }
        if (userId != null) {
            parcel.writeInt(1)
            parcel.writeLong(userId!!)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ReportReq> {
        override fun createFromParcel(parcel: Parcel): ReportReq {
            return ReportReq(parcel)
        }

        override fun newArray(size: Int): Array<ReportReq?> {
            return arrayOfNulls(size)
        }
    }
}
