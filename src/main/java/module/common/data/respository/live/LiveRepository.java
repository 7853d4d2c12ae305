/*
 * Gives the rest of the app the live-stream operations through a lazily created singleton that
 * adds token handling around LiveRemote. Each method reads the current token from UserRepository,
 * calls the matching remote method, and on status 401 asks UserRepository to refresh the token for
 * the same userType. If the refresh returns null, the 401 result is returned; otherwise the call
 * is repeated once with the token UserRepository now holds, and that second result is returned as
 * is. The remote calls are synchronous, so every method here runs network I/O on the calling
 * thread.
 */
package module.common.data.respository.live;

import java.util.List;
import java.util.Map;

import module.common.data.DataResult;
import module.common.data.entiry.Live;
import module.common.data.entiry.ReportCategory;
import module.common.data.request.QueryObjReq;
import module.common.data.request.ReportReq;
import module.common.data.respository.user.UserRepository;

public class LiveRepository {
    /**
     * Assigned only inside the class lock in getInstance and read without the lock on the fast
     * path.
     */
    private static LiveRepository INSTANCE;
    private final LiveRemote mRemote;
    private final LiveLocal mLocal;

    private LiveRepository() {
        mRemote = new LiveRemote();
        mLocal = new LiveLocal();
    }

    /**
     * INSTANCE is checked twice: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads that both saw null from each creating one.
     */
    public static LiveRepository getInstance() {
        if (INSTANCE == null) {
            synchronized (LiveRepository.class) {
                if (INSTANCE == null) {
                    INSTANCE = new LiveRepository();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Example: the first call returns 401 and refreshToken gives a non-null value, so the query is
     * sent again with the new token; if that second call also returns 401, the result is returned
     * unchanged with no further retry.
     */
    public DataResult<List<Live>> getLiveData(QueryObjReq queryObjReq, int userType) {
        DataResult<List<Live>> dataResult = mRemote.getLiveData(UserRepository.getInstance().getToken(), queryObjReq, userType);
        if (dataResult.getStatus() == 401) {
            if (UserRepository.getInstance().refreshToken(userType) == null) {
                // Re-sets the status the result already holds, so the caller receives the 401 from
                // the first attempt.
                dataResult.setStatus(401);
            } else {
                // getToken() is called again rather than reusing the first token, so the retry
                // uses whatever token UserRepository holds after the refresh.
                dataResult = mRemote.getLiveData(UserRepository.getInstance().getToken(), queryObjReq, userType);
            }
        }
        return dataResult;
    }


    /**
     * The same objectMap instance is sent unchanged on both attempts.
     */
    public DataResult<String> updatePraiseStatus(Map<String, Object> objectMap, int userType) {
        DataResult<String> dataResult = mRemote.updatePraiseStatus(UserRepository.getInstance().getToken(), objectMap, userType);
        if (dataResult.getStatus() == 401) {
            if (UserRepository.getInstance().refreshToken(userType) == null) {
                dataResult.setStatus(401);
            } else {
                dataResult = mRemote.updatePraiseStatus(UserRepository.getInstance().getToken(), objectMap, userType);
            }
        }
        return dataResult;
    }

    /**
     * Follows the same single-retry rule as the other methods, using the attention endpoint.
     */
    public DataResult<String> updateAttentionStatus(Map<String, Object> objectMap, int userType) {
        DataResult<String> dataResult = mRemote.updateAttentionStatus(UserRepository.getInstance().getToken(), objectMap, userType);
        if (dataResult.getStatus() == 401) {
            if (UserRepository.getInstance().refreshToken(userType) == null) {
                dataResult.setStatus(401);
            } else {
                dataResult = mRemote.updateAttentionStatus(UserRepository.getInstance().getToken(), objectMap, userType);
            }
        }
        return dataResult;
    }

    /**
     * Returns one Live, whose data is set only when the final attempt reports the success code.
     */
    public DataResult<Live> getLookPeopleTotal(Map<String, Object> objectMap, int userType) {
        DataResult<Live> dataResult = mRemote.getLookPeopleTotal(UserRepository.getInstance().getToken(), objectMap, userType);
        if (dataResult.getStatus() == 401) {
            if (UserRepository.getInstance().refreshToken(userType) == null) {
                dataResult.setStatus(401);
            } else {
                dataResult = mRemote.getLookPeopleTotal(UserRepository.getInstance().getToken(), objectMap, userType);
            }
        }
        return dataResult;
    }

    /**
     * The QueryObjReq is reused as is for the retry, so any paging fields it holds are the same on
     * both attempts.
     */
    public DataResult<List<Live>> getActivityLiveData(QueryObjReq queryObjReq, int userType) {
        DataResult<List<Live>> dataResult = mRemote.getActivityLiveData(UserRepository.getInstance().getToken(), queryObjReq, userType);
        if (dataResult.getStatus() == 401) {
            if (UserRepository.getInstance().refreshToken(userType) == null) {
                dataResult.setStatus(401);
            } else {
                dataResult = mRemote.getActivityLiveData(UserRepository.getInstance().getToken(), queryObjReq, userType);
            }
        }
        return dataResult;
    }

    /**
     * Takes no request argument because LiveRemote builds the fixed complaint-category body
     * itself.
     */
    public DataResult<List<ReportCategory>> getReportTypes(int userType) {
        DataResult<List<ReportCategory>> dataResult = mRemote.getReportTypes(UserRepository.getInstance().getToken(), userType);
        if (dataResult.getStatus() == 401) {
            if (UserRepository.getInstance().refreshToken(userType) == null) {
                dataResult.setStatus(401);
            } else {
                dataResult = mRemote.getReportTypes(UserRepository.getInstance().getToken(), userType);
            }
        }
        return dataResult;
    }

    /**
     * The report is sent a second time only when the first reply carried the token-expired label,
     * which is checked before the server message is parsed.
     */
    public DataResult<String> report(ReportReq reportReq, int userType) {
        DataResult<String> dataResult = mRemote.report(UserRepository.getInstance().getToken(), reportReq, userType);
        if (dataResult.getStatus() == 401) {
            if (UserRepository.getInstance().refreshToken(userType) == null) {
                dataResult.setStatus(401);
            } else {
                dataResult = mRemote.report(UserRepository.getInstance().getToken(), reportReq, userType);
            }
        }
        return dataResult;
    }


}
