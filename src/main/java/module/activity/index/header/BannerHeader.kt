/*
 * A FrameLayout that inflates the top banner layout into itself and loads one image URL on
 * request.
 */
package module.activity.index.header

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import module.activity.R
import module.common.utils.ImageLoadHelper

/**
 * The only constructor needs an AttributeSet, so the view is meant to be inflated from XML;
 * HomeIndexFragment looks it up by R.id.bannerHeader.
 */
class BannerHeader(context: Context,attributeSet: AttributeSet):FrameLayout(context,attributeSet){
    init {
        LayoutInflater.from(context).inflate(R.layout.activity_header_top,this)
    }
    /**
     * The ImageView is looked up on every call, and a null url is passed on to ImageLoadHelper
     * unchanged.
     */
    fun setData(url:String?){
        ImageLoadHelper.load(findViewById<ImageView>(R.id.imageView),url,R.drawable.ic_default)
    }
}
