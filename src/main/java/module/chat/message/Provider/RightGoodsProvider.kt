/*
 * Binds a product card row on the right side for ChatEntity items of type RIGHT_GOODS, using the
 * im_provider_right_goods layout. convert follows the same steps as the left-side goods row: it
 * builds a price range, then sets the avatar, the timestamp, the title and the product image.
 * Every value comes through null-safe reads of message and mGoods, so absent data shows as empty
 * text or an empty image load.
 */
package module.chat.message.Provider

import android.widget.ImageView

import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import module.chat.IMDateUtils
import module.chat.R
import module.chat.message.ChatEntity
import module.common.utils.DateUtils
import module.common.utils.ImageLoadHelper
import module.common.utils.MoneyUtils
import module.common.utils.StringUtils

//右-商品
class RightGoodsProvider : BaseItemProvider<ChatEntity>() {
    override val itemViewType: Int get() {
        return ChatEntity.Type.RIGHT_GOODS.value
    }

    override val layoutId: Int get() {
        return R.layout.im_provider_right_goods
    }

    override fun convert(helper: BaseViewHolder, item: ChatEntity) {
        val message = item.message
        val goods = item.mGoods
        val avatarIV = helper.getView<ImageView>(R.id.avatarIV)
        val priceTag = context.resources.getString(R.string.money_tag)
        val pricesList = goods?.goodsPrices
        // When the list is null or empty, the price text is cleared here.
        if (pricesList != null && pricesList.isNotEmpty()) {
            // The last element of goodsPrices supplies both prices. With entries [A, B], only B is
            // shown, as money_tag + B.realPrice followed by a dash and money_tag + B.salePrice.
            val tempBean = pricesList[pricesList.size - 1]
            helper.setText(
                R.id.priceTV,
                priceTag + MoneyUtils.convertShowPrice(tempBean?.realPrice.toString())
                        + "-" + priceTag + MoneyUtils.convertShowPrice(tempBean?.salePrice.toString())
            )
        } else {
            helper.setText(R.id.priceTV, "")
        }

        ImageLoadHelper.loadCircle(avatarIV, message?.avatar)
        helper.setText(
            R.id.dateTV,
            IMDateUtils.getTimestampString(DateUtils.parseYYMMDDHHMMSS(message?.createTime))
        )
            .setText(R.id.goodsTitleTV, StringUtils.packNull(goods?.goodsTitle))

        ImageLoadHelper.load(helper.getView<ImageView>(R.id.goodsPictureIV), goods?.goodsUrl)
    }
}
