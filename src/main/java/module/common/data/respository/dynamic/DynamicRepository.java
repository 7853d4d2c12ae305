/*
 * Singleton facade that feature code calls for posts, search history, rankings, favorites, likes,
 * blacklisting and brand-square lists. Each request goes to a remote source, except search
 * history, which goes to a local store. Nearly every remote call reads the session token from
 * UserRepository at call time, and several first copy the logged-in user's id into the request.
 * The list, ranking, delete, blacklist and brand-square methods share one recovery path: on status
 * 401 they ask UserRepository to refresh the token and, if a token comes back, repeat the same
 * call once.
 */
package module.common.data.respository.dynamic;

import java.util.ArrayList;
import java.util.List;

import module.common.data.DataResult;
import module.common.data.entiry.Dynamic;
import module.common.data.entiry.HistorySearch;
import module.common.data.entiry.MerchantDynamic;
import module.common.data.entiry.Ranking;
import module.common.data.entiry.UserInfo;
import module.common.data.request.AttentionReq;
import module.common.data.request.CollectDynamicReq;
import module.common.data.request.DynamicListReq;
import module.common.data.request.EndorseReq;
import module.common.data.request.QueryObjReq;
import module.common.data.request.RankingReq;
import module.common.data.request.SearchReq;
import module.common.data.respository.user.UserRepository;

public class DynamicRepository {

    /**
     * Created on the first getInstance call, together with its remote and local sources, which are
     * never replaced afterwards.
     */
    private static DynamicRepository INSTANCE;

    private final DynamicRemote mRemote;

    private final DynamicLocal mLocal;

    private DynamicRepository() {
        this.mRemote = new DynamicRemote();
        this.mLocal = new DynamicLocal();
    }

