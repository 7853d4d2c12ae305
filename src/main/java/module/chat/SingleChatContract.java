package module.chat;

import module.common.base.IView;
import module.common.data.entiry.Goods;
import module.common.data.entiry.RFQMessage;

public interface SingleChatContract {

    interface View extends IView {

        /**
         * 获取询价单 id
         * @param rfqId 询价单 id
         */
        void getRFQIdResult(String rfqId);

        /**
         * 获取商品详情
         * @param goods 商品详情数据
         */
        void getGoodsDetailSuccess(Goods goods);

        /**
         * 获取商品详情异常
         * @param errorMsg 提示
         */
        void getGoodsDetailFail(String errorMsg);

    }

    interface Presenter {
        /**
         * 获取询价单 id
         * @param goods
         */
        void getRFQId(Goods goods);

        /**
         * 发送单张询价单图片之前先上传图片
         * @param msg
         */
        void uploadPicture(RFQMessage msg);

        /**
         * 获取商品详情
         * @param goodsId 商品 id
         */
        void getGoodsDetail(String goodsId);
    }
}
