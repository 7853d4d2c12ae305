/*
 * Shows the chosen SKU text in the specification section and gives outside code its select and
 * add-to-cart TextViews through public fields.
 */
package module.goods.detail.index.home.header

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView

import kotlinx.android.synthetic.main.goods_item_multi_detail_sku.view.*

import module.goods.R

/**
 * 规格section 显示sku信息
 */
class SkuHeader : FrameLayout {

    lateinit var mSkuSelectTV: TextView
    lateinit var mAddShoppingCartTV: TextView

    constructor(context: Context) : super(context) {
        LayoutInflater.from(context).inflate(R.layout.goods_item_multi_detail_sku, this)
        // Both lateinit fields are assigned right after inflation, so they are set once the
        // constructor returns.
        mSkuSelectTV = findViewById(R.id.skuSelectTV) as TextView
        mAddShoppingCartTV = findViewById(R.id.addShoppingCartTV) as TextView
    }

    fun setData(slectedSkuContent: String?) {
        // A null or empty selection keeps whatever skuTV showed before.
        if(!slectedSkuContent.isNullOrEmpty()) {
            skuTV.text = slectedSkuContent
        }
    }
}
