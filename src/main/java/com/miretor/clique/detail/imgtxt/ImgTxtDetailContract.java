/*
 * Pairs the image-text detail screen with its presenter: Presenter methods start requests for
 * recommended goods, comments, follow state, gifts, favourites and likes, and the View receives
 * each outcome, mostly as a success and fail pair.
 */
package com.miretor.clique.detail.imgtxt;

import java.util.List;

import module.common.base.IView;
import module.common.data.entiry.Comment;
import module.common.data.entiry.Dynamic;
import module.common.data.entiry.Goods;
import module.common.event.entity.EGiveGift;

public interface ImgTxtDetailContract {

    interface View extends IView {

        void getRecommendGoodsSuccess(List<Goods> goodsList);

        void getRecommendGoodsFail(String message);

        void commentSuccess(String commentId);

        void commentFail(String message);

        void getCommentListSuccess(List<Comment> commentList);

        void getCommentListFail(String message);

        void attentionSuccess();

        void attentionFail(String message);

        void giveGiftSuccess(EGiveGift priceGift);

        void giveGiftFail(String message);

        void collectSuccess();

        void collectFail(String message);

        void endorseSuccess();

        void endorseFail(String message);

        /**
         * Has no failure counterpart; ImgTxtDetailPresenter calls it only on status 200.
         */
        void getAttentionStatusByIdSuccess(String userId);
    }

    interface Presenter {

        void getRecommendGoods(String mediaId);

        void comment(String message, Dynamic dynamic);
        void getComments(String mediaId);

        /**
         * Resets comment paging to the first page; call it before getComments to reload from the
         * start.
         */
        void initParams();

        /**
         * True while the next comment page to request is the first one.
         */
        boolean isRefresh();

        void getAttentionStatusById(String userId);

        void attention(Dynamic dynamic);

        void giveGift(String mUserId, EGiveGift priceGift, String giftNum);

        void collect(Dynamic dynamic);

        void endorse(Dynamic dynamic);

    }
}
