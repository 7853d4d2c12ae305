/*
 * Carries out the detail screen's network actions off the main thread and hands results to the
 * view. Each request method wraps one blocking repository call in a Flowable that emits a single
 * DataResult on the io scheduler, observes it on the Android main thread, and adds the
 * subscription to mCompositeDisposable; status 200 selects the success callback. Nothing reaches
 * the view when mView is null. The only state kept between calls is req, whose page number
 * initParams resets, getComments advances and isRefresh reads.
 */
package com.miretor.clique.detail.imgtxt;

import android.content.Context;

import com.yiguo.clique.R;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import module.common.base.BasePresenter;
import module.common.base.CommonListResp;
import module.common.data.DataResult;
import module.common.data.entiry.Comment;
import module.common.data.entiry.Dynamic;
import module.common.data.entiry.Gift;
import module.common.data.entiry.Goods;
import module.common.data.request.CommentListReq;
import module.common.data.request.CommentReq;
import module.common.data.request.EndorseReq;
import module.common.data.request.GiveGiftReq;
import module.common.data.request.RecommendGoodsReq;
import module.common.data.request.UpdateAttentionReq;
import module.common.data.respository.comment.CommentRepository;
import module.common.data.respository.dynamic.DynamicRepository;
import module.common.data.respository.gift.GiftRepository;
import module.common.data.respository.goods.GoodsRepository;
import module.common.data.respository.user.UserRepository;
import module.common.event.entity.EGiveGift;
import module.common.utils.LogUtils;

public class ImgTxtDetailPresenter extends BasePresenter<ImgTxtDetailContract.View> implements ImgTxtDetailContract.Presenter {
    /**
     * Comment-list request reused by every getComments call; its page number is the paging cursor,
     * set to 1 by initParams. Its query object is replaced on the io thread, while the page number
     * is read and advanced on the main thread.
     */
    private CommentListReq req = new CommentListReq();

    public ImgTxtDetailPresenter(Context context, ImgTxtDetailContract.View view) {
        super(context, view);
    }


    @Override
    public void getRecommendGoods(String cateId) {
        // If the repository call throws, the Flowable ends with onError; subscribe is given no
        // error consumer, so RxJava passes the error to RxJavaPlugins.onError.
        mCompositeDisposable.add(Flowable.create((FlowableEmitter<DataResult<List<Goods>>> e) -> {
            // A local request that shadows the req field, so recommendation calls leave comment
            // paging untouched.
            RecommendGoodsReq req = new module.common.data.request.RecommendGoodsReq();
            module.common.data.request.RecommendGoodsReq.QueryObj queryObj = new module.common.data.request.RecommendGoodsReq.QueryObj();
            queryObj.setCateId(cateId);
            req.setQueryObj(queryObj);
            // The repository returns its result directly, so the call runs to completion on the io
            // thread before the single onNext.
            e.onNext(GoodsRepository.getInstance().getRecommendGoods(req));
            e.onComplete();
        }, BackpressureStrategy.DROP)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((DataResult<List<Goods>> result) -> {
                    if (mView != null) {
                        if (result.getStatus() == 200) {
                            mView.getRecommendGoodsSuccess(result.getT());
                        } else {
                            // Any status other than 200 forwards the server message unchanged.
                            mView.getRecommendGoodsFail(result.getMessage());
                        }
                    }
                }));
    }

    @Override
    public void getComments(String mediaId) {
        mCompositeDisposable.add(Flowable.create((FlowableEmitter<DataResult<List<Comment>>> e) -> {
            CommentListReq.QueryObj queryObj = new CommentListReq.QueryObj();
            queryObj.setMediaId(mediaId);
            // Only the query object is replaced; the page number already in req decides which page
            // is requested.
            req.setQueryObj(queryObj);
            DataResult<CommonListResp<Comment>> dataResult = CommentRepository.getInstance().getCommentList(req, language);
            DataResult<List<Comment>> result = new DataResult<>();
            CommonListResp<Comment> resp = dataResult.getT();
            // The list payload is unwrapped to its rows; when the response body is missing, the
            // result's T is left unset while status and message are still copied, so the
            // subscriber branches on status as in the other calls.
            if (resp != null) {
                result.setT(resp.getRows());
            }
            result.setStatus(dataResult.getStatus());
            result.setMessage(dataResult.getMessage());
            e.onNext(result);
            e.onComplete();
        }, BackpressureStrategy.DROP)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((DataResult<List<Comment>> result) -> {
                    if (mView != null) {
                        if (result.getStatus() == 200) {
                            List<Comment> commentList = result.getT();
                            // The view is told before the page is advanced, so isRefresh() called
                            // from getCommentListSuccess still describes the page just loaded.
                            mView.getCommentListSuccess(commentList);
                            // The page advances only after a non-empty success. Example:
                            // initParams sets 1; ten comments arrive, page becomes 2 and isRefresh
                            // turns false; a later empty page leaves 2 in place, so the next call
                            // asks for page 2 again.
                            if (commentList != null && !commentList.isEmpty()) {
                                int pageNumber = req.getPageNumber();
                                req.setPageNumber(pageNumber + 1);
                            }
                        } else {
                            mView.getCommentListFail(result.getMessage());
                        }
                    }
                }));
    }

