package module.goods.list

import com.chad.library.adapter.base.entity.MultiItemEntity

import module.common.data.entiry.Goods
import module.common.data.entiry.Video

/**
 * One cell of a themed goods list: a goods or a video, told apart by the Type ordinal.
 */
class GoodsEntity(private val type: Int) : MultiItemEntity {
    var goods: Goods? = null
    var video: Video? = null

    override val itemType: Int
        get() = type

    enum class Type {
        VIDEO, GROUP_GOODS
    }
}
