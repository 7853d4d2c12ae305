/*
 * Supplies a pager with a new IndexFragment for each page, passing the page index and store id in
 * its arguments bundle; IndexFragment reads these back in initView. The page count is the size
 * given at construction.
 */
package module.store.detail

import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import module.store.detail.index.IndexFragment

class FragmentAdapter(val size:Int, val storeId :String?,fragmentManager: FragmentManager):
    FragmentPagerAdapter(fragmentManager) {
    override fun getItem(position: Int): Fragment {
        val bundle = Bundle()
        bundle.putInt("position", position)
        bundle.putString("storeId",storeId)
        val fragment = IndexFragment()
        fragment.arguments = bundle
        return fragment
    }

    override fun getCount() = size
}
