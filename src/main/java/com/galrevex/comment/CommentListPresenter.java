/*
 * Loads a dynamic's comments one page at a time and posts new comments. Each repository call runs
 * on an io thread, its result reaches the view on the main thread, and its subscription joins
 * mCompositeDisposable. One request object holds both the media id, set by setDynamicId, and the
 * page number. initParams resets the page to 1 and isRefresh reads it, so the view can tell a
 * first page from a later one.
 */
package com.galrevex.comment;

import android.content.Context;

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
 * Loads the comments of one dynamic page by page and publishes new ones.
 */
public class CommentListPresenter extends BasePresenter<CommentListContract.View> implements CommentListContract.Presenter {
    private final CommentListReq req = new CommentListReq();

    public CommentListPresenter(Context context, CommentListContract.View view) {
        super(context, view);
    }

    /**
     * Replaces the whole query, so it must run before getCommentList. A later call switches
     * dynamics but keeps the current page number.
     */
    public void setDynamicId(String dynamicId) {
        CommentListReq.QueryObj queryObj = new CommentListReq.QueryObj();
        queryObj.setMediaId(dynamicId);
        req.setQueryObj(queryObj);
    }

    @Override
    public void getCommentList() {
        // The repository call runs inside the emitter, so it blocks an io thread rather than the
        // main thread; it emits its one result and then completes.
        mCompositeDisposable.add(Flowable.create((FlowableEmitter<DataResult<CommonListResp<Comment>>> e) -> {
            e.onNext(CommentRepository.getInstance().getCommentList(req, language));
            e.onComplete();
        }, BackpressureStrategy.DROP)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (mView != null) {
                        CommonListResp<Comment> resp = result.getT();
                        // Success needs both status 200 and a body. Any other status, or 200 with
                        // no body, goes to getCommentListFail with the result's message.
                        if (result.getStatus() == 200 && resp != null) {
                            mView.getCommentListSuccess(resp.getTotal(), resp.getRows());
                            // The page advances after the view has used isRefresh for this page.
                            if (resp.getRows() != null && !resp.getRows().isEmpty())
                                req.setPageNumber(req.getPageNumber() + 1);
                        } else {
                            mView.getCommentListFail(result.getMessage());
                        }
                    }
                }));
    }

    @Override
    public boolean isRefresh() {
        // Example: after initParams and one non-empty page the number is 2, so this returns false
        // and the view appends the next page instead of replacing the list.
        return req.getPageNumber() == 1;
    }

    @Override
    public void initParams() {
        req.setPageNumber(1);
    }

    @Override
    public void comment(String content, Dynamic dynamic) {
        // The new comment names the dynamic itself as its media and replies to the dynamic's
        // author. dynamic is read on the io thread and must not be null.
        mCompositeDisposable.add(Flowable.create((FlowableEmitter<DataResult<String>> e) -> {
            CommentReq commentReq = new CommentReq();
            commentReq.setContent(content);
            commentReq.setReplyUserId(dynamic.getUserId());
            commentReq.setMediaId(dynamic.getId());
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
