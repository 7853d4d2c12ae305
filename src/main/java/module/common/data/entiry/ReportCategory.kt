/*
 * Holds one report category, with Gson mapping each JSON key named in the annotations onto a
 * field, and flattens it into an Android Parcel by hand. writeToParcel and
 * Creator.createFromParcel must handle the same fields in the same order: code, a presence flag
 * and value for displayOrder, then groupCode, groupName, id and name. Any change to one side needs
 * the matching change on the other, or later fields are read from the wrong slots.
 */
package module.common.data.entiry

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class ReportCategory(
    @SerializedName("code") var code: String? = "",
    @SerializedName("displayOrder") var displayOrder: Int? = 0,
    @SerializedName("groupCode") var groupCode: String? = "",
    @SerializedName("groupName") var groupName: String? = "",
    @SerializedName("id") var id: String? = "",
    @SerializedName("name") var name: String? = ""
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Nullable strings go straight to writeString, which records null so readString returns
        // null on the way back.
        parcel.writeString(code)
        // displayOrder is written as a presence flag followed by its value
        val displayOrder = this.displayOrder
        if (displayOrder != null) {
            parcel.writeInt(1)
            parcel.writeInt(displayOrder)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(groupCode)
        parcel.writeString(groupName)
        parcel.writeString(id)
        parcel.writeString(name)
    }

    /**
     * Returning 0 declares that the parcel carries no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<ReportCategory> {
        override fun createFromParcel(parcel: Parcel): ReportCategory {
            return ReportCategory(
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readInt() else null,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<ReportCategory?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ReportCategory> = Creator()
    }
}
