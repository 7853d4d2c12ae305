/*
 * Binds cart entries to list rows: each entry of the NORMAL type uses the cart_item_multi_cart
 * layout. The row shows the store name and the first goods' picture, title, price, count and SKU
 * text. isModify picks where the store and goods checkmarks come from: the cart's isSelected in
 * edit mode, otherwise the goods' state.
 */
package module.shoppingcart

import android.widget.ImageView

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import java.math.BigDecimal

import module.common.data.entiry.CartGoods
import module.common.data.entiry.ShoppingCart
import module.common.status.SelectedStatus
import module.common.utils.ImageLoadHelper
import module.common.utils.StringUtils

class CartAdapter(data: MutableList<CartEntity>?) :
        BaseMultiItemQuickAdapter<CartEntity, BaseViewHolder>(data) {

    /**
     * Has no custom setter, so rows show a new value only once they are bound again.
     */
    var isModify = false

    init {
        // This ordinal must match the itemType passed to CartEntity for convert to draw the row.
        addItemType(CartEntity.Type.NORMAL.ordinal, R.layout.cart_item_multi_cart);
    }

    override fun convert(helper: BaseViewHolder, item: CartEntity) {
        when (item.itemType) {
            // Any other itemType leaves the row unbound.
            CartEntity.Type.NORMAL.ordinal -> setNormalData(helper, item.shoppingCart)
        }
    }

    private fun setNormalData(helper: BaseViewHolder, shoppingCart: ShoppingCart?) {
        shoppingCart?.apply {
            // Precondition: cartList holds at least one CartGoods, and only the first is shown.
            val cartGoods = shoppingCart.cartList[0] as CartGoods
            //加载商品图片
            val goodsPictureIV = helper.getView<ImageView>(R.id.goodsPictureIV)
            ImageLoadHelper.loadRoundedCorners(goodsPictureIV, cartGoods.goodsUrl, context.resources.getDimension(R.dimen.dp_5).toInt())

            //设置SKU信息
            val sbSku = StringBuilder()
            // Joins SKU names with a full-width semicolon, with none after the last; names A, B, C
            // give "A；B；C".
            for (i in 0 until cartGoods.skuAttrItemList.size) {
                val skuAttrItem = cartGoods.skuAttrItemList[i] as CartGoods.SkuAttrItem
                sbSku.append(skuAttrItem.skuAttrItemName)
                if (i < cartGoods.skuAttrItemList.size - 1)
                    sbSku.append("；")
            }

            //商品售价单位转换成元
            val salePrice = BigDecimal(cartGoods.salePrice).divide(BigDecimal(100))
            // salePrice is in hundredths, so 1999 becomes 19.99 and shows as ￥19.99.
            helper.setText(R.id.shopNameTV, StringUtils.packNull(storeName))
                    .setText(R.id.goodsNameTV, StringUtils.packNull(cartGoods.goodsTitle))
                    .setText(R.id.salePriceTV, "￥${String.format("%.2f", salePrice)}")
                    .setText(R.id.numberTV, cartGoods.buyCount.toString())
                    .setText(R.id.goodsSkuTV, sbSku.toString())

            //购物车编辑状态
            if (isModify) {
                // In edit mode both checkmarks follow the cart's isSelected and ignore the goods'
                // state.
                if (shoppingCart.isSelected) {
                    helper.setImageResource(R.id.shopSelectIV, R.drawable.cart_ic_checked)
                    helper.setImageResource(R.id.goodsSelectIV, R.drawable.cart_ic_checked)
                } else {
                    helper.setImageResource(R.id.shopSelectIV, R.drawable.cart_ic_unchecked)
                    helper.setImageResource(R.id.goodsSelectIV, R.drawable.cart_ic_unchecked)
                }
            } else {
                //判断商品是否选中
                if (cartGoods.state == SelectedStatus.SELECTED.ordinal) {
                    // Any state other than the SELECTED ordinal shows unchecked.
                    helper.setImageResource(R.id.shopSelectIV, R.drawable.cart_ic_checked)
                    helper.setImageResource(R.id.goodsSelectIV, R.drawable.cart_ic_checked)
                } else {
                    helper.setImageResource(R.id.shopSelectIV, R.drawable.cart_ic_unchecked)
                    helper.setImageResource(R.id.goodsSelectIV, R.drawable.cart_ic_unchecked)
                }
            }
        }
    }
}
