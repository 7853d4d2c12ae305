/*
 * Process-wide holder for the current UserInfo, kept behind a SoftReference so the garbage
 * collector may drop it under memory pressure. Callers such as CommentLocal must therefore treat a
 * null from getUserInfo as a cue to reload from storage. The singleton is created lazily under a
 * double-checked lock.
 */
package module.common.data.respository;

import java.lang.ref.SoftReference;

import module.common.data.entiry.UserInfo;

public class MemoryCacheRepository {
    private static MemoryCacheRepository instance;
    /**
     * Null until the first save and again after clear.
     */
    private SoftReference<UserInfo> userSoftReference;

    private MemoryCacheRepository() {
    }

    public static MemoryCacheRepository getInstance() {
        if (null == instance) {
            synchronized (MemoryCacheRepository.class) {
                if (null == instance) {
                    instance = new MemoryCacheRepository();
                }
            }
        }
        return instance;
    }

    /**
     * The old reference is cleared before it is replaced; passing null stores an empty reference,
     * so getUserInfo then returns null.
     */
    public void saveUserInfo(UserInfo info) {
        if (userSoftReference != null) {
            userSoftReference.clear();
        }
        userSoftReference = new SoftReference<UserInfo>(info);
    }

    public UserInfo getUserInfo() {
        if (userSoftReference != null) {
            return userSoftReference.get();
        }

        return null;
    }

    public void clear(){
        if (userSoftReference != null) {
            userSoftReference.clear();
            userSoftReference=null;
        }
    }
}