    /**
     * The second null check inside the class lock stops a thread that waited on the lock from
     * building another repository after the first thread has already built one.
     */
    public static DynamicRepository getInstance() {
        if (null == INSTANCE) {
            synchronized (DynamicRepository.class) {
                if (null == INSTANCE) {
                    INSTANCE = new DynamicRepository();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * 点赞和点踩
     */
    public DataResult<String> endorse(EndorseReq endorseReq, int envType) {
        // Copies the logged-in user's id into the request, then sends it with the access token
        // held on that same user-info object rather than with UserRepository.getToken().
        UserInfo info = UserRepository.getInstance().getUserInfo();
        if (null != info) {
            endorseReq.setUserId(info.getUserId());
        }
        return mRemote.endorse(info.getAccess_token(), endorseReq, envType);
    }

    /**
     * 收藏
     */
    public DataResult<String> collect(EndorseReq endorseReq, int envType) {
        // Same flow as endorse: the user id is copied into the EndorseReq, the token comes from
        // the user-info object, and the request goes to mRemote.collect.
        UserInfo info = UserRepository.getInstance().getUserInfo();
        if (null != info) {
            endorseReq.setUserId(info.getUserId());
        }
        return mRemote.collect(info.getAccess_token(), endorseReq, envType);
    }

    /**
     * 获取某个用户的关注状态
     *
     * @param userId 动态的userId
     */
    public DataResult<String> getAttentionStatusById(String userId, int envType) {
        // Builds a query whose userLikeId is the post author's id and whose userId is the current
        // user's id; userId stays unset when no user info is loaded.
        UserInfo userInfo = UserRepository.getInstance().getUserInfo();
        AttentionReq attentionReq = new AttentionReq();
        AttentionReq.QueryObj queryObj = new AttentionReq.QueryObj();
        queryObj.setUserLikeId(userId);
        if (null != userInfo) {
            queryObj.setUserId(userInfo.getUserId());
        }
        attentionReq.setQueryObj(queryObj);
        return mRemote.getAttentionStatusById(UserRepository
                .getInstance()
                .getToken(), attentionReq, envType);
    }

    /**
     * 获取帖子
     */
    public DataResult<List<Dynamic>> getDynamicData(String token, String userId, DynamicListReq dynamicReq, int envType) {
        // The session token goes first, and the caller's token and userId arguments are passed
        // through to the remote call unchanged.
        DataResult<List<Dynamic>> result = mRemote.getDynamicData(UserRepository
                .getInstance()
                .getToken(), token, userId, dynamicReq, envType);
        // If refreshToken returns null, the session cannot be renewed, so the first result goes
        // back with status 401. Otherwise the call is repeated once, reading the refreshed token
        // from UserRepository rather than using newToken directly. A second 401 is returned as is.
        if (result.getStatus() == 401) {
            String newToken = UserRepository.getInstance().refreshToken(envType);
            if (newToken == null) {
                result.setStatus(401);
                return result;
            }
            result = mRemote.getDynamicData(UserRepository
                    .getInstance()
                    .getToken(), token, userId, dynamicReq, envType);
        }
        return result;
    }

    /**
     * 获取搜索历史记录
     */
    public List<HistorySearch> getSearchHistories() {
        // History is stored per user id. With nobody logged in (no user id), a new empty list is
        // returned, never null.
        UserInfo userInfo = UserRepository.getInstance().getUserInfo();
        if (userInfo != null && userInfo.getUserId() != null) {
            return mLocal.getSearchHistories(userInfo.getUserId());
        }
        return new ArrayList<>();
    }

    /**
     * 清楚搜索记录
     */
    public void clearHistories() {
        UserInfo userInfo = UserRepository.getInstance().getUserInfo();
        // When no user info is loaded, no history is cleared.
        if (userInfo != null) {
            mLocal.clearSearchHistories(userInfo.getUserId());
        }
    }

    /**
     * 保持搜索历史记录
     */
    public void saveSearchHistory(String key) {
        UserInfo userInfo = UserRepository.getInstance().getUserInfo();
        // Stores the key under the current user's id; when no user info is loaded, the key is
        // dropped.
        if (userInfo != null) {
            mLocal.saveSearchHistory(userInfo.getUserId(), key);
        }
    }

    /**
     * 删除搜索历史记录
     */
    public void deleteSearchHistory(HistorySearch historySearch) {
        // No user lookup happens here; the record passed in identifies what to remove.
        mLocal.deleteSearchHistory(historySearch);
    }

    /**
     * 通过搜索关键字来搜索
     */
    public DataResult<List<Dynamic>> searchByKeyword(SearchReq searchReq, int envType) {
        // Unlike the list methods below, this call never refreshes the token or retries.
        return mRemote.searchByKeyword(UserRepository
                .getInstance()
                .getToken(), searchReq, envType);
    }

    /**
     * 通过收藏的动态id获取收藏动态帖子
     */
    public DataResult<List<Dynamic>> collects(CollectDynamicReq collectReq, int envType) {
        // Token from UserRepository, with no refresh-and-retry on 401.
        return mRemote.collects(UserRepository
                .getInstance()
                .getToken(), collectReq, envType);
    }

    /**
     * 获取被查看次数排行的动态
     */
    public DataResult<List<Dynamic>> getLookRanking(RankingReq rankingReq, int envType) {
        DataResult<List<Dynamic>> result =
                mRemote.getLookRanking(UserRepository
                        .getInstance()
                        .getToken(), rankingReq, envType);
        // Same single retry on 401 as getDynamicData.
        if (result.getStatus() == 401) {
            String newToken = UserRepository.getInstance().refreshToken(envType);
            if (newToken == null) {
                result.setStatus(401);
                return result;
            }
            result = mRemote.getLookRanking(UserRepository
                    .getInstance()
                    .getToken(), rankingReq, envType);
        }
        return result;
    }

    /**
     * 获取财富之星列表
     */
    public DataResult<List<Ranking>> getRichList(RankingReq rankingReq, int envType) {
        DataResult<List<Ranking>> result = mRemote.getRichList(UserRepository
                .getInstance()
                .getToken(), rankingReq, envType);
        // Same single retry on 401 as getDynamicData.
        if (result.getStatus() == 401) {
            String newToken = UserRepository.getInstance().refreshToken(envType);
            if (newToken == null) {
                result.setStatus(401);
                return result;
            }
            result = mRemote.getRichList(UserRepository
                    .getInstance()
                    .getToken(), rankingReq, envType);
        }
        return result;
    }

    /**
     * 获取近期之星作品
     */
    public DataResult<List<Dynamic>> getStarWorkList(RankingReq rankingReq, int envType) {
        DataResult<List<Dynamic>> result =
                mRemote.getStarWorkList(UserRepository
                        .getInstance()
                        .getToken(), rankingReq, envType);
        // Same single retry on 401 as getDynamicData.
        if (result.getStatus() == 401) {
            String newToken = UserRepository.getInstance().refreshToken(envType);
            if (newToken == null) {
                result.setStatus(401);
                return result;
            }
            result = mRemote.getStarWorkList(UserRepository
                    .getInstance()
                    .getToken(), rankingReq, envType);
        }
        return result;
    }

    /**
     * 获取点赞列表
     */
    public DataResult<List<Ranking>> getEndorseRankingList(RankingReq rankingReq, int envType) {
        DataResult<List<Ranking>> result =
                mRemote.getEndorseRankingList(UserRepository
                        .getInstance()
                        .getToken(), rankingReq, envType);
        // Same single retry on 401 as getDynamicData.
        if (result.getStatus() == 401) {
            String newToken = UserRepository.getInstance().refreshToken(envType);
            if (newToken == null) {
                result.setStatus(401);
                return result;
            }
            result = mRemote.getEndorseRankingList(UserRepository
                    .getInstance()
                    .getToken(), rankingReq, envType);
        }
        return result;
    }

    /**
     * 删除某条动态
     */
    public DataResult<String> deleteDynamic(String id, int envType) {
        DataResult<String> result =
                mRemote.deleteDynamic(UserRepository.getInstance().getToken(), id, envType);
        // Same single retry on 401 as getDynamicData, repeated with the same post id.
        if (result.getStatus() == 401) {
            String newToken = UserRepository.getInstance().refreshToken(envType);
            if (newToken == null) {
                result.setStatus(401);
                return result;
            }
            result = mRemote.deleteDynamic(UserRepository.getInstance().getToken(), id, envType);
        }
        return result;
    }

    /**
     * 加入黑名单
     */
    public DataResult<String> addBlackList(String id, int envType) {
        UserInfo userInfo = UserRepository.getInstance().getUserInfo();
        DataResult<String> result = mRemote.addBlackList(UserRepository
                .getInstance()
                .getToken(), userInfo.getUserId(), id, envType);
        // The user id is read once and reused for the retry, while the token is read again after
        // the refresh.
        if (result.getStatus() == 401) {
            String newToken = UserRepository.getInstance().refreshToken(envType);
            if (newToken == null) {
                result.setStatus(401);
                return result;
            }
            result = mRemote.addBlackList(UserRepository
                    .getInstance()
                    .getToken(), userInfo.getUserId(), id, envType);
        }
        return result;
    }

    /**
     * 获取品牌广场列表
     */
    public DataResult<List<MerchantDynamic>> getMerchantDynamics(QueryObjReq req, int envType) {
        DataResult<List<MerchantDynamic>> result = mRemote.getMerchantDynamics(UserRepository
                .getInstance()
                .getToken(), req, envType);
        // Same single retry on 401 as getDynamicData.
        if (result.getStatus() == 401) {
            String newToken = UserRepository.getInstance().refreshToken(envType);
            if (newToken == null) {
                result.setStatus(401);
                return result;
            }
            result = mRemote.getMerchantDynamics(UserRepository
                    .getInstance()
                    .getToken(), req, envType);
        }
        return result;
    }
}
