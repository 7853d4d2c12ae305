/*
 * Pairs the comment list screen with its presenter: the presenter loads pages and posts comments,
 * and reports each outcome to the view through one success or one failure callback.
 */
package com.galrevex.comment;

import java.util.List;

import module.common.base.IView;
import module.common.data.entiry.Comment;
import module.common.data.entiry.Dynamic;

public interface CommentListContract {
    interface View extends IView {
        void getCommentListSuccess(int totalCount, List<Comment> comments);

        void getCommentListFail(String message);

        void commentSuccess(String message);

        void commentFail(String message);
    }

    interface Presenter {
        void getCommentList();

        boolean isRefresh();

        void initParams();

        void comment(String content, Dynamic dynamic);
    }
}
