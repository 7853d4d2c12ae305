/*
 * Singleton that gift screens call for categories, per-category gift lists and gift giving. Each
 * call reads the session token from UserRepository and delegates synchronously to GiftRemote. None
 * of these methods refreshes the token or retries after a failed call.
 */
package module.common.data.respository.gift;

import java.util.List;

import module.common.data.DataResult;
import module.common.data.entiry.Gift;
import module.common.data.entiry.GiftCategory;
import module.common.data.entiry.UserInfo;
import module.common.data.request.GiveGiftReq;
import module.common.data.respository.user.UserRepository;

public class GiftRepository {
    private static GiftRepository INSTANCE;

    private final GiftRemote mRemote;

    private final GiftLocal mLocal;

    private GiftRepository() {
        mRemote = new GiftRemote();
        mLocal = new GiftLocal();
    }

    public static GiftRepository getInstance() {
        if (null == INSTANCE) {
            synchronized (GiftRepository.class) {
                if (null == INSTANCE) {
                    INSTANCE = new GiftRepository();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * 获取礼物列表
     */
    public DataResult<List<Gift>> getGiftList(int categoryId,int envType) {
        // The category id goes straight to the remote query; an empty category comes back without
        // status 200.
        return mRemote.getGiftList(UserRepository.getInstance().getToken(),categoryId, envType);
    }

    /**
     * 获取礼物分类
     */
    public DataResult<List<GiftCategory>> getCategory(int envType) {
        return mRemote.getCategory(UserRepository.getInstance().getToken(),envType);
    }

    /**
     * 赠送礼物
     */
    public DataResult<String> giveGift(GiveGiftReq req, int envType) {
        UserInfo userInfo = UserRepository.getInstance().getUserInfo();
        if (userInfo != null) {
            // The sender id comes from the logged-in user; when no user info is loaded, whatever
            // fromUId the caller set is sent unchanged.
            req.setFromUId(userInfo.getUserId());
        }
        return mRemote.giveGift(UserRepository.getInstance().getToken(),req, envType);
    }

}
