/*
 * Holds the fields of a settlement request, each with a Gson JSON key, and carries them between
 * Android components as a Parcelable. The Parcel constructor and writeToParcel must handle the
 * same eight fields in the same order. The two nullable ints each take a flag int ahead of their
 * value.
 */
package module.common.data.request

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import module.common.type.LanguageType

/**
 * Every parameter has a default: empty strings, LanguageType.CN.value (1) for cateLanguage and 0
 * for languageMarket. This means a no-argument construction starts with no null fields.
 */
data class SpellGroupSettleReq(
    @SerializedName("actId")
    var actId: String? = "",
    @SerializedName("buyCount")
    var buyCount: String? = "",
    @SerializedName("cateLanguage")
    var cateLanguage: Int? = LanguageType.CN.value,
    @SerializedName("goodsId")
    var goodsId: String? = "",
    @SerializedName("goodsSkuId")
    var goodsSkuId: String? = "",
    @SerializedName("languageMarket")
    var languageMarket: Int? = 0,
    @SerializedName("shippingId")
    var shippingId: String? = "",
    @SerializedName("groupId")
    var groupId: String? = ""
) : Parcelable {
    // Nullable ints are stored as a presence flag followed by the value
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() != 0) parcel.readInt() else null,
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() != 0) parcel.readInt() else null,
        parcel.readString(),
        parcel.readString()
    ) {
    }

    /**
     * Writes the fields in exactly the order the Parcel constructor reads them, so reordering
     * either side would shift every later value. A null String round-trips as null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(actId)
        parcel.writeString(buyCount)
        // Copied to a local so the null check can smart-cast the mutable property. A value of 2
        // writes 1 then 2, and null writes only 0.
        val cateLanguage = this.cateLanguage
        if (cateLanguage != null) {
            parcel.writeInt(1)
            parcel.writeInt(cateLanguage)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(goodsId)
        parcel.writeString(goodsSkuId)
        val languageMarket = this.languageMarket
        if (languageMarket != null) {
            parcel.writeInt(1)
            parcel.writeInt(languageMarket)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(shippingId)
        parcel.writeString(groupId)
    }

    /**
     * Nothing written here is a file descriptor, so no content flags are reported.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Must be named CREATOR because Android looks up that static field when unparcelling this
     * class.
     */
    companion object CREATOR : Parcelable.Creator<SpellGroupSettleReq> {
        override fun createFromParcel(parcel: Parcel): SpellGroupSettleReq {
            return SpellGroupSettleReq(parcel)
        }

        override fun newArray(size: Int): Array<SpellGroupSettleReq?> {
            return arrayOfNulls(size)
        }
    }
}
