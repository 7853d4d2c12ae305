/*
 * Pairs the reply screen with its presenter. setRequestParams picks the parent comment,
 * getChildCommentData loads its replies page by page, and comment posts a reply; each outcome
 * reaches the view as one success or one failure call.
 */
package com.galrevex.comment.dedtail;

import java.util.List;

import module.common.base.IView;
import module.common.data.entiry.Comment;
import module.common.data.entiry.Dynamic;

public interface CommentDetailContract {
    interface View extends IView {
        void getChildCommentDataSuccess(List<Comment> comments);

        void getChildCommentDataFail(String message);

        void commentSuccess(String message);

        void commentFail(String message);
    }

    interface Presenter {
        void setRequestParams(String dynamicId, String commentId);

        void getChildCommentData();

        boolean isRefresh();

        void initParams();

        void comment(String content, String commentId, Dynamic dynamic);
    }
}
