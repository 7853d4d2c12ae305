/*
 * Binds a mixed feed of merchant dynamics and goods into a RecyclerView through the multi-type
 * quick adapter. Each AdapterEntity reports an itemType equal to the ordinal of an
 * AdapterEntity.Type; the init block maps that ordinal to a layout, and convert sends the same
 * ordinal to a binder. Dynamic binders read a MerchantDynamic and fill pictures from its goods
 * list. Goods binders read a Goods and its merchant, then fill a price and minimum-quantity
 * footer. Every picture binder sizes its square cards from one of three shared edge lengths, which
 * start at 0 and must be assigned before rows are bound.
 */
package module.dynamic.home.index

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.text.HtmlCompat

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import module.common.data.entiry.Goods
import module.common.data.entiry.MerchantDynamic
import module.common.utils.ImageLoadHelper
import module.common.utils.MoneyUtils
import module.common.utils.StringUtils
import module.dynamic.R
import module.dynamic.home.index.AdapterEntity.Type.*

// 传入的列表不交给父类
class IndexAdapter(list: MutableList<AdapterEntity>) :
    BaseMultiItemQuickAdapter<AdapterEntity, BaseViewHolder>(), LoadMoreModule {

    // 是否显示关注按钮
    var attentionButtonVisibility = true

    // Edge length in pixels of each square card in grids of three to nine pictures, for dynamics
    // and goods alike. It starts at 0, so a bind before it is set resizes those cards to 0 by 0.
    var imageSize = 0

    // Edge length of both square cards in two-picture rows, for dynamics and goods. It also starts
    // at 0.
    var twoImageSize = 0

    // Edge length of the single picture card and of both video cover cards, dynamic and goods. It
    // starts at 0 like the other two sizes.
    var oneImageSize = 0

    // Registers one layout per Type ordinal. The multi-item adapter uses the item's itemType as
    // the RecyclerView view type, so a holder is only rebound to items of the same type, even
    // where several types share one layout. The picture binders rely on that: they hide unused
    // slots and never make them visible again.
    init {
        addItemType(
            DYNAMIC_VIDEO.ordinal,
            R.layout.dynamic_item_dynamic_video
        )
        addItemType(
            DYNAMIC_NOT_PICTURE.ordinal,
            R.layout.dynamic_not_picture
        )
        addItemType(
            DYNAMIC_ONE_PICTURE.ordinal,
            R.layout.dynamic_item_picture1
        )
        addItemType(
            DYNAMIC_TWO_PICTURE.ordinal,
            R.layout.dynamic_item_picture2
        )
        addItemType(
            DYNAMIC_THREE_PICTURE.ordinal,
            R.layout.dynamic_item_picture3
        )
        addItemType(
            DYNAMIC_FOUR_PICTURE.ordinal,
            R.layout.dynamic_item_picture4
        )
        // Five and six pictures reuse the four-picture layout, which holds cards up to dynamic6CV;
        // the binders hide the cards past the item's count.
        addItemType(
            DYNAMIC_FIVE_PICTURE.ordinal,
            R.layout.dynamic_item_picture4
        )
        addItemType(
            DYNAMIC_SIX_PICTURE.ordinal,
            R.layout.dynamic_item_picture4
        )
        // Seven and eight pictures reuse the nine-card layout in the same way, hiding the trailing
        // cards.
        addItemType(
            DYNAMIC_SEVEN_PICTURE.ordinal,
            R.layout.dynamic_item_picture9
        )
        addItemType(
            DYNAMIC_EIGHT_PICTURE.ordinal,
            R.layout.dynamic_item_picture9
        )
        addItemType(
            DYNAMIC_NINE_PICTURE.ordinal,
            R.layout.dynamic_item_picture9
        )
        // Goods types share the dynamic layouts card for card; in addition, the goods binders make
        // the goodsLL footer row visible and fill it.
        addItemType(
            GOODS_NOT_PICTURE.ordinal,
            R.layout.dynamic_not_picture
        )
        addItemType(
            GOODS_ONE_PICTURE.ordinal,
            R.layout.dynamic_item_picture1
        )
        addItemType(
            GOODS_TWO_PICTURE.ordinal,
            R.layout.dynamic_item_picture2
        )
        addItemType(
            GOODS_THREE_PICTURE.ordinal,
            R.layout.dynamic_item_picture3
        )
        addItemType(
            GOODS_FOUR_PICTURE.ordinal,
            R.layout.dynamic_item_picture4
        )
        addItemType(
            GOODS_FIVE_PICTURE.ordinal,
            R.layout.dynamic_item_picture4
        )
        addItemType(
            GOODS_SIX_PICTURE.ordinal,
            R.layout.dynamic_item_picture4
        )
        addItemType(
            GOODS_SEVEN_PICTURE.ordinal,
            R.layout.dynamic_item_picture9
        )
        addItemType(
            GOODS_EIGHT_PICTURE.ordinal,
            R.layout.dynamic_item_picture9
        )
        addItemType(
            GOODS_NINE_PICTURE.ordinal,
            R.layout.dynamic_item_picture9
        )
        // Goods video shares the dynamic video layout, so both binders size videoCV, load into
        // videoIV and drive goodsLL.
        addItemType(
            GOODS_VIDEO.ordinal,
            R.layout.dynamic_item_dynamic_video
        )
        // The only type with a layout of its own; setVideoData binds it without resizing any view.
        addItemType(
            VIDEO.ordinal,
            R.layout.dynamic_item_video
        )
    }

    // Called on each bind with the row's item. The branches compare against ordinals because
    // itemType is an Int. An itemType that matches no branch binds nothing and leaves the recycled
    // holder's old content on screen.
    override fun convert(holder: BaseViewHolder, item: AdapterEntity) {
        val itemType = item.itemType
        when (itemType) {
            // Dynamic branches pass the whole entity, and their binders read item.dynamic from it.
            DYNAMIC_VIDEO.ordinal ->{
                // 动态视频
                setDynamicVideoData(holder, item)
            }
            DYNAMIC_NOT_PICTURE.ordinal ->{
                // 动态0图
                setNotPictureData(holder, item)
            }
            DYNAMIC_ONE_PICTURE.ordinal -> {
                // 动态类型1张图片
                setOnePictureData(holder, item)
            }
            DYNAMIC_TWO_PICTURE.ordinal -> {
                // 动态类型2张图片
                setTwoPictureData(holder, item)
            }
            DYNAMIC_THREE_PICTURE.ordinal -> {
                // 动态类型3张图片
                setThreePictureData(holder, item)
            }
            DYNAMIC_FOUR_PICTURE.ordinal -> {
                // 动态类型4张图片
                setFourPictureData(holder, item)
            }
            DYNAMIC_FIVE_PICTURE.ordinal -> {
                // 动态类型5张图片
                setFivePictureData(holder, item)
            }
            DYNAMIC_SIX_PICTURE.ordinal -> {
                // 动态类型6张图片
                setSixPictureData(holder, item)
            }
            DYNAMIC_SEVEN_PICTURE.ordinal -> {
                // 动态类型7张图片
                setSevenPictureData(holder, item)
            }
            DYNAMIC_EIGHT_PICTURE.ordinal -> {
                // 动态类型8张图片
                setEightPictureData(holder, item)
            }
            DYNAMIC_NINE_PICTURE.ordinal -> {
                // 动态类型9张图片
                setNinePictureData(holder, item)
            }
            // Goods branches pass only item.goods. A goods row needs a non-null goods with a
            // non-null merchant, because setGoodsHeaderData asserts the merchant with !!.
            GOODS_NOT_PICTURE.ordinal -> {
                // 商品0图
                setNotGoodsPictureData(holder, item.goods)
            }
            GOODS_ONE_PICTURE.ordinal -> {
                // 商品1图
                setOneGoodsPictureData(holder, item.goods)
            }
            GOODS_TWO_PICTURE.ordinal -> {
                // 商品2图
                setTwoGoodsPictureData(holder, item.goods)
            }
            GOODS_THREE_PICTURE.ordinal -> {
                // 商品3图
                setThreeGoodsPictureData(holder, item.goods)
            }
            GOODS_FOUR_PICTURE.ordinal ->{
                // 商品4图
                setFourGoodsPictureData(holder, item.goods)
            }
            GOODS_FIVE_PICTURE.ordinal -> {
                // 商品5图
                setFiveGoodsPictureData(holder, item.goods)
            }
            GOODS_SIX_PICTURE.ordinal -> {
                // 商品6图
                setSixGoodsPictureData(holder, item.goods)
            }
            GOODS_SEVEN_PICTURE.ordinal -> {
                // 商品7图
                setSevenGoodsPictureData(holder, item.goods)
            }
            GOODS_EIGHT_PICTURE.ordinal -> {
                // 商品8图
                setEightGoodsPictureData(holder, item.goods)
            }
            GOODS_NINE_PICTURE.ordinal -> {
                // 商品9图
                setNineGoodsPictureData(holder, item.goods)
            }
            GOODS_VIDEO.ordinal ->{
                // 商品视频
                setGoodsVideoData(holder, item.goods)
            }
            VIDEO.ordinal ->{
                // 自定义视频
                setVideoData(holder, item.goods)
            }
        }
    }

    /**
     * 批发商品视频
     */
    private fun setGoodsVideoData(holder: BaseViewHolder, goods: Goods?) {
        // The header is bound first. setGone with false makes the goods row VISIBLE, and every
        // goods binder does this before the footer is filled.
        setGoodsHeaderData(holder, goods)
        holder.setGone(R.id.goodsLL, false)
        val videoCV = holder.getView<CardView>(R.id.videoCV)
        var params = videoCV.layoutParams
        // The card is squared to oneImageSize only when its width differs. Rebinding at the same
        // size therefore skips reassigning layoutParams and the extra layout pass that would
        // follow.
        if (params.width != oneImageSize) {
            params.width = oneImageSize
            params.height = oneImageSize
            videoCV.layoutParams = params
        }
        var videoIV = holder.getView<ImageView>(R.id.videoIV)
        // The first video's url is passed to the image loader as the cover picture. A null goods
        // or a null goodsVideos list passes null to the loader.
        var videoUrl = goods?.goodsVideos?.get(0)?.url
        ImageLoadHelper.load(videoIV, videoUrl)
        // The footer is filled from the same goods. For a null goods the footer step does nothing,
        // so the price and quantity from the holder's previous row stay in place.
        setFooterGoodsData(goods, holder)
    }

    /**
     * 模拟自定义展示
     */
    private fun setVideoData(holder: BaseViewHolder, goods: Goods?) {
        // Binds only the VIDEO type. The goods image URL becomes the cover, the merchant logo is
        // loaded as a circle, and the title and merchant name go through packNull. No card is
        // resized here, and no follow button or footer is set.
        var videoIV = holder.getView<ImageView>(R.id.videoIV)
        ImageLoadHelper.load(videoIV, goods?.goodsUrl)
        ImageLoadHelper.loadCircle(holder.getView(R.id.avatarIV), goods?.merchant?.logo)
        holder.setText(R.id.titleTV, StringUtils.packNull(goods?.goodsTitle))
            .setText(R.id.nameTV, StringUtils.packNull(goods?.merchant?.merchantName))
    }

    // Fills all nine cards of the nine-card layout at imageSize, with card n taking
    // goodsImage[n].url. The item type promises nine images. A null goodsImage list gives every
    // card a null URL.
    private fun setNineGoodsPictureData(holder: BaseViewHolder, goods: Goods?) {
        setGoodsHeaderData(holder, goods)
        holder.setGone(R.id.goodsLL, false)
        var goodsImageUrlList = goods?.goodsImage
        setCommonPictureData(holder, R.id.dynamicCV, R.id.dynamicIV, imageSize, goodsImageUrlList?.get(0)?.url)
        setCommonPictureData(holder, R.id.dynamic2CV, R.id.dynamic2IV, imageSize, goodsImageUrlList?.get(1)?.url)
        setCommonPictureData(holder, R.id.dynamic3CV, R.id.dynamic3IV, imageSize, goodsImageUrlList?.get(2)?.url)
        setCommonPictureData(holder, R.id.dynamic4CV, R.id.dynamic4IV, imageSize, goodsImageUrlList?.get(3)?.url)
        setCommonPictureData(holder, R.id.dynamic5CV, R.id.dynamic5IV, imageSize, goodsImageUrlList?.get(4)?.url)
        setCommonPictureData(holder, R.id.dynamic6CV, R.id.dynamic6IV, imageSize, goodsImageUrlList?.get(5)?.url)
        setCommonPictureData(holder, R.id.dynamic7CV, R.id.dynamic7IV, imageSize, goodsImageUrlList?.get(6)?.url)
        setCommonPictureData(holder, R.id.dynamic8CV, R.id.dynamic8IV, imageSize, goodsImageUrlList?.get(7)?.url)
        setCommonPictureData(holder, R.id.dynamic9CV, R.id.dynamic9IV, imageSize, goodsImageUrlList?.get(8)?.url)
        setFooterGoodsData(goods, holder)
    }

    // Eight images in the nine-card layout. The ninth card is made INVISIBLE rather than gone and
    // is still resized, so it keeps taking up a square of imageSize in the grid.
    private fun setEightGoodsPictureData(holder: BaseViewHolder, goods: Goods?) {
        setGoodsHeaderData(holder, goods)
        holder.setGone(R.id.goodsLL, false)
            .setVisible(R.id.dynamic9CV, false)
        var goodsImageUrlList = goods?.goodsImage
        setCommonPictureData(holder, R.id.dynamicCV, R.id.dynamicIV, imageSize, goodsImageUrlList?.get(0)?.url)
        setCommonPictureData(holder, R.id.dynamic2CV, R.id.dynamic2IV, imageSize, goodsImageUrlList?.get(1)?.url)
        setCommonPictureData(holder, R.id.dynamic3CV, R.id.dynamic3IV, imageSize, goodsImageUrlList?.get(2)?.url)
        setCommonPictureData(holder, R.id.dynamic4CV, R.id.dynamic4IV, imageSize, goodsImageUrlList?.get(3)?.url)
        setCommonPictureData(holder, R.id.dynamic5CV, R.id.dynamic5IV, imageSize, goodsImageUrlList?.get(4)?.url)
        setCommonPictureData(holder, R.id.dynamic6CV, R.id.dynamic6IV, imageSize, goodsImageUrlList?.get(5)?.url)
        setCommonPictureData(holder, R.id.dynamic7CV, R.id.dynamic7IV, imageSize, goodsImageUrlList?.get(6)?.url)
        setCommonPictureData(holder, R.id.dynamic8CV, R.id.dynamic8IV, imageSize, goodsImageUrlList?.get(7)?.url)
        resetImageViewSize(holder, R.id.dynamic9CV, R.id.dynamic9IV, imageSize)
        setFooterGoodsData(goods, holder)
    }

    // Seven images. Cards eight and nine are hidden and resized as in the eight-image case, so the
    // third row keeps its full width.
    private fun setSevenGoodsPictureData(holder: BaseViewHolder, goods: Goods?) {
        setGoodsHeaderData(holder, goods)
        holder.setGone(R.id.goodsLL, false)
            .setVisible(R.id.dynamic8CV, false)
            .setVisible(R.id.dynamic9CV, false)
        var goodsImageUrlList = goods?.goodsImage
        setCommonPictureData(holder, R.id.dynamicCV, R.id.dynamicIV, imageSize, goodsImageUrlList?.get(0)?.url)
        setCommonPictureData(holder, R.id.dynamic2CV, R.id.dynamic2IV, imageSize, goodsImageUrlList?.get(1)?.url)
        setCommonPictureData(holder, R.id.dynamic3CV, R.id.dynamic3IV, imageSize, goodsImageUrlList?.get(2)?.url)
        setCommonPictureData(holder, R.id.dynamic4CV, R.id.dynamic4IV, imageSize, goodsImageUrlList?.get(3)?.url)
        setCommonPictureData(holder, R.id.dynamic5CV, R.id.dynamic5IV, imageSize, goodsImageUrlList?.get(4)?.url)
        setCommonPictureData(holder, R.id.dynamic6CV, R.id.dynamic6IV, imageSize, goodsImageUrlList?.get(5)?.url)
        setCommonPictureData(holder, R.id.dynamic7CV, R.id.dynamic7IV, imageSize, goodsImageUrlList?.get(6)?.url)
        resetImageViewSize(holder, R.id.dynamic8CV, R.id.dynamic8IV, imageSize)
        resetImageViewSize(holder, R.id.dynamic9CV, R.id.dynamic9IV, imageSize)
        setFooterGoodsData(goods, holder)
    }

    // Six images fill every card of the four-picture layout, so no card is hidden.
    private fun setSixGoodsPictureData(holder: BaseViewHolder, goods: Goods?) {
        setGoodsHeaderData(holder, goods)
        holder.setGone(R.id.goodsLL, false)
        var goodsImageUrlList = goods?.goodsImage
        setCommonPictureData(holder, R.id.dynamicCV, R.id.dynamicIV, imageSize, goodsImageUrlList?.get(0)?.url)
        setCommonPictureData(holder, R.id.dynamic2CV, R.id.dynamic2IV, imageSize, goodsImageUrlList?.get(1)?.url)
        setCommonPictureData(holder, R.id.dynamic3CV, R.id.dynamic3IV, imageSize, goodsImageUrlList?.get(2)?.url)
        setCommonPictureData(holder, R.id.dynamic4CV, R.id.dynamic4IV, imageSize, goodsImageUrlList?.get(3)?.url)
        setCommonPictureData(holder, R.id.dynamic5CV, R.id.dynamic5IV, imageSize, goodsImageUrlList?.get(4)?.url)
        setCommonPictureData(holder, R.id.dynamic6CV, R.id.dynamic6IV, imageSize, goodsImageUrlList?.get(5)?.url)
        setFooterGoodsData(goods, holder)
    }

    // Five images. The sixth card of the four-picture layout is made invisible but sized to
    // imageSize, so the second row keeps its shape.
    private fun setFiveGoodsPictureData(holder: BaseViewHolder, goods: Goods?) {
        setGoodsHeaderData(holder, goods)
        holder.setGone(R.id.goodsLL, false)
            .setVisible(R.id.dynamic6CV, false)
        var goodsImageUrlList = goods?.goodsImage
        setCommonPictureData(holder, R.id.dynamicCV, R.id.dynamicIV, imageSize, goodsImageUrlList?.get(0)?.url)
        setCommonPictureData(holder, R.id.dynamic2CV, R.id.dynamic2IV, imageSize, goodsImageUrlList?.get(1)?.url)
        setCommonPictureData(holder, R.id.dynamic3CV, R.id.dynamic3IV, imageSize, goodsImageUrlList?.get(2)?.url)
        setCommonPictureData(holder, R.id.dynamic4CV, R.id.dynamic4IV, imageSize, goodsImageUrlList?.get(3)?.url)
        setCommonPictureData(holder, R.id.dynamic5CV, R.id.dynamic5IV, imageSize, goodsImageUrlList?.get(4)?.url)
        resetImageViewSize(holder, R.id.dynamic6CV, R.id.dynamic6IV, imageSize)
        setFooterGoodsData(goods, holder)
    }

    // Four images. Cards five and six become invisible placeholders at imageSize.
    private fun setFourGoodsPictureData(holder: BaseViewHolder, goods: Goods?) {
        setGoodsHeaderData(holder, goods)
        holder.setGone(R.id.goodsLL, false)
            .setVisible(R.id.dynamic5CV, false)
            .setVisible(R.id.dynamic6CV, false)
        var goodsImageUrlList = goods?.goodsImage
        setCommonPictureData(holder, R.id.dynamicCV, R.id.dynamicIV, imageSize, goodsImageUrlList?.get(0)?.url)
        setCommonPictureData(holder, R.id.dynamic2CV, R.id.dynamic2IV, imageSize, goodsImageUrlList?.get(1)?.url)
        setCommonPictureData(holder, R.id.dynamic3CV, R.id.dynamic3IV, imageSize, goodsImageUrlList?.get(2)?.url)
        setCommonPictureData(holder, R.id.dynamic4CV, R.id.dynamic4IV, imageSize, goodsImageUrlList?.get(3)?.url)
        resetImageViewSize(holder, R.id.dynamic5CV, R.id.dynamic5IV, imageSize)
        resetImageViewSize(holder, R.id.dynamic6CV, R.id.dynamic6IV, imageSize)
        setFooterGoodsData(goods, holder)
    }

    // Three images use a layout with exactly three cards, so no card is hidden.
    private fun setThreeGoodsPictureData(holder: BaseViewHolder, goods: Goods?) {
        setGoodsHeaderData(holder, goods)
        holder.setGone(R.id.goodsLL, false)
        var goodsImageUrlList = goods?.goodsImage
        setCommonPictureData(holder, R.id.dynamicCV, R.id.dynamicIV, imageSize, goodsImageUrlList?.get(0)?.url)
        setCommonPictureData(holder, R.id.dynamic2CV, R.id.dynamic2IV, imageSize, goodsImageUrlList?.get(1)?.url)
        setCommonPictureData(holder, R.id.dynamic3CV, R.id.dynamic3IV, imageSize, goodsImageUrlList?.get(2)?.url)
        setFooterGoodsData(goods, holder)
    }

    // Two images size both cards with twoImageSize rather than imageSize.
    private fun setTwoGoodsPictureData(holder: BaseViewHolder, goods: Goods?) {
        setGoodsHeaderData(holder, goods)
        holder.setGone(R.id.goodsLL, false)
        var goodsImageUrlList = goods?.goodsImage
        setCommonPictureData(holder, R.id.dynamicCV, R.id.dynamicIV, twoImageSize, goodsImageUrlList?.get(0)?.url)
        setCommonPictureData(holder, R.id.dynamic2CV, R.id.dynamic2IV, twoImageSize, goodsImageUrlList?.get(1)?.url)
        setFooterGoodsData(goods, holder)
    }

    // One image uses oneImageSize, the same edge length as the video covers.
    private fun setOneGoodsPictureData(holder: BaseViewHolder, goods: Goods?) {
        setGoodsHeaderData(holder, goods)
        holder.setGone(R.id.goodsLL, false)
        var goodsImageUrlList = goods?.goodsImage
        setCommonPictureData(holder, R.id.dynamicCV, R.id.dynamicIV, oneImageSize, goodsImageUrlList?.get(0)?.url)
        setFooterGoodsData(goods, holder)
    }

    // No pictures: only the header, the now-visible goods row and the footer are bound.
    private fun setNotGoodsPictureData(holder: BaseViewHolder, goods: Goods?) {
        setGoodsHeaderData(holder, goods)
        holder.setGone(R.id.goodsLL, false)
        setFooterGoodsData(goods, holder)
    }

    /**
     * 商家动态9图图片
     */
    private fun setNinePictureData(holder: BaseViewHolder, item: AdapterEntity) {
        // Dynamic pictures come from the dynamic's goods list, one goods per card, using each
        // goods' goodsUrl rather than a goodsImage list. Picture binders for dynamics never touch
        // goodsLL or the footer. A null dynamic or goods list gives every card a null URL before
        // setHeaderData runs its own check.
        setHeaderData(holder, item.dynamic)
        var goodsUrl = item.dynamic?.goodsList
        setCommonPictureData(holder, R.id.dynamicCV, R.id.dynamicIV, imageSize, goodsUrl?.get(0)?.goodsUrl)
        setCommonPictureData(holder, R.id.dynamic2CV, R.id.dynamic2IV, imageSize, goodsUrl?.get(1)?.goodsUrl)
        setCommonPictureData(holder, R.id.dynamic3CV, R.id.dynamic3IV, imageSize, goodsUrl?.get(2)?.goodsUrl)
        setCommonPictureData(holder, R.id.dynamic4CV, R.id.dynamic4IV, imageSize, goodsUrl?.get(3)?.goodsUrl)
        setCommonPictureData(holder, R.id.dynamic5CV, R.id.dynamic5IV, imageSize, goodsUrl?.get(4)?.goodsUrl)
        setCommonPictureData(holder, R.id.dynamic6CV, R.id.dynamic6IV, imageSize, goodsUrl?.get(5)?.goodsUrl)
        setCommonPictureData(holder, R.id.dynamic7CV, R.id.dynamic7IV, imageSize, goodsUrl?.get(6)?.goodsUrl)
        setCommonPictureData(holder, R.id.dynamic8CV, R.id.dynamic8IV, imageSize, goodsUrl?.get(7)?.goodsUrl)
        setCommonPictureData(holder, R.id.dynamic9CV, R.id.dynamic9IV, imageSize, goodsUrl?.get(8)?.goodsUrl)
    }

    /**
     * 商家动态8图图片
     */
    private fun setEightPictureData(holder: BaseViewHolder, item: AdapterEntity) {
        // Fills eight cards from goodsList entries 0 to 7. The ninth card is hidden and then
        // sized, so the layout keeps its square.
        setHeaderData(holder, item.dynamic)
        var goodsUrl = item.dynamic?.goodsList
        setCommonPictureData(holder, R.id.dynamicCV, R.id.dynamicIV, imageSize, goodsUrl?.get(0)?.goodsUrl)
        setCommonPictureData(holder, R.id.dynamic2CV, R.id.dynamic2IV, imageSize, goodsUrl?.get(1)?.goodsUrl)
        setCommonPictureData(holder, R.id.dynamic3CV, R.id.dynamic3IV, imageSize, goodsUrl?.get(2)?.goodsUrl)
        setCommonPictureData(holder, R.id.dynamic4CV, R.id.dynamic4IV, imageSize, goodsUrl?.get(3)?.goodsUrl)
        setCommonPictureData(holder, R.id.dynamic5CV, R.id.dynamic5IV, imageSize, goodsUrl?.get(4)?.goodsUrl)
        setCommonPictureData(holder, R.id.dynamic6CV, R.id.dynamic6IV, imageSize, goodsUrl?.get(5)?.goodsUrl)
        setCommonPictureData(holder, R.id.dynamic7CV, R.id.dynamic7IV, imageSize, goodsUrl?.get(6)?.goodsUrl)
        setCommonPictureData(holder, R.id.dynamic8CV, R.id.dynamic8IV, imageSize, goodsUrl?.get(7)?.goodsUrl)
        holder.setVisible(R.id.dynamic9CV, false)
        resetImageViewSize(holder, R.id.dynamic9CV, R.id.dynamic9IV, imageSize)
    }

    /**
     * 商家动态7图图片
     */
    private fun setSevenPictureData(holder: BaseViewHolder, item: AdapterEntity) {
        // Fills seven cards. Cards eight and nine are hidden and sized to imageSize so the grid
        // keeps three full rows of space.
        setHeaderData(holder, item.dynamic)
        var goodsUrl = item.dynamic?.goodsList
        setCommonPictureData(holder, R.id.dynamicCV, R.id.dynamicIV, imageSize, goodsUrl?.get(0)?.goodsUrl)
        setCommonPictureData(holder, R.id.dynamic2CV, R.id.dynamic2IV, imageSize, goodsUrl?.get(1)?.goodsUrl)
        setCommonPictureData(holder, R.id.dynamic3CV, R.id.dynamic3IV, imageSize, goodsUrl?.get(2)?.goodsUrl)
        setCommonPictureData(holder, R.id.dynamic4CV, R.id.dynamic4IV, imageSize, goodsUrl?.get(3)?.goodsUrl)
        setCommonPictureData(holder, R.id.dynamic5CV, R.id.dynamic5IV, imageSize, goodsUrl?.get(4)?.goodsUrl)
        setCommonPictureData(holder, R.id.dynamic6CV, R.id.dynamic6IV, imageSize, goodsUrl?.get(5)?.goodsUrl)
        setCommonPictureData(holder, R.id.dynamic7CV, R.id.dynamic7IV, imageSize, goodsUrl?.get(6)?.goodsUrl)
        holder.setVisible(R.id.dynamic8CV, false)
            .setVisible(R.id.dynamic9CV, false)
        resetImageViewSize(holder, R.id.dynamic8CV, R.id.dynamic8IV, imageSize)
        resetImageViewSize(holder, R.id.dynamic9CV, R.id.dynamic9IV, imageSize)
    }

    /**
     * 商家动态6图图片
     */
    private fun setSixPictureData(holder: BaseViewHolder, item: AdapterEntity) {
        // Fills all six cards of the four-picture layout at imageSize from goodsList entries 0 to
        // 5.
        setHeaderData(holder, item.dynamic)
        var goodsUrl = item.dynamic?.goodsList
        setCommonPictureData(holder, R.id.dynamicCV, R.id.dynamicIV, imageSize, goodsUrl?.get(0)?.goodsUrl)
        setCommonPictureData(holder, R.id.dynamic2CV, R.id.dynamic2IV, imageSize, goodsUrl?.get(1)?.goodsUrl)
        setCommonPictureData(holder, R.id.dynamic3CV, R.id.dynamic3IV, imageSize, goodsUrl?.get(2)?.goodsUrl)
        setCommonPictureData(holder, R.id.dynamic4CV, R.id.dynamic4IV, imageSize, goodsUrl?.get(3)?.goodsUrl)
        setCommonPictureData(holder, R.id.dynamic5CV, R.id.dynamic5IV, imageSize, goodsUrl?.get(4)?.goodsUrl)
        setCommonPictureData(holder, R.id.dynamic6CV, R.id.dynamic6IV, imageSize, goodsUrl?.get(5)?.goodsUrl)
    }

    /**
     * 商家动态5图图片
     */
    private fun setFivePictureData(holder: BaseViewHolder, item: AdapterEntity) {
        // The sixth card is hidden before the pictures load. Its size is still reset to imageSize
        // at the end so the second row keeps its width.
        setHeaderData(holder, item.dynamic)
        holder.setVisible(R.id.dynamic6CV, false)
        var goodsUrl = item.dynamic?.goodsList
        setCommonPictureData(holder, R.id.dynamicCV, R.id.dynamicIV, imageSize, goodsUrl?.get(0)?.goodsUrl)
        setCommonPictureData(holder, R.id.dynamic2CV, R.id.dynamic2IV, imageSize, goodsUrl?.get(1)?.goodsUrl)
        setCommonPictureData(holder, R.id.dynamic3CV, R.id.dynamic3IV, imageSize, goodsUrl?.get(2)?.goodsUrl)
        setCommonPictureData(holder, R.id.dynamic4CV, R.id.dynamic4IV, imageSize, goodsUrl?.get(3)?.goodsUrl)
        setCommonPictureData(holder, R.id.dynamic5CV, R.id.dynamic5IV, imageSize, goodsUrl?.get(4)?.goodsUrl)
        resetImageViewSize(holder, R.id.dynamic6CV, R.id.dynamic6IV, imageSize)
    }
    /**
     * 商家动态4图图片
     */
    private fun setFourPictureData(holder: BaseViewHolder, item: AdapterEntity) {
        // Cards five and six are hidden up front and sized at the end; only the first four take
        // pictures.
        setHeaderData(holder, item.dynamic)
        holder.setVisible(R.id.dynamic5CV, false)
            .setVisible(R.id.dynamic6CV, false)
        var goodsUrl = item.dynamic?.goodsList
        setCommonPictureData(holder, R.id.dynamicCV, R.id.dynamicIV, imageSize, goodsUrl?.get(0)?.goodsUrl)
        setCommonPictureData(holder, R.id.dynamic2CV, R.id.dynamic2IV, imageSize, goodsUrl?.get(1)?.goodsUrl)
        setCommonPictureData(holder, R.id.dynamic3CV, R.id.dynamic3IV, imageSize, goodsUrl?.get(2)?.goodsUrl)
        setCommonPictureData(holder, R.id.dynamic4CV, R.id.dynamic4IV, imageSize, goodsUrl?.get(3)?.goodsUrl)
        resetImageViewSize(holder, R.id.dynamic5CV, R.id.dynamic5IV, imageSize)
        resetImageViewSize(holder, R.id.dynamic6CV, R.id.dynamic6IV, imageSize)
    }

    /**
     * 商家动态3图图片
     */
    private fun setThreePictureData(holder: BaseViewHolder, item: AdapterEntity) {
        // Fills three cards at imageSize from goodsList entries 0 to 2.
        setHeaderData(holder, item.dynamic)
        var goodsUrlList = item.dynamic?.goodsList
        setCommonPictureData(holder, R.id.dynamicCV, R.id.dynamicIV, imageSize, goodsUrlList?.get(0)?.goodsUrl)
        setCommonPictureData(holder, R.id.dynamic2CV, R.id.dynamic2IV, imageSize, goodsUrlList?.get(1)?.goodsUrl)
        setCommonPictureData(holder, R.id.dynamic3CV, R.id.dynamic3IV, imageSize, goodsUrlList?.get(2)?.goodsUrl)
    }

    // Sizes the card first, then loads url into the image inside it. The card is resized even when
    // url is null, so the grid's shape does not depend on the data.
    private fun setCommonPictureData(holder: BaseViewHolder, cardViewId: Int, imageViewId: Int, imageSize: Int, url: String?){
        var imageView = resetImageViewSize(holder, cardViewId, imageViewId, imageSize)
        ImageLoadHelper.load(imageView, url)
    }

    // Returns the ImageView so setCommonPictureData can load into it; callers for hidden slots
    // ignore it. Only the width is compared. Width and height are always written together here, so
    // a matching width is taken to mean the card is already square at this size. Example: a card
    // 300 wide with imageSize 240 becomes 240 by 240, and the next bind at 240 skips the
    // assignment.
    private fun resetImageViewSize(holder: BaseViewHolder, cardViewId: Int, imageViewId: Int, imageSize: Int): ImageView{
        val cardView = holder.getView<CardView>(cardViewId)
        val imageView = holder.getView<ImageView>(imageViewId)
        var layoutParams = cardView.layoutParams
        if (layoutParams.width != imageSize){
            layoutParams.width = imageSize
            layoutParams.height = imageSize
            // Reassigning layoutParams makes the view request a new layout with the changed size;
            // changing the fields alone would not.
            cardView.layoutParams = layoutParams
        }
        return imageView
    }

    /**
     * 商家动态2图图片
     */
    private fun setTwoPictureData(holder: BaseViewHolder, item: AdapterEntity) {
        // Sizes both cards with twoImageSize and loads the goodsUrl of goods 0 and 1.
        setHeaderData(holder, item.dynamic)
        var goodsUrlList = item.dynamic?.goodsList

        setCommonPictureData(holder, R.id.dynamicCV, R.id.dynamicIV, twoImageSize, goodsUrlList?.get(0)?.goodsUrl)
        setCommonPictureData(holder, R.id.dynamic2CV, R.id.dynamic2IV, twoImageSize, goodsUrlList?.get(1)?.goodsUrl)
    }

    /**
     * 商家动态1图图片
     */
    private fun setOnePictureData(holder: BaseViewHolder, item: AdapterEntity) {
        // Sizes the single card with oneImageSize and loads the first goods' goodsUrl.
        setHeaderData(holder, item.dynamic)
        var goodsUrlList = item.dynamic?.goodsList
        setCommonPictureData(holder, R.id.dynamicCV, R.id.dynamicIV, oneImageSize, goodsUrlList?.get(0)?.goodsUrl)
    }

    /**
     * 商家动态0图图片
     */
    private fun setNotPictureData(holder: BaseViewHolder, item: AdapterEntity) {
        // No pictures, so only the merchant header is bound.
        setHeaderData(holder, item.dynamic)
    }

    /**
     * 商家动态视频
     */
    private fun setDynamicVideoData(holder: BaseViewHolder, item: AdapterEntity) {
        // Unlike the goods video binder, the cover comes from merchantVideos and the footer from
        // the first goods of the dynamic.
        setHeaderData(holder, item.dynamic)
        // The goods row is shown first. A holder that the empty-goods branch below hid on an
        // earlier bind then shows it again when this dynamic has goods.
        holder.setGone(R.id.goodsLL, false)
        val videoCV = holder.getView<CardView>(R.id.videoCV)
        var params = videoCV.layoutParams
        if (params.width != oneImageSize) {
            params.width = oneImageSize
            params.height = oneImageSize
            videoCV.layoutParams = params
        }
        var videoIV = holder.getView<ImageView>(R.id.videoIV)
        var videoUrl = item.dynamic?.merchantVideos
        // Unlike the picture binders, this binder checks the list for emptiness first. An empty or
        // null list loads no cover into the image view. The first video's cover URL is
        // loaded, not the video itself.
        if (videoUrl != null && videoUrl.isNotEmpty()){
            ImageLoadHelper.load(videoIV, videoUrl[0].coverUrl)
        } else {
            ImageLoadHelper.load(videoIV, null)
        }
        var goodsList = item.dynamic?.goodsList
        // The footer shows the first goods of the dynamic. With no goods, the goods row is
        // hidden.
        if (goodsList != null && goodsList.isNotEmpty()){
            setFooterGoodsData(goodsList[0], holder)
        } else {
            holder.setGone(R.id.goodsLL, true)
        }
    }

    // Does nothing for a null goods. The goods image is loaded from goodsUrl with ic_default
    // passed as the loader's third argument.
    private fun setFooterGoodsData(goods: Goods?, holder: BaseViewHolder) {
        if (goods != null) {
            ImageLoadHelper.load(holder.getView(R.id.goodsIV), goods.goodsUrl, R.drawable.ic_default)

            // Builds a price range: the money tag and converted salePriceMin, a hyphen, then the
            // tag and converted salePrice. With tag T, it reads T + convertShowPrice(min) + "-" +
            // T + convertShowPrice(max). Both ends are shown even when they are equal.
            val moneyTag = context.resources.getString(com.module.common.R.string.money_tag)
            val priceString = moneyTag + MoneyUtils.convertShowPrice(goods.salePriceMin.toString()) +
                    "-" + moneyTag + MoneyUtils.convertShowPrice(goods.salePrice.toString())
            // The quantity text is minSaleNum as a plain string, with no unit added here.
            holder.setText(R.id.priceTV, priceString)
                .setText(R.id.buyNumberTV, goods.minSaleNum.toString())
        }
    }

    /**
     * 设置主页头部商家信息
     */
    private fun setHeaderData(holder: BaseViewHolder, dynamic: MerchantDynamic?) {
        // Header for dynamic rows. Name, date and description pass through packNull. Only the
        // description is parsed as HTML in legacy mode, so markup in companyDetail shows as styled
        // text.
        ImageLoadHelper.load(holder.getView(R.id.avatarIV), dynamic?.logo, R.drawable.ic_default_avatar)
        holder.setText(R.id.nameTV, StringUtils.packNull(dynamic?.merchantName))
            .setText(R.id.dateTV, StringUtils.packNull(dynamic?.createTime))
            .setText(R.id.describeTV, HtmlCompat.fromHtml(StringUtils.packNull(dynamic?.companyDetail), HtmlCompat.FROM_HTML_MODE_LEGACY))
        // INVISIBLE rather than GONE keeps the button's space, so the header does not shift when
        // attentionButtonVisibility is off.
        val attentionTV = holder.getView<TextView>(R.id.attentionTV)
        if (attentionButtonVisibility) {
            attentionTV.visibility = View.VISIBLE
        } else {
            attentionTV.visibility = View.INVISIBLE
        }
        // Requires a non-null dynamic: !! throws NullPointerException otherwise. An isLike of 1
        // selects the followed text and background, and any other value selects the follow state.
        // Both branches set the text and the background, so a reused holder never keeps the other
        // state.
        if (dynamic!!.isLike == 1){
            attentionTV.text = context.getString(R.string.dynamic_yet_attention)
            attentionTV.setBackgroundResource(R.drawable.dynamic_bg_yet_attention)
        } else {
            attentionTV.text = context.getString(R.string.dynamic_attention)
            attentionTV.setBackgroundResource(R.drawable.dynamic_bg_attention)
        }
    }

    /**
     * 设置主页头部商家信息
     */
    private fun setGoodsHeaderData(holder: BaseViewHolder, goods: Goods?) {
        // Goods rows take the avatar, name and follow state from goods.merchant, but the date and
        // description from the goods itself. goodsName is set as plain text, not HTML.
        val merchant = goods?.merchant
        ImageLoadHelper.load(holder.getView(R.id.avatarIV), merchant?.logo, R.drawable.ic_default_avatar)
        holder.setText(R.id.nameTV, StringUtils.packNull(merchant?.merchantName))
            .setText(R.id.dateTV, StringUtils.packNull(goods?.createTime))
            .setText(R.id.describeTV, StringUtils.packNull(goods?.goodsName))
        val attentionTV = holder.getView<TextView>(R.id.attentionTV)
        // Same visibility rule as the dynamic header: INVISIBLE keeps the button's space when the
        // flag is off.
        if (attentionButtonVisibility) {
            attentionTV.visibility = View.VISIBLE
        } else {
            attentionTV.visibility = View.INVISIBLE
        }
        // merchant!! requires a goods with a merchant. The follow state then uses the same isLike
        // == 1 rule as setHeaderData.
        if (merchant!!.isLike == 1){
            attentionTV.text = context.getString(R.string.dynamic_yet_attention)
            attentionTV.setBackgroundResource(R.drawable.dynamic_bg_yet_attention)
        } else {
            attentionTV.text = context.getString(R.string.dynamic_attention)
            attentionTV.setBackgroundResource(R.drawable.dynamic_bg_attention)
        }
    }
}
