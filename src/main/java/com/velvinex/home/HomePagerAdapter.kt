/*
 * Turns a list of goods categories into pager pages, one IndexFragment for each position. Each
 * page gets its category as a Parcelable argument. The tabs list is public and mutable, so callers
 * replace it and then notify.
 */
package com.velvinex.home

import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.velvinex.home.index.IndexFragment

import module.common.data.entiry.GoodsCategory
import module.common.utils.LogUtils

class HomePagerAdapter(var tabs: MutableList<GoodsCategory>, fm: FragmentManager) :
    FragmentPagerAdapter(fm) {
    override fun getItem(position: Int): Fragment {
        LogUtils.i("getItem---position=$position")
        val args = Bundle()
        // Each fragment gets only the category at its own position, stored under the key
        // "category".
        args.putParcelable("category", tabs[position])
        val f = IndexFragment()
        f.arguments = args
        return f
    }

    override fun getCount(): Int {
        // The count follows the current tabs list, so an empty list gives a pager with no pages.
        return tabs.size
    }
}
