/*
 * Backs a view pager with one IndexFragment per GoodsCategory. Each fragment gets its category as
 * a Parcelable argument under the key "category".
 */
package module.live.home

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import module.common.data.entiry.GoodsCategory
import module.common.utils.LogUtils
import module.live.home.index.IndexFragment

class HomePagerAdapter(var tabs: List<GoodsCategory>, fm: FragmentManager) :
    FragmentPagerAdapter(fm) {

    /**
     * Builds a new fragment on each call. For p = 1 the fragment receives tabs[1], which
     * IndexFragment reads back in initData.
     */
    override fun getItem(p: Int): Fragment {
        LogUtils.i("getItem---position=$p")
        val bundle = Bundle()
        val indexFragment = IndexFragment()
        bundle.putParcelable("category", tabs[p])
        indexFragment.setArguments(bundle)
        return indexFragment
    }

    override fun getCount():Int {
        return tabs.size
    }

}
