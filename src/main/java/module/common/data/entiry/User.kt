/*
 * Holds a user profile whose properties Gson maps by the annotated JSON keys, and makes it
 * Parcelable so it can be written to and read from a Parcel. writeToParcel and the Parcel
 * constructor must agree field by field: first six strings, then onLineState, sex, showRealInfo
 * and state, each as a presence flag followed by its value, and last updateBy and updateTime.
 * CREATOR rebuilds an instance through that constructor.
 */
package module.common.data.entiry

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class User(
    @SerializedName("avatar")
    var avatar: String? ="",
    @SerializedName("createBy")
    var createBy: String? ="",
    @SerializedName("createTime")
    var createTime: String? = "",
    @SerializedName("mobile")
    var mobile: String? = "",
    @SerializedName("nickName")
    var nickName: String? ="",
    @SerializedName("no")
    var no: String? ="",
    @SerializedName("onLineState")
    var onLineState: Int? = 0,
    @SerializedName("sex")
    var sex: Int? = 0,
    @SerializedName("showRealInfo")
    var showRealInfo: Int? = 0,
    @SerializedName("state")
    var state: Int? = 0,
    @SerializedName("updateBy")
    var updateBy: String? ="",
    @SerializedName("updateTime")
    var updateTime: String? = ""
) : Parcelable {
    /**
     * Reads in exactly the order writeToParcel writes. A flag of 0 means the int was null and no
     * value follows, so a sex written as null comes back null rather than the default 0.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() != 0) parcel.readInt() else null,
        if (parcel.readInt() != 0) parcel.readInt() else null,
        if (parcel.readInt() != 0) parcel.readInt() else null,
        if (parcel.readInt() != 0) parcel.readInt() else null,
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(avatar)
        parcel.writeString(createBy)
        parcel.writeString(createTime)
        parcel.writeString(mobile)
        parcel.writeString(nickName)
        parcel.writeString(no)
        // Writes 1 and then the value, or only 0 for null, so onLineState = 3 becomes the ints 1,
        // 3.
        if (onLineState != null) {
            parcel.writeInt(1)
            parcel.writeInt(onLineState!!)
        } else {
            parcel.writeInt(0)
        }
        if (sex != null) {
            parcel.writeInt(1)
            parcel.writeInt(sex!!)
        } else {
            parcel.writeInt(0)
        }
        if (showRealInfo != null) {
            parcel.writeInt(1)
            parcel.writeInt(showRealInfo!!)
        } else {
            parcel.writeInt(0)
        }
        if (state != null) {
            parcel.writeInt(1)
            parcel.writeInt(state!!)
        } else {
            parcel.writeInt(0)
        }
        // These two strings come last, matching the constructor's last two reads.
        parcel.writeString(updateBy)
        parcel.writeString(updateTime)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds the creator through the static field named CREATOR, so the companion object
     * must keep that name.
     */
    companion object CREATOR : Parcelable.Creator<User> {
        override fun createFromParcel(parcel: Parcel): User {
            return User(parcel)
        }

        override fun newArray(size: Int): Array<User?> {
            return arrayOfNulls(size)
        }
    }
}
