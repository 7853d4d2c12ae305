/*
 * Single shared entry point for video queries, forwarding each call to VideoRemote. The two
 * token-bearing queries take the current token from UserRepository. On a 401 they ask
 * UserRepository to refresh it. A null refresh hands the 401 back, and otherwise the request runs
 * once more with the new token.
 */
package module.common.data.respository.video;

import java.util.List;

import module.common.data.DataResult;
import module.common.data.entiry.Goods;
import module.common.data.entiry.GoodsVideo;
import module.common.data.entiry.Video;
import module.common.data.request.QueryObjReq;
import module.common.data.respository.user.UserRepository;

/**
 * 视频
 */
public class VideoRepository {

    private static VideoRepository INSTANCE;

    private final VideoRemote mRemote;
    private final VideoLocal mLocal;

    private VideoRepository() {
        mRemote = new VideoRemote();
        mLocal = new VideoLocal();
    }

    /**
     * Builds the instance on the first call, checking again inside the lock so two threads racing
     * here do not both construct it.
     */
    public static VideoRepository getInstance(){
        if (INSTANCE == null){
            synchronized (VideoRepository.class){
                if (INSTANCE == null){
                    INSTANCE = new VideoRepository();
                }
            }
        }
        return INSTANCE;
    }

    //首页精选视频
    public DataResult<List<Video>> getChoicenessVideo(int num, int language){
        // No token and no retry: a 401 from the rankings call reaches the caller unchanged.
        return mRemote.getVideoRankings(num, language);
    }


    //获取商品里面的视频
    public DataResult<List<Goods>> getGoodsVideos(QueryObjReq req, int language){
        DataResult<List<Goods>> result = mRemote.getGoodsVideos(
                UserRepository.getInstance().getToken(), req, language);
        if (result.getStatus() == 401){
            // A refresh returning null means the session cannot be renewed, so the first 401
            // result goes back as is.
            if (UserRepository.getInstance().refreshToken(language) == null){
                result.setStatus(401);
                return result;
            }
            // Retried only once; if the retry also gets 401, that result is returned without
            // another refresh.
            result = mRemote.getGoodsVideos(UserRepository.getInstance().getToken(), req, language);
        }
        return result;
    }

    //获取活动合集视频
    public DataResult<List<GoodsVideo>> getActivityVideoData(QueryObjReq req, int language){
        DataResult<List<GoodsVideo>> result = mRemote.getActivityVideoData(
                UserRepository.getInstance().getToken(), req, language);
        if (result.getStatus() == 401){
            if (UserRepository.getInstance().refreshToken(language) == null){
                result.setStatus(401);
                return result;
            }
            result = mRemote.getActivityVideoData(UserRepository.getInstance().getToken(), req, language);
        }
        return result;
    }


}
