/*
 * Creates one IndexFragment page for each tab and passes it the tab's order status value under the
 * "status" argument key, so the page count always equals the size of the tab list.
 */
package module.order.list

import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import module.order.list.index.IndexFragment

class OrderFragmentAdapter(fragmentManager: FragmentManager,val tabs:List<IndexEntity>) : FragmentPagerAdapter(fragmentManager) {

    override fun getItem(position: Int): Fragment {
        val fragment = IndexFragment()
        val bundle = Bundle()
        bundle.putInt("status",tabs[position].orderStatus.value)
        fragment.arguments = bundle
        return fragment
    }

    override fun getCount(): Int {
        return tabs.size
    }
}
