/*
 * Creates one VideoChildIndexFragment per category, on demand. Each fragment gets a new arguments
 * bundle with that category's cateId and the "entity" banner copied from the parent's arguments.
 */
package module.activity.index.video

import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import module.activity.index.video.index.VideoChildIndexFragment
import module.common.data.entiry.GoodsCategory
import module.common.utils.GsonUtils
import module.common.utils.LogUtils

class VideoPagerAdapter(fm: FragmentManager, val list: List<GoodsCategory>, val bundle: Bundle?) : FragmentPagerAdapter(fm) {

    override fun getCount(): Int = this.list.size

    override fun getItem(position: Int): Fragment {
        val goodsCategory: GoodsCategory? = list[position]
        LogUtils.i("goodsCategory=" + GsonUtils.toJson(goodsCategory))
        val bundle = Bundle()
        bundle.putString("cateId", goodsCategory?.cateId)
        // This is null when the parent bundle is null or has no "entity".
        bundle.putParcelable("entity", this.bundle?.getParcelable("entity"))

        return VideoChildIndexFragment().also {
            it.arguments = bundle
        }
    }
}
