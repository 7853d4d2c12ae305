/*
 * Singleton that fans screens call to load a fans list. It takes the session token from
 * UserRepository and delegates to FansRemote. On a 401 it asks UserRepository for a refresh and
 * then repeats the request once, using the token UserRepository holds at that moment.
 */
package module.common.data.respository.fans;

import module.common.base.CommonListResp;
import module.common.data.DataResult;
import module.common.data.entiry.Fans;
import module.common.data.request.FansListReq;
import module.common.data.respository.user.UserRepository;

public class FansRepository {

    /**
     * Built on the first getInstance call, under the class lock.
     */
    private static FansRepository INSTANCE;

    private final FansRemote mRemote;

    private final FansLocal mLocal;

    private FansRepository() {
        mRemote = new FansRemote();
        mLocal = new FansLocal();
    }

    public static FansRepository getInstance() {
        if (null == INSTANCE) {
            synchronized (FansRepository.class) {
                if (null == INSTANCE) {
                    INSTANCE = new FansRepository();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * 获取粉丝列表数据
     */
    public DataResult<CommonListResp<Fans>> getFansData(FansListReq req, int envType) {
        DataResult<CommonListResp<Fans>> result = mRemote.getFansList(UserRepository
                .getInstance()
                .getToken(),req, envType);
        if (result.getStatus() == 401) {
            String newToken = UserRepository.getInstance().refreshToken(envType);
            if (newToken == null) {
                result.setStatus(401);
            }
            result = mRemote.getFansList(UserRepository
                    .getInstance()
                    .getToken(),req, envType);
        }
        return result;
    }

}