    @Override
    public void comment(String content, Dynamic dynamic) {
        mCompositeDisposable.add(Flowable.create((FlowableEmitter<DataResult<String>> e) -> {
            CommentReq req = new CommentReq();
            req.setContent(content);
            // Replies to the dynamic's author on that dynamic's id; the success result's T is
            // passed to commentSuccess as commentId.
            req.setReplyUserId(dynamic.getUserId());
            req.setMediaId(dynamic.getId());
            e.onNext(CommentRepository.getInstance().comment(req, language));
            e.onComplete();
        }, BackpressureStrategy.DROP)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((DataResult<String> result) -> {
                    if (mView != null) {
                        if (result.getStatus() == 200) {
                            mView.commentSuccess(result.getT());
                        } else {
                            mView.commentFail(result.getMessage());
                        }
                    }
                }));
    }

    @Override
    public void initParams() {
        // Only the page number is reset; the query object stays until the next getComments
        // replaces it.
        req.setPageNumber(1);
    }

    @Override
    public boolean isRefresh() {
        // Stays true after a first load that returned an empty or null list, because the page then
        // does not advance.
        return req.getPageNumber() == 1;
    }

    @Override
    public void getAttentionStatusById(String userId) {
        LogUtils.i(",userId="+userId);
        mCompositeDisposable.add(Flowable.create((FlowableEmitter<DataResult<String>> e) -> {
            e.onNext(DynamicRepository.getInstance().getAttentionStatusById(userId, language));
            e.onComplete();
        }, BackpressureStrategy.DROP)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((DataResult<String> result) -> {
                    if (mView != null) {
                        if (result.getStatus() == 200) {
                            // Non-200 results produce no callback for this request.
                            mView.getAttentionStatusByIdSuccess(result.getT());
                        }
                    }
                }));
    }

    @Override
    public void attention(Dynamic dynamic) {
        mCompositeDisposable.add(Flowable.create((FlowableEmitter<DataResult<String>> e) -> {
            UpdateAttentionReq updateAttentionReq = new UpdateAttentionReq();
            updateAttentionReq.setLikeUserId(dynamic.getUserId());
            // Toggles the follow state from the dynamic's current value: 1 sends "0", any other
            // value sends "1". The dynamic itself is not updated here.
            if (dynamic.getAttentionUserStatus() == 1) {
                updateAttentionReq.setState("0");
            } else {
                updateAttentionReq.setState("1");
            }
            e.onNext(UserRepository.getInstance().attention(updateAttentionReq, language));
            e.onComplete();
        }, BackpressureStrategy.DROP)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((DataResult<String> result) -> {
                    if (mView != null) {
                        if (result.getStatus() == 200) {
                            mView.attentionSuccess();
                        } else {
                            mView.attentionFail(result.getMessage());
                        }
                    }
                }));
    }

    @Override
    public void giveGift(String toUserId, EGiveGift priceGift, String giftNum) {
        mCompositeDisposable.add(Flowable.create((FlowableEmitter<DataResult<String>> e) -> {
            // The selected gift is read on the io thread; a null selection there ends the stream
            // with an error.
            Gift g = priceGift.getSelectGift();
            GiveGiftReq req = new GiveGiftReq();
            // String.valueOf keeps giftNum as is, and turns null into the text "null".
            req.setGiftNum(String.valueOf(giftNum));
            req.setGiftId(g.getId());
            req.setToUId(toUserId);
            e.onNext(GiftRepository.getInstance().giveGift(req, language));
            e.onComplete();
        }, BackpressureStrategy.DROP).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((DataResult<String> result) -> {
                    if (mView != null) {
                        if (result.getStatus() == 200) {
                            // The same EGiveGift passed in is handed back, so the view knows which
                            // gift succeeded.
                            mView.giveGiftSuccess(priceGift);
                        } else if (result.getStatus() == 201) {
                            mView.giveGiftFail(mContext.getResources().getString(R.string.clique_not_money));
                        } else {
                            mView.giveGiftFail(result.getMessage());
                        }
                    }
                }));
    }

    @Override
    public void collect(Dynamic dynamic) {
        mCompositeDisposable.add(Flowable.create((FlowableEmitter<DataResult<String>> e) -> {
            // Favouriting reuses EndorseReq; favoriteStatus 1 sends "0", otherwise "1", the same
            // toggle as attention.
            EndorseReq req = new EndorseReq();
            req.setMediaId(dynamic.getId());
            if (dynamic.getFavoriteStatus() == 1) {
                req.setState("0");
            } else {
                req.setState("1");
            }
            e.onNext(DynamicRepository.getInstance().collect(req, language));
            e.onComplete();
        }, BackpressureStrategy.DROP)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((DataResult<String> result) -> {
                    if (mView != null) {
                        if (result.getStatus() == 200) {
                            mView.collectSuccess();
                        } else {
                            mView.collectFail(result.getMessage());
                        }
                    }
                }));
    }

    @Override
    public void endorse(Dynamic dynamic) {
        mCompositeDisposable.add(Flowable.create((FlowableEmitter<DataResult<String>> e) -> {
            EndorseReq req = new EndorseReq();
            req.setMediaId(dynamic.getId());
            // Likes toggle on praiseStatus the same way: 1 sends "0", otherwise "1".
            if (dynamic.getPraiseStatus() == 1) {
                req.setState("0");
            } else {
                req.setState("1");
            }
            e.onNext(DynamicRepository.getInstance().endorse(req, language));
            e.onComplete();
        }, BackpressureStrategy.DROP)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((DataResult<String> result) -> {
                    if (mView != null) {
                        if (result.getStatus() == 200) {
                            mView.endorseSuccess();
                        } else {
                            mView.endorseFail(result.getMessage());
                        }
                    }
                }));
    }

}
