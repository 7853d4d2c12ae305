/*
 * Money calls (virtual currency, payment, balance and an order's pay info) go through one lazily
 * built instance that reads the current token from UserRepository and calls MoneyRemote with it.
 * Every method follows the same order: it calls once, and if the status is 401 it asks
 * UserRepository.refreshToken for a new token. When that returns non-null, MoneyRemote is called
 * again with the token read afresh; otherwise the first result goes back with status 401. At most
 * one retry happens per call.
 */
package module.common.data.respository.money;

import module.common.data.DataResult;
import module.common.data.entiry.GoldSilVerMoney;
import module.common.data.entiry.Money;
import module.common.data.entiry.PayInfo;
import module.common.data.respository.user.UserRepository;
import module.common.type.PayType;

public class MoneyRepository {

    private static MoneyRepository INSTANCE;

    private final MoneyRemote mRemote;
    private final MoneyLocal mLocal;

    private MoneyRepository() {
        mRemote = new MoneyRemote();
        mLocal = new MoneyLocal();
    }

    /**
     * Double-checked creation: the outer test skips the lock once the instance exists, and the
     * inner test stops a second thread that also saw null from building another one.
     */
    public static MoneyRepository getInstance() {
        if (INSTANCE == null) {
            synchronized (MoneyRepository.class) {
                if (INSTANCE == null) {
                    INSTANCE = new MoneyRepository();

                }
            }
        }
        return INSTANCE;
    }

    public DataResult<GoldSilVerMoney> getVirtualMoney(int languageMarket) {
        // The token is read at call time, not stored, so the retry below reads it again after
        // refreshToken has run.
        DataResult<GoldSilVerMoney> result = mRemote.getVirtualMoney(UserRepository.getInstance().getToken(), languageMarket);
        if (result.getStatus() == 401) {
            if (UserRepository.getInstance().refreshToken(languageMarket) == null) {
                result.setStatus(401);
            } else {
                result = mRemote.getVirtualMoney(UserRepository.getInstance().getToken(), languageMarket);
            }
        }
        return result;
    }

    public DataResult<PayInfo> pay(String orderId, PayType payType, int languageMarket) {
        DataResult<PayInfo> result = mRemote.pay(UserRepository.getInstance().getToken(), orderId, payType, languageMarket);
        if (result.getStatus() == 401) {
            if (UserRepository.getInstance().refreshToken(languageMarket) == null) {
                result.setStatus(401);
            } else {
                // The retry sends the same orderId and payType again; if it also reports 401, that
                // result is returned with no further refresh.
                result = mRemote.pay(UserRepository.getInstance().getToken(), orderId, payType, languageMarket);
            }
        }
        return result;
    }

    public DataResult<Money> getBalance(int languageMarket) {
        DataResult<Money> result = mRemote.getBalance(UserRepository.getInstance().getToken(), languageMarket);
        if (result.getStatus() == 401) {
            if (UserRepository.getInstance().refreshToken(languageMarket) == null) {
                result.setStatus(401);
            } else {
                result = mRemote.getBalance(UserRepository.getInstance().getToken(), languageMarket);
            }
        }
        return result;
    }

    public DataResult<PayInfo> getOrderPayInfo(String orderId, int languageMarket) {
        DataResult<PayInfo> result = mRemote.getOrderPayInfo(UserRepository.getInstance().getToken(), orderId, languageMarket);
        if (result.getStatus() == 401) {
            if (UserRepository.getInstance().refreshToken(languageMarket) == null) {
                result.setStatus(401);
            } else {
                result = mRemote.getOrderPayInfo(UserRepository.getInstance().getToken(), orderId, languageMarket);
            }
        }
        return result;
    }
}
