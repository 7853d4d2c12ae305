/*
 * Fragment that shows one detail image. It reads the GoodsDetailImage stored under "entity" in its
 * arguments and loads that item's url into pictureIV, with a default drawable. It has no
 * presenter, and initData does nothing.
 */
package module.goods.detail.index.home.header

import android.widget.ImageView

import module.common.base.BaseFragment
import module.common.data.entiry.GoodsDetailImage
import module.common.utils.ImageLoadHelper
import module.goods.R

class DetailBannerFragment : BaseFragment<Nothing>() {

    override fun setPresenter(): Nothing? = null

    override fun isAlone(): Boolean
        = true

    override fun getLayoutView(): Int
        = R.layout.goods_fragment_detail_banner

    override fun initView() {
        val bundle = arguments
        val entity = bundle?.getParcelable<GoodsDetailImage>("entity")
        // Without arguments or an entity, the url passed here is null.
        ImageLoadHelper.load(requireView().findViewById<ImageView>(R.id.pictureIV) , entity?.url, R.drawable.ic_default)
    }

    override fun initData() {

    }
}
