/*
 * Binds a left-side chat row for an image message, using the message content as the image source.
 * After setting the avatar and timestamp, convert starts a fit-center load whose target sizes the
 * ImageView before it shows the drawable. The display size is worked out once per ChatEntity and
 * stored in its imgWidth and imgHeight. When RecyclerView binds that item again into a reused
 * view, the stored size is applied at once instead of being computed again.
 */
package module.chat.message.Provider

import android.graphics.drawable.Drawable
import android.widget.ImageView

import com.bumptech.glide.request.target.ImageViewTarget
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import module.chat.IMDateUtils
import module.chat.R
import module.chat.message.ChatEntity
import module.common.utils.DateUtils
import module.common.utils.DensityUtil
import module.common.utils.ImageLoadHelper
import module.common.utils.LogUtils

//左-图片
class LeftPictureProvider : BaseItemProvider<ChatEntity>() {
    override val itemViewType: Int get() {
        return ChatEntity.Type.LEFT_PICTURE.value
    }

    override val layoutId: Int get() {
        return R.layout.im_provider_left_picture
    }

    override fun convert(helper: BaseViewHolder, item: ChatEntity) {
        val avatarIV = helper.getView<ImageView>(R.id.avatarIV)
        val message = item.message
        ImageLoadHelper.loadCircle(avatarIV, message?.avatar)
        helper.setText(
            R.id.dateTV,
            IMDateUtils.getTimestampString(DateUtils.parseYYMMDDHHMMSS(message?.createTime))
        )

        val pictureIV = helper.getView<ImageView>(R.id.pictureIV)
        ImageLoadHelper.load(pictureIV, item.message?.content)

        // setResource runs when this load finishes. If the drawable is null, the view's size and
        // image are left as they were.
        ImageLoadHelper.loadFitCenterListener(pictureIV.context, item.message?.content,
            object : ImageViewTarget<Drawable>(pictureIV) {
                override fun setResource(resource: Drawable?) {
                    if (resource != null) {
                        LogUtils.i("intrinsicWidth=" + resource.intrinsicWidth + "," + resource.intrinsicHeight)
                        //图片显示宽高在内存中不需要保存,显示时需要设置，由于recycleView重用机制,这里需要保存一次显示的宽高
                        if (item.imgWidth == 0) {
                            //图片显示规则:宽-最大宽度=160dp，高-依照比例缩放,得到最终图片宽高
                            var w = DensityUtil.dip2px(context, 160f)
                            var h = resource.intrinsicHeight
                            //当图片的原始宽小于最大宽，使用原始宽高
                            if (resource.intrinsicWidth > w) {
                                // The height is scaled by the same ratio as the width. With a
                                // 160dp cap of 480px and a 960x600 image, h = 480 / 960 * 600 =
                                // 300, so the result is 480x300.
                                h = (w * 1f / resource.intrinsicWidth * h).toInt()
                            } else {
                                // Images no wider than the cap keep both original sizes, so a
                                // 300x200 image under a 480px cap stays 300x200.
                                w = resource.intrinsicWidth
                            }
                            item.imgWidth = w
                            item.imgHeight = h

                            val layoutParams = pictureIV.layoutParams
                            layoutParams.width = w
                            layoutParams.height = h
                            pictureIV.layoutParams = layoutParams
                        } else {
                            val layoutParams = pictureIV.layoutParams
                            layoutParams.width = item.imgWidth
                            layoutParams.height = item.imgHeight
                            pictureIV.layoutParams = layoutParams
                        }
                        pictureIV.setImageDrawable(resource)
                    }
                }
            })
    }
}
