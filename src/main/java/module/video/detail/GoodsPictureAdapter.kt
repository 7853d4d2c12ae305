/*
 * Binds each Goods item into a picture-only row, loading goodsUrl into pictureIV with ic_default
 * as placeholder.
 */
package module.video.detail

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import module.common.data.entiry.Goods
import module.common.utils.ImageLoadHelper
import module.video.R

class GoodsPictureAdapter(list: MutableList<Goods>?) : BaseQuickAdapter<Goods, BaseViewHolder>(R.layout.video_item_goods_picture, list) {

    /**
     * Unlike GoodsAdapter, no text is bound, so each row does one image load.
     */
    override fun convert(holder: BaseViewHolder, item: Goods) {
        ImageLoadHelper.load(holder.getView<ImageView>(R.id.pictureIV), item.goodsUrl, R.drawable.ic_default)
    }
}
