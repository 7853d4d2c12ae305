/*
 * Builds one GoodsIndexFragment per goods category, passing the category id as "cateId" and the
 * same banner to every page as "entity".
 */
package module.activity.child.home

import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import module.activity.index.home.index.GoodsIndexFragment
import module.common.data.entiry.Banner
import module.common.data.entiry.GoodsCategory

class ChildGoodsPagerAdapter(
	fm: FragmentManager,
	val list: List<GoodsCategory>,
	val banner: Banner?
) : FragmentPagerAdapter(fm) {
	/**
	 * Each call creates a new fragment; an empty category list gives zero pages.
	 */
	override fun getItem(position: Int): Fragment {
		val bundle = Bundle()
		bundle.putString("cateId", list[position]?.id)
		bundle.putParcelable("entity", banner)
		val fragment = GoodsIndexFragment()
		fragment.arguments = bundle
		return fragment
	}

	override fun getCount(): Int = list.size
}
