/*
 * Supplies the fans pager with a new list fragment for each page. Each fragment is told which fans
 * category to show through a "type" argument holding a FansType ordinal, and the page count is
 * whatever size the caller passes.
 */
package module.user.fans

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import module.common.type.FansType
import module.user.fans.index.IndexFragment

class FansFragmentAdapter(val size: Int, fm: FragmentManager) :
    FragmentPagerAdapter(fm) {
    override fun getItem(position: Int): Fragment {
        val fragment: Fragment = IndexFragment()
        val bundle = Bundle()
        // Position 0 maps to ALL, position 1 to DIRECT, and any other position to INDIRECT.
        if (position == 0) {
            //全部
            bundle.putInt("type", FansType.ALL.ordinal)
        } else if (position == 1) {
            bundle.putInt("type", FansType.DIRECT.ordinal)
        } else {
            bundle.putInt("type", FansType.INDIRECT.ordinal)
        }
        fragment.arguments = bundle
        return fragment
    }

    override fun getCount(): Int {
        return size
    }
}
