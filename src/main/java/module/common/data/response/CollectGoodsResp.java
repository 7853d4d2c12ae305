/*
 * Binds BaseResp to a CommonListResp of the nested Data type, where each Data pairs a record id, a
 * goods id and a creation time, all strings, with an embedded Goods object.
 */
package module.common.data.response;

import module.common.base.BaseResp;
import module.common.base.CommonListResp;
import module.common.data.entiry.Goods;

public class CollectGoodsResp extends BaseResp<CommonListResp<CollectGoodsResp.Data>> {
    public static class Data {
        private String id;
        private String goodsId;
        private String createTime;
        /**
         * Set apart from goodsId; nothing here keeps the two in agreement, and it stays null until
         * setGoods.
         */
        private Goods goods;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(String goodsId) {
            this.goodsId = goodsId;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public Goods getGoods() {
            return goods;
        }

        public void setGoods(Goods goods) {
            this.goods = goods;
        }
    }
}
