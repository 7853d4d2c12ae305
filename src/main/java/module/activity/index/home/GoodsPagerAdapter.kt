/*
 * Supplies one GoodsIndexFragment per goods category to a ViewPager, passing each fragment its
 * category id and the shared activity Banner.
 */
package module.activity.index.home

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import module.activity.index.home.index.GoodsIndexFragment
import module.common.data.entiry.Banner
import module.common.data.entiry.GoodsCategory

class GoodsPagerAdapter(fm: FragmentManager,val list:MutableList<GoodsCategory>,val banner:Banner?) : FragmentPagerAdapter(fm) {
    /**
     * A new fragment is built for each position; page i gets list[i].cateId under "cateId" and the
     * same banner, which may be null, under "entity".
     */
    override fun getItem(position: Int): Fragment {
        val bundle=Bundle()
        bundle.putString("cateId",list[position].cateId)
        bundle.putParcelable("entity",banner)
        val indexFragment=GoodsIndexFragment()
        indexFragment.arguments=bundle
        return indexFragment
    }

    /**
     * The page count follows the list size at the moment the pager asks for it.
     */
    override fun getCount(): Int {
        return list.size
    }
}
