/*
 * Each instance is one row of a multi-type list and holds a merchant dynamic, a goods item or
 * both. Its itemType is an int that callers compare against the ordinals of the nested Type enum,
 * as the fragment does with VIDEO.ordinal.
 */
package module.dynamic.home.index

import com.chad.library.adapter.base.entity.MultiItemEntity

import module.common.data.entiry.Goods
import module.common.data.entiry.MerchantDynamic

class AdapterEntity(override  val  itemType: Int):MultiItemEntity{
  var  dynamic: MerchantDynamic?=null
  var  goods: Goods?=null
  /**
   * Stored itemType values are ordinals, so reordering or inserting entries changes which layout
   * an existing int selects.
   */
  enum class Type{
    DYNAMIC_VIDEO,
    DYNAMIC_NOT_PICTURE,
    DYNAMIC_ONE_PICTURE,
    DYNAMIC_TWO_PICTURE,
    DYNAMIC_THREE_PICTURE,
    DYNAMIC_FOUR_PICTURE,
    DYNAMIC_FIVE_PICTURE,
    DYNAMIC_SIX_PICTURE,
    DYNAMIC_SEVEN_PICTURE,
    DYNAMIC_EIGHT_PICTURE,
    DYNAMIC_NINE_PICTURE,

    GOODS_NOT_PICTURE,
    GOODS_ONE_PICTURE,
    GOODS_TWO_PICTURE,
    GOODS_THREE_PICTURE,
    GOODS_FOUR_PICTURE,
    GOODS_FIVE_PICTURE,
    GOODS_SIX_PICTURE,
    GOODS_SEVEN_PICTURE,
    GOODS_EIGHT_PICTURE,
    GOODS_NINE_PICTURE,
    GOODS_VIDEO,

    VIDEO,

  }
  }
