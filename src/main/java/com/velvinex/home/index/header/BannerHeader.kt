/*
 * Shows a carousel of banners in a FrameLayout header, inflating its layout at construction and
 * configuring the banner view only once setData supplies a list.
 */
package com.velvinex.home.index.header

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout

import com.velvinex.R

import kotlinx.android.synthetic.main.header_banner.view.*

import module.common.data.entiry.Banner
import module.common.utils.BannerSkipUtils
import module.common.view.BannerLoader

class BannerHeader(context: Context) : FrameLayout(context) {
    init {
        LayoutInflater.from(context).inflate(R.layout.header_banner, this)
    }

    fun setData(bannerList: List<Banner>?) {
        // With a null list the banner gets no images, loader or click handler and is never
        // started; the click index is looked up in the same list given to setImages.
        if (bannerList != null) {
            bannerV.setImageLoader(BannerLoader())
            bannerV.setOnBannerListener {
                BannerSkipUtils.toDetail(context, bannerV, bannerList[it])
            }
            bannerV.setImages(bannerList)
            bannerV.isAutoPlay(true)
            bannerV.start()
        }
    }
}
