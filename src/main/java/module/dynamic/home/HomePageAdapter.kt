/*
 * Builds a fresh IndexFragment for every page and passes the page position as its "type" argument,
 * so page 0 gets type 0 and page 2 gets type 2; the page count is fixed at construction.
 */
package module.dynamic.home

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import module.dynamic.home.index.IndexFragment

/**
 * One IndexFragment per page; the page position is its PageType value.
 */
class HomePageAdapter(private val count: Int, fm: FragmentManager) : FragmentPagerAdapter(fm) {

    override fun getItem(position: Int): Fragment {
        val fragment = IndexFragment()
        fragment.arguments = Bundle().apply { putInt("type", position) }
        return fragment
    }

    override fun getCount() = count
}
