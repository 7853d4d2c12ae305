package com.velvinex.main

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/**
 * The five pages of the main screen, in the order of its bottom tabs: home, dynamic, live, message, my.
 */
class MainPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    override fun getCount(): Int = 5

    override fun getItem(position: Int): Fragment = when (position) {
        0 -> com.velvinex.home.HomeFragment()

        1 -> module.dynamic.home.DynamicHomeFragment()

        2 -> module.live.home.LiveHomeFragment()

        3 -> module.message.MessageFragment()

        else -> module.user.my.MyFragment()
    }
}
