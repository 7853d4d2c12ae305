/*
 * Loads a comment's replies page by page and posts new replies. Each repository call runs on an io
 * thread, its result is handed to the view on the main thread, and its subscription is kept in
 * mCompositeDisposable. One request holds the parent comment's id as media id together with the
 * page number. initParams sets page 1, and isRefresh reports whether that is still the page being
 * loaded.
 */
package com.galrevex.comment.dedtail;

import android.content.Context;

import java.util.List;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import module.common.base.BasePresenter;
import module.common.base.CommonListResp;
import module.common.data.DataResult;
import module.common.data.entiry.Comment;
import module.common.data.entiry.Dynamic;
import module.common.data.request.CommentListReq;
import module.common.data.request.CommentReq;
import module.common.data.respository.comment.CommentRepository;

/**
 * The replies of one comment: comments whose media is that comment.
 */
public class CommentDetailPresenter extends BasePresenter<CommentDetailContract.View> implements CommentDetailContract.Presenter {
    private final CommentListReq req = new CommentListReq();

    public CommentDetailPresenter(Context context, CommentDetailContract.View view) {
        super(context, view);
    }

    @Override
    public void setRequestParams(String dynamicId, String commentId) {
        CommentListReq.QueryObj queryObj = new CommentListReq.QueryObj();
        // The comment id, not the dynamic id, becomes the media id. The query is replaced whole
        // while the page number is kept, so call initParams as well when switching comments.
        queryObj.setMediaId(commentId);
        req.setQueryObj(queryObj);
    }

    @Override
    public void getChildCommentData() {
        mCompositeDisposable.add(Flowable.create((FlowableEmitter<DataResult<CommonListResp<Comment>>> e) -> {
            e.onNext(CommentRepository.getInstance().getCommentList(req, language));
            e.onComplete();
        }, BackpressureStrategy.DROP)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (mView != null) {
                        CommonListResp<Comment> resp = result.getT();
                        // A failed status, or 200 without a body, goes to getChildCommentDataFail.
                        // A null or empty rows list still counts as success.
                        if (result.getStatus() == 200 && resp != null) {
                            List<Comment> rows = resp.getRows();
                            mView.getChildCommentDataSuccess(rows);
                            // The page moves on only after the view has been called, so the view's
                            // isRefresh check still sees the page just loaded. An empty page
                            // leaves the number unchanged, so the next load asks for that page
                            // again.
                            if (rows != null && !rows.isEmpty())
                                req.setPageNumber(req.getPageNumber() + 1);
                        } else {
                            mView.getChildCommentDataFail(result.getMessage());
                        }
                    }
                }));
    }

    @Override
    public boolean isRefresh() {
        return req.getPageNumber() == 1;
    }

    @Override
    public void initParams() {
        req.setPageNumber(1);
    }

    @Override
    public void comment(String content, String commentId, Dynamic dynamic) {
        mCompositeDisposable.add(Flowable.create((FlowableEmitter<DataResult<String>> e) -> {
            CommentReq commentReq = new CommentReq();
            commentReq.setContent(content);
            commentReq.setReplyUserId(dynamic.getUserId());
            // A reply names the parent comment as its media, while the reply user comes from the
            // dynamic's author. dynamic is read on the io thread and must not be null.
            commentReq.setMediaId(commentId);
            e.onNext(CommentRepository.getInstance().comment(commentReq, language));
            e.onComplete();
        }, BackpressureStrategy.DROP)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (mView != null) {
                        if (result.getStatus() == 200) {
                            mView.commentSuccess(result.getMessage());
                        } else {
                            mView.commentFail(result.getMessage());
                        }
                    }
                }));
    }
}
