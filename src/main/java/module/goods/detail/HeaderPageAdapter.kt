/*
 * Supplies the pages of the detail header. When videoUrl is non-empty, page 0 is a video fragment
 * given that path, and each later page is a banner fragment showing the image one index lower.
 * Otherwise page n shows image n. The count is the size passed in, so the caller must pass the
 * image count plus one when a video exists.
 */
package module.goods.detail

import android.os.Bundle
import android.text.TextUtils

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import module.common.data.entiry.GoodsDetailImage
import module.goods.detail.index.home.header.DetailBannerFragment
import module.goods.detail.index.home.header.DetailVideoFragment

class HeaderPageAdapter(fm: FragmentManager, val size: Int,
                        val goodsImages: List<GoodsDetailImage>,val videoUrl:String?):FragmentPagerAdapter(fm){
    override fun getItem(position:Int): Fragment {
        // TextUtils.isEmpty treats both null and "" as no video.
        if(!TextUtils.isEmpty(videoUrl)){
            if(position==0){
                val fragment = DetailVideoFragment()
                val bundle = Bundle()
                bundle.putString("path",videoUrl)
                fragment.arguments=bundle
                return fragment
            }else{
                val fragment = DetailBannerFragment()
                val bundle = Bundle()
                // Shifted by one for the video page, so position 2 shows goodsImages[1].
                bundle.putParcelable("entity", goodsImages[position - 1])
                fragment.arguments = bundle
                return fragment
            }
        }else{
            val fragment = DetailBannerFragment()
            val bundle = Bundle()
            bundle.putParcelable("entity", goodsImages[position])
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getCount(): Int =size
}
