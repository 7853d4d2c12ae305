/*
 * Supplies the store home pager with one fragment per tab: each getItem call builds a new fragment
 * for that position and hands it a bundle with the position and the store id. The page count is
 * whatever size the caller passes in.
 */
package module.store.home

import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import module.store.home.index.activity.StoreActivityFragment
import module.store.home.index.dynamic.StoreDynamicFragment
import module.store.home.index.goods.GoodsHomeFragment
import module.store.home.index.home.IndexHomeFragment
import module.store.home.index.intro.IntroFragment

/**
 * The caller sets size to the number of tab titles. Positions 0 to 4 each get their own fragment
 * type, and any higher position falls back to IndexHomeFragment.
 */
class HomePagerAdapter(val size: Int, val storeId: String?, fragmentManager: FragmentManager) : FragmentPagerAdapter(fragmentManager){
    override fun getItem(position: Int): Fragment {
        val bundle = Bundle().apply {
            putInt("position", position)
            putString("storeId", storeId)
        }
        return when (position) {
            0 -> IndexHomeFragment().apply { arguments = bundle }
            1 -> GoodsHomeFragment().apply { arguments = bundle }
            2 -> IntroFragment().apply { arguments = bundle }
            3 -> StoreDynamicFragment().apply { arguments = bundle }
            4 -> StoreActivityFragment().apply { arguments = bundle }
            else -> IndexHomeFragment().apply { arguments = bundle }
        }
    }

    override fun getCount(): Int {
       return size
    }

}
