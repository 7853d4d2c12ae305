/*
 * Wraps goods and video records into GoodsEntity rows for the list adapter, one entity per input
 * item in input order. Goods rows take the type the caller passes, while video rows always use the
 * ordinal of Type.VIDEO. Null or empty input returns a new empty list rather than null.
 */
package module.goods.list

import module.common.data.entiry.Goods
import module.common.data.entiry.Video

class DataConvertHelper {

    companion object {
        @JvmStatic
        fun goodsToGoodsEntity(type : Int, list : List<Goods>?) : List<GoodsEntity> {
            val entityList = ArrayList<GoodsEntity>()
            if (list.isNullOrEmpty()) return entityList
            for (goods in list) {
                val goodsEntity = GoodsEntity(type)
                goodsEntity.goods = goods
                entityList.add(goodsEntity)
            }
            return entityList
        }

        @JvmStatic
        fun videoToGoodsEntity(list : List<Video>?) : List<GoodsEntity> {
            val entityList = ArrayList<GoodsEntity>()
            if (list.isNullOrEmpty()) return entityList
            for (video in list) {
                val goodsEntity = GoodsEntity(GoodsEntity.Type.VIDEO.ordinal)
                goodsEntity.video = video
                entityList.add(goodsEntity)
            }
            return entityList
        }
    }
}
