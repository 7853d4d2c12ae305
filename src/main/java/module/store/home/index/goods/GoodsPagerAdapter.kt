/*
 * Builds one GoodsIndexFragment per pager position, writing a page type into the shared arguments
 * bundle before copying it into that page.
 */
package module.store.home.index.goods

import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import module.store.home.index.goods.index.GoodsIndexFragment

class GoodsPagerAdapter(val size: Int, val bundle: Bundle?, fragmentManager: FragmentManager) : FragmentPagerAdapter(fragmentManager) {

    override fun getCount(): Int {
        return size
    }

    override fun getItem(position: Int): Fragment {
        val fragment = GoodsIndexFragment()
        // Position maps to type by order, not by enum value: position 1 writes CUSTOM (2) and
        // position 2 writes FAST_SHIPMENTS (1). With a null bundle nothing is written and the page
        // gets no arguments.
        when (position) {
            0 -> {
                bundle?.putInt("type", PageType.POPULARITY.value)
            }

            1 -> {
                bundle?.putInt("type", PageType.CUSTOM.value)
            }

            2 -> {
                bundle?.putInt("type", PageType.FAST_SHIPMENTS.value)
            }
        }
        // Each page gets its own copy of the bundle, with the type set just before.
        fragment.arguments = bundle?.let { Bundle(it) }
        return fragment
    }
}
