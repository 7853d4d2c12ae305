/*
 * Supplies one LiveChildIndexFragment per goods category to the live screen's pager, with the page
 * count equal to the list size.
 */
package module.activity.index.live

import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import module.activity.index.live.index.LiveChildIndexFragment
import module.common.data.entiry.GoodsCategory
import module.common.utils.GsonUtils
import module.common.utils.LogUtils

class LivePagerAdapter(
    fm: FragmentManager,
    val list: MutableList<GoodsCategory>,
    val bundle: Bundle?
) : FragmentPagerAdapter(fm) {

    override fun getItem(position: Int): Fragment {
        val goodsCategory = list[position]

        LogUtils.i("goodsCategory=${GsonUtils.toJson(goodsCategory)}")

        val cateId = goodsCategory.cateId
        // Each page gets its category id plus the same "entity" parcelable the parent fragment
        // received, under the keys GoodsIndexFragment also reads; a missing parent bundle passes a
        // null entity.
        val args = Bundle()
        args.putString("cateId", cateId)
        args.putParcelable("entity", bundle?.getParcelable("entity"))
        val fragment = LiveChildIndexFragment()
        fragment.arguments = args
        return fragment
    }

    override fun getCount(): Int {
        return list.size
    }
}
