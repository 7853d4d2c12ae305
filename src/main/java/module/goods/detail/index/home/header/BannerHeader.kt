/*
 * Banner header that pages through the goods images, and a video too when a URL is given, in a
 * ViewPager. It also shows video and picture tabs and an "n/total" image counter. setBannerData
 * builds the pager from a FragmentManager and does nothing for a null or empty image list. The
 * page listener posts MessageEvent 49 whenever a page other than 0 is selected. On each page
 * change it also syncs the tabs and the counter.
 */
package module.goods.detail.index.home.header

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager

import module.common.data.entiry.GoodsDetailImage
import module.common.event.MessageEvent
import module.goods.R
import module.goods.detail.HeaderPageAdapter

import org.greenrobot.eventbus.EventBus

class BannerHeader(context: Context) : FrameLayout(context) {

    init {
        LayoutInflater.from(context).inflate(R.layout.goods_item_multi_detail_banner, this)
    }

    fun setBannerData(
        fragmentManager: FragmentManager,
        goodsImages: MutableList<GoodsDetailImage>?,
        videoUrl: String?
    ) {
        // Returning here leaves the pager without an adapter and the tabs and counter in their
        // layout state.
        if (goodsImages == null || goodsImages.isEmpty()) {
            return
        }

        // The page count is the image count, plus one when a video URL is present, so 3 images and
        // a video give 4 pages.
        var pagerLimit = goodsImages.size
        if (!TextUtils.isEmpty(videoUrl)) {
            findViewById<TextView>(R.id.bannerVideoTV).visibility = View.VISIBLE
            findViewById<TextView>(R.id.bannerPictureTV).visibility = View.VISIBLE
            pagerLimit++
        } else {
            // INVISIBLE rather than GONE keeps the tabs' space in the layout.
            findViewById<TextView>(R.id.bannerVideoTV).visibility = View.INVISIBLE
            findViewById<TextView>(R.id.bannerPictureTV).visibility = View.INVISIBLE
        }

        // The counter starts at 1 over the image count, whether or not there is a video.
        findViewById<TextView>(R.id.pictureTotalTV).text = "1/" + goodsImages.size

        findViewById<TextView>(R.id.bannerVideoTV).setOnClickListener {
            // The video tab jumps to page 0 without animation, and the picture tab jumps to page
            // 1.
            findViewById<ViewPager>(R.id.headerVP).setCurrentItem(0, false)
            bannerVideoSelect(
                findViewById(R.id.pictureTotalTV),
                findViewById(R.id.bannerVideoTV),
                findViewById(R.id.bannerPictureTV)
            )
        }

        findViewById<TextView>(R.id.bannerPictureTV).setOnClickListener {
            findViewById<ViewPager>(R.id.headerVP).setCurrentItem(1, false)
            bannerPictureSelect(
                findViewById(R.id.pictureTotalTV),
                findViewById(R.id.bannerVideoTV),
                findViewById(R.id.bannerPictureTV)
            )
        }

        val headerAdapter = HeaderPageAdapter(fragmentManager, pagerLimit, goodsImages, videoUrl)
        findViewById<ViewPager>(R.id.headerVP).adapter = headerAdapter
        // The total page count is at most one more than the image count, so with this limit every
        // page stays loaded on either side of the current one.
        findViewById<ViewPager>(R.id.headerVP).offscreenPageLimit = goodsImages.size
        // Each call to setBannerData adds another listener to the same pager.
        findViewById<ViewPager>(R.id.headerVP).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                // onPageSelected does not fire for the initial page 0, so the event is posted only
                // after a page change.
                if (position != 0){
                    // leaving the first page pauses the header video
                    val event = MessageEvent(49)
                    EventBus.getDefault().post(event)
                }

                // The tabs are restyled only on pages 0 and 1, and later image pages keep the
                // picture tab selected.
                if (!TextUtils.isEmpty(videoUrl)) {
                    if (position == 0) {
                        bannerVideoSelect(
                            findViewById(R.id.pictureTotalTV),
                            findViewById(R.id.bannerVideoTV),
                            findViewById(R.id.bannerPictureTV)
                        )
                    } else if (position == 1) {
                        bannerPictureSelect(
                            findViewById(R.id.pictureTotalTV),
                            findViewById(R.id.bannerVideoTV),
                            findViewById(R.id.bannerPictureTV)
                        )
                    }
                }

                // With a video, pages 0 and 1 both show 1 and page p shows p; without one, page p
                // shows p + 1. The value is capped at the image
                // count. For example, a video plus 3 images gives 1, 1, 2, 3 for pages 0 to 3.
                var surplus = if (TextUtils.isEmpty(videoUrl)) position + 1 else position
                if (surplus <= 1) surplus = 1 else if (surplus >= goodsImages.size) surplus =
                    goodsImages.size

                findViewById<TextView>(R.id.pictureTotalTV).text = surplus.toString() + "/" + goodsImages.size

            }
        })
    }

    /**
     * Marks the picture tab as selected and shows the image counter.
     */
    private fun bannerPictureSelect(
        pictureTotalTV: TextView,
        bannerVideoTV: TextView,
        bannerPictureTV: TextView
    ) {
        bannerPictureTV.setBackgroundResource(R.drawable.goods_bg_tab_select)
        bannerPictureTV.setTextColor(context.resources.getColor(R.color.cl_ffffff))
        bannerVideoTV.setBackgroundResource(R.drawable.goods_bg_tab_unselect)
        bannerVideoTV.setTextColor(context.resources.getColor(R.color.cl_232f3f))
        pictureTotalTV.visibility = View.VISIBLE
    }

    /**
     * Marks the video tab as selected and hides the image counter.
     */
    private fun bannerVideoSelect(
        pictureTotalTV: TextView,
        bannerVideoTV: TextView,
        bannerPictureTV: TextView
    ) {
        bannerVideoTV.setBackgroundResource(R.drawable.goods_bg_tab_select)
        bannerVideoTV.setTextColor(context.resources.getColor(R.color.cl_ffffff))
        bannerPictureTV.setBackgroundResource(R.drawable.goods_bg_tab_unselect)
        bannerPictureTV.setTextColor(context.resources.getColor(R.color.cl_232f3f))
        pictureTotalTV.visibility = View.INVISIBLE
    }

}
