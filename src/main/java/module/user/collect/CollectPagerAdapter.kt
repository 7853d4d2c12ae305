package module.user.collect

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import module.user.collect.goods.GoodsFragment

/**
 * The pages of user_collect_tabs, in its order: collected goods, collected clique posts.
 */
class CollectPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
    override fun getItem(position: Int): Fragment {
        if (position == 0) {
            val fragment = GoodsFragment()
            val bundle = Bundle()
            bundle.putBoolean("isSingle", false)
            bundle.putBoolean("im_send_collect", false)
            fragment.arguments = bundle
            return fragment
        }
        return Fragment() // FriendCliqueFragment once com.miretor.clique.dynamic.DynamicAdapter is built
    }

    override fun getCount(): Int = 2
}
