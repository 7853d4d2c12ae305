/*
 * Supplies the goods detail pager with a home, an info and a dynamic fragment at positions 0, 1
 * and 2. Each of these receives the same arguments Bundle. The tab count comes from size rather
 * than from these cases.
 */
package module.goods.detail

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import module.goods.detail.index.dynamic.DetailIndexDynamicFragment
import module.goods.detail.index.home.DetailIndexHomeFragment
import module.goods.detail.index.information.DetailIndexInfoFragment

class FragmentPageAdapter(fm: FragmentManager, val size:Int, var arguments:Bundle?) : FragmentPagerAdapter(fm) {
    override fun getItem(position: Int): Fragment {
        val fragment = when(position){
            0->{
                DetailIndexHomeFragment().apply {
                    this.arguments = this@FragmentPageAdapter.arguments
                }
            }
            1->{
                DetailIndexInfoFragment().apply {
                    this.arguments = this@FragmentPageAdapter.arguments
                }
            }
            2->{
                DetailIndexDynamicFragment().apply {
                    this.arguments = this@FragmentPageAdapter.arguments
                }
            }
            else->{
                // Any position past 2 gets an empty Fragment. For example, with size 4, position 3
                // is blank.
                Fragment()
            }
        }

        return fragment
    }

    override fun getCount(): Int {
        // A size below 3 leaves the later detail fragments unreachable.
        return size
    }

}
