/*
 * Supplies one list fragment per category tab, giving it the category under "category" and the
 * shared type under "type" as arguments. tabs can be replaced from outside, and getCount follows
 * its size.
 */
package module.goods.category.list

import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import module.common.data.entiry.GoodsCategory
import module.common.utils.LogUtils
import module.goods.category.list.index.IndexFragment

/**
 * 商品集合viewPage适配器
 */
class CategoryGoodsListPagerAdapter(
    var tabs: MutableList<GoodsCategory>,
    fm: FragmentManager,
    val type: Int
) : FragmentPagerAdapter(fm) {
    /**
     * FragmentPagerAdapter calls this only when no fragment exists yet for that position.
     */
    override fun getItem(position: Int): Fragment {
        LogUtils.i("getItem---position=${position}")
        val bundle = Bundle()
        bundle.putParcelable("category", tabs[position])
        bundle.putInt("type", type)
        val indexFragment = IndexFragment()
        indexFragment.arguments = bundle
        return indexFragment
    }

    override fun getCount(): Int = tabs.size


}
