/*
 * Shows the merchant block of the goods detail page, with logo, name, address and contact line,
 * and exposes the shop-detail TextView through a public field. A null Merchant leaves the block as
 * it was.
 */
package module.goods.detail.index.home.header

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView

import kotlinx.android.synthetic.main.goods_item_multi_detail_shop.view.*

import module.common.data.entiry.Merchant
import module.common.utils.ImageLoadHelper
import module.common.utils.StringUtils
import module.goods.R

class StoreHeader : FrameLayout {

    lateinit var mToShopDetailTV: TextView
    constructor(context: Context) : super(context) {
        LayoutInflater.from(context).inflate(R.layout.goods_item_multi_detail_shop, this)
        mToShopDetailTV = findViewById(R.id.toShopDetailTV) as TextView
    }

    fun setStoreData(data: Merchant?) {
        if(data != null) {
            // The logo is loaded in circular form, and ic_default_avatar is also passed to the
            // helper.
            ImageLoadHelper.loadCircle(shopPictureIV, data.logo, R.drawable.ic_default_avatar)
            shopNameTV.text = StringUtils.packNull(data.merchantName)
            addressTV.text = StringUtils.packNull(data.operationalAddress)
            // Manager, phone and email are joined with single spaces before packNull, so packNull
            // gets the joined line and not each part.
            contactTV.text = StringUtils.packNull(data.manager + " " + data.phone + " " + data.email)
        }
    }
}
