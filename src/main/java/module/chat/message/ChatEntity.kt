/*
 * Holds one chat row: its itemType, fixed at construction, selects the row's provider in the
 * adapter, and the row carries an optional message or goods plus image dimensions.
 */
package module.chat.message

import com.chad.library.adapter.base.entity.MultiItemEntity

import module.common.data.entiry.Goods
import module.common.data.entiry.RFQMessage

class ChatEntity(override val itemType: Int) : MultiItemEntity {

    enum class Type(val value: Int){
        LEFT_TEXT(1),       //文本
        LEFT_PICTURE(2),    //图片
        RIGHT_TEXT(3),      //文本
        RIGHT_PICTURE(4),   //图片
        LEFT_GOODS(5),      //商品
        RIGHT_GOODS(6)      //商品
    }

    var message: RFQMessage? = null

    var mGoods: Goods? = null

    var imgWidth: Int = 0
    var imgHeight: Int = 0
}
