/*
 * Singleton facade over CommentRemote that supplies the current token from UserRepository on each
 * call. No token refresh or retry is done here, so results come back exactly as CommentRemote
 * built them.
 */
package module.common.data.respository.comment;

import module.common.base.CommonListResp;
import module.common.data.DataResult;
import module.common.data.entiry.Comment;
import module.common.data.entiry.UserInfo;
import module.common.data.request.CommentListReq;
import module.common.data.request.CommentReq;
import module.common.data.respository.user.UserRepository;

public class CommentRepository {
    private static CommentRepository INSTANCE;
    private final CommentRemote mRemote;
    private final CommentLocal mLocal;

    private CommentRepository() {
        mRemote = new CommentRemote();
        mLocal = new CommentLocal();
    }

    public static CommentRepository getInstance() {
        if (INSTANCE == null) {
            synchronized (CommentRepository.class) {
                if (INSTANCE == null) {
                    INSTANCE = new CommentRepository();
                }
            }
        }
        return INSTANCE;
    }

    public DataResult<CommonListResp<Comment>> getCommentList(CommentListReq req, int type) {
        // The result is passed straight through; status 200 here only means the reply parsed.
        return mRemote.getCommentList(UserRepository.getInstance().getToken(), req, type);
    }

    /**
     * The user id is copied into req from UserRepository's current UserInfo. With no logged-in
     * user, the request is sent with whatever user id req already holds.
     */
    public  DataResult<String> comment(CommentReq req, int type){
        UserInfo userInfo = UserRepository.getInstance().getUserInfo();
        if (userInfo!=null)
            req.setUserId(userInfo.getUserId());
        return mRemote.comment(UserRepository.getInstance().getToken(), req, type);
    }
}
