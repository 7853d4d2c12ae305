/*
 * Turns each goods category into a tab page. getItem creates a LiveChildIndexFragment whose
 * arguments hold the category id under "cateId" and the "entity" parcelable copied from the
 * parent's bundle. getCount reports the list size, so the list must not shrink while the pager
 * shows it.
 */
package module.activity.child.live

import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import module.activity.index.live.index.LiveChildIndexFragment
import module.common.data.entiry.GoodsCategory
import module.common.utils.GsonUtils
import module.common.utils.LogUtils

class ChildLivePagerAdapter(fm: FragmentManager, val list: MutableList<GoodsCategory>, val bundle: Bundle?) : FragmentPagerAdapter(fm) {

    /**
     * 每一个位置对应的界面
     */
    override fun getItem(position: Int): Fragment {
        // 获取GoodsCategory
        val goodsCategory = list[position]

        LogUtils.i("goodsCategory=${GsonUtils.toJson(goodsCategory)}")

        // A fresh Bundle is built for each page; FragmentPagerAdapter calls getItem only when it
        // has no stored fragment for that position, so the arguments are fixed at creation.
        val args = Bundle()
        args.putString("cateId", goodsCategory?.id)
        args.putParcelable("entity", bundle?.getParcelable("entity"))

        val fragment = LiveChildIndexFragment()
        fragment.arguments = args

        return fragment
    }

    override fun getCount(): Int {
        return list.size
    }
}
