/*
 * Holds a record whose fields Gson fills from JSON keys of the same names, and lets Android pass
 * it between components as a Parcelable. writeToParcel writes every field in declaration order,
 * and the private Parcel constructor, reached through CREATOR, reads them back in that same order.
 * Nullable Int and User fields carry a leading flag int, while Strings rely on Parcel's own null
 * handling.
 */
package module.common.data.entiry

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Every property has a default, so Gson leaves missing JSON keys at empty strings, zero or a fresh
 * User.
 */
data class SpellGroup(
        @SerializedName("actId")
    var actId: String? ="",
        @SerializedName("actName")
    var actName: String?="",
        @SerializedName("actType")
    var actType: Int?=0,
        @SerializedName("createBy")
    var createBy: String?="",
        @SerializedName("createTime")
    var createTime: String?="",
        @SerializedName("curNumbers")
    var curNumbers: Int=0,
        @SerializedName("endTime")
    var endTime: String?="",
        @SerializedName("actualEndTime")
    var actualEndTime: String?="",
        @SerializedName("goodsId")
    var goodsId: String?="",
        @SerializedName("id")
    var id: String?="",
        @SerializedName("isFull")
    var isFull: Int=0,
        @SerializedName("numbers")
    var numbers: Int=0,
        @SerializedName("startTime")
    var startTime: String?="",
        @SerializedName("state")
    var state: Int=0,
        @SerializedName("updateBy")
    var updateBy: String?="",
        @SerializedName("updateTime")
    var updateTime: String?="",
        @SerializedName("user")
    var user: User?= User(),
        @SerializedName("userId")
    var userId: String?="",
        @SerializedName("currentTime")
    var currentTime: String?=""
):Parcelable{
    /**
     * Kotlin evaluates these arguments left to right, so each read must line up with the matching
     * write in writeToParcel; adding, removing or reordering a field on only one side shifts every
     * later value.
     */
    private constructor(creator: Parcel) : this(
            creator.readString(),
            creator.readString(),
            if (creator.readInt() == 0) null else creator.readInt(),
            creator.readString(),
            creator.readString(),
            creator.readInt(),
            creator.readString(),
            creator.readString(),
            creator.readString(),
            creator.readString(),
            creator.readInt(),
            creator.readInt(),
            creator.readString(),
            creator.readInt(),
            creator.readString(),
            creator.readString(),
            if (creator.readInt() == 0) null else User.CREATOR.createFromParcel(creator),
            creator.readString(),
            creator.readString()
    )

    /**
     * Returns 0, setting no content flags such as one for file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(actId)
        parcel.writeString(actName)
        // Nullable values are preceded by a presence flag (1 = present, 0 = null)
        val actType = this.actType
        if (actType != null) {
            parcel.writeInt(1)
            parcel.writeInt(actType)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(createBy)
        parcel.writeString(createTime)
        parcel.writeInt(curNumbers)
        parcel.writeString(endTime)
        parcel.writeString(actualEndTime)
        parcel.writeString(goodsId)
        parcel.writeString(id)
        parcel.writeInt(isFull)
        parcel.writeInt(numbers)
        parcel.writeString(startTime)
        parcel.writeInt(state)
        parcel.writeString(updateBy)
        parcel.writeString(updateTime)
        // Copied to a local so the null check and the write use the same value even though the
        // property is a var.
        val user = this.user
        if (user != null) {
            parcel.writeInt(1)
            user.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(userId)
        parcel.writeString(currentTime)
    }

    /**
     * Named CREATOR because Android looks up a static field of that name to rebuild Parcelable
     * objects.
     */
    companion object CREATOR : Parcelable.Creator<SpellGroup> {
        override fun createFromParcel(parcel: Parcel): SpellGroup {
            return SpellGroup(parcel)
        }

        /**
         * Supplies empty slots for Parcel code that reads arrays of this type.
         */
        override fun newArray(size: Int): Array<SpellGroup?> {
            return arrayOfNulls(size)
        }
    }
}
