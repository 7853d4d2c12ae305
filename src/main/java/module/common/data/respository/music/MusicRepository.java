/*
 * Single shared entry point for music data that passes the current token from UserRepository to
 * MusicRemote.
 */
package module.common.data.respository.music;

import java.util.List;

import module.common.data.DataResult;
import module.common.data.entiry.MusicCategory;
import module.common.data.respository.user.UserRepository;

public class MusicRepository {

    private static MusicRepository INSTANCE;

    private final MusicRemote mRemote;
    private final MusicLocal mLocal;

    private MusicRepository() {
        mRemote = new MusicRemote();
        mLocal = new MusicLocal();
    }

    /**
     * Same double-checked lazy creation as the other repositories.
     */
    public static MusicRepository getInstance() {
        if (INSTANCE == null) {
            synchronized (MusicRepository.class) {
                if (INSTANCE == null) {
                    INSTANCE = new MusicRepository();

                }
            }
        }
        return INSTANCE;
    }

    public DataResult<List<MusicCategory>> getCategories(int languageMarket) {
        // No refresh-and-retry happens here, so a 401 status from MusicRemote reaches the caller
        // unchanged.
        return mRemote.getCategories(UserRepository.getInstance().getToken(), languageMarket);
    }
}
