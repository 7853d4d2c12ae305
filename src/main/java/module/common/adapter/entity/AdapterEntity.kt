/*
 * One home-list row for a multi-type adapter. The type code passed to the constructor picks which
 * provider binds the row, and that provider reads title, subTitle and its own list field: list,
 * goodsList, categoryList or videoList.
 */
package module.common.adapter.entity

import com.chad.library.adapter.base.entity.MultiItemEntity
import module.common.data.entiry.Banner
import module.common.data.entiry.Goods
import module.common.data.entiry.GoodsCategory
import module.common.data.entiry.Video

/**
 * Description:首页列表各类型数据实体
 */
class AdapterEntity(private val mItemType: Int) : MultiItemEntity {
    /**
     * Returned unchanged; providers compare it with their AdapterType ordinal.
     */
    override val itemType: Int get() {
        return mItemType
    }
    var title: String? = null
    var subTitle: String? = null
    var responseTime: String? = null
    var title2: String? = null


    /**
     * 轮播数据
     */
    var list: MutableList<Banner>? = ArrayList()
    /**
     * 商品分组
     */
    var goodsList: MutableList<Goods>? = null
    var goodsList2: MutableList<Goods>? = null
    /**
     * 商品分类
     */
    var categoryList: MutableList<GoodsCategory>? = null
    /**
     * 视频分类
     */
    var videoList: MutableList<Video>? = null

}
