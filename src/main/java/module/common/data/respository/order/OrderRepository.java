/*
 * Single shared entry point for order operations. Each public method reads the current token from
 * UserRepository, calls the matching OrderRemote method, and on status 401 calls refreshToken
 * once. A non-null refresh result leads to one more remote call with the token read again; a null
 * one returns the first result with status 401. A second 401 is passed back without another
 * refresh. The instance is built lazily by getInstance and holds one OrderRemote for all calls.
 */
package module.common.data.respository.order;

import java.util.List;

import module.common.data.DataResult;
import module.common.data.entiry.Order;
import module.common.data.entiry.PayOrder;
import module.common.data.request.CreateOrderReq;
import module.common.data.request.QueryObjReq;
import module.common.data.request.SpellGroupSettleReq;
import module.common.data.respository.user.UserRepository;

public class OrderRepository {

    private static OrderRepository INSTANCE;

    private final OrderRemote mRemote;
    private final OrderLocal mLocal;

    private OrderRepository() {
        mRemote = new OrderRemote();
        mLocal = new OrderLocal();
    }

    /**
     * Double-checked creation: the lock is taken only while the instance is still null, and the
     * inner test keeps two racing threads from each building one.
     */
    public static OrderRepository getInstance() {
        if (INSTANCE == null) {
            synchronized (OrderRepository.class) {
                if (INSTANCE == null) {
                    INSTANCE = new OrderRepository();

                }
            }
        }
        return INSTANCE;
    }

    /**
     * 创建订单
     *
     * @param req
     * @return
     */
    public DataResult<PayOrder> createOrder(CreateOrderReq req, int languageMarket) {
        // Only status 401 triggers a retry, and OrderRemote sets 401 only when the reply carries
        // the token label, so failed network calls are never repeated; a retried create sends the
        // same req a second time.
        DataResult<PayOrder> result = mRemote.createOrder(UserRepository.getInstance().getToken(), req, languageMarket);
        if (result.getStatus() == 401) {
            // A null from refreshToken is treated as a failed refresh; setting 401 again keeps the
            // status that callers check for.
            if (UserRepository.getInstance().refreshToken(languageMarket) == null) {
                result.setStatus(401);
            } else {
                // getToken is called again instead of reusing the first value, so this call uses
                // the token as it stands after the refresh.
                result = mRemote.createOrder(UserRepository.getInstance().getToken(), req, languageMarket);
            }
        }
        return result;
    }

    /**
     * 获取订单列表
     *
     * @param req
     * @return
     */
    public DataResult<List<Order>> getOrderList(QueryObjReq req, int languageMarket) {
        // The same req is reused unchanged for the retry.
        DataResult<List<Order>> result = mRemote.getOrderList(UserRepository.getInstance().getToken(), req, languageMarket);
        if (result.getStatus() == 401) {
            if (UserRepository.getInstance().refreshToken(languageMarket) == null) {
                result.setStatus(401);
            } else {
                result = mRemote.getOrderList(UserRepository.getInstance().getToken(), req, languageMarket);
            }
        }
        return result;
    }

    /**
     * 获取订单详情
     *
     * @param orderId
     * @return
     */
    public DataResult<Order> getOrderDetail(String orderId, int languageMarket) {
        // Same call, refresh and retry order as createOrder; orderId and languageMarket are passed
        // unchanged to both attempts.
        DataResult<Order> result = mRemote.getOrderDetail(UserRepository.getInstance().getToken(), orderId, languageMarket);
        if (result.getStatus() == 401) {
            if (UserRepository.getInstance().refreshToken(languageMarket) == null) {
                result.setStatus(401);
            } else {
                result = mRemote.getOrderDetail(UserRepository.getInstance().getToken(), orderId, languageMarket);
            }
        }
        return result;
    }

    /**
     * 取消订单
     *
     * @param orderId
     * @return
     */
    public DataResult<String> cancelOrder(String orderId, int languageMarket) {
        // Same one-retry rule; the retried cancel sends the same orderId.
        DataResult<String> result = mRemote.cancelOrder(UserRepository.getInstance().getToken(), orderId, languageMarket);
        if (result.getStatus() == 401) {
            if (UserRepository.getInstance().refreshToken(languageMarket) == null) {
                result.setStatus(401);
            } else {
                result = mRemote.cancelOrder(UserRepository.getInstance().getToken(), orderId, languageMarket);
            }
        }
        return result;
    }

    /**
     * 删除订单
     *
     * @param orderId
     * @return
     */
    public DataResult<String> deleteOrder(String orderId, int languageMarket) {
        DataResult<String> result = mRemote.deleteOrder(UserRepository.getInstance().getToken(), orderId, languageMarket);
        if (result.getStatus() == 401) {
            if (UserRepository.getInstance().refreshToken(languageMarket) == null) {
                result.setStatus(401);
            } else {
                result = mRemote.deleteOrder(UserRepository.getInstance().getToken(), orderId, languageMarket);
            }
        }
        return result;
    }

    /**
     * 确认订单
     *
     * @param orderId
     * @return
     */
    public DataResult<String> confirmOrder(String orderId, int languageMarket) {
        // Confirm follows the same order; its payload is whatever String OrderRemote.confirmOrder
        // extracted, or null.
        DataResult<String> result = mRemote.confirmOrder(UserRepository.getInstance().getToken(), orderId, languageMarket);
        if (result.getStatus() == 401) {
            if (UserRepository.getInstance().refreshToken(languageMarket) == null) {
                result.setStatus(401);
            } else {
                result = mRemote.confirmOrder(UserRepository.getInstance().getToken(), orderId, languageMarket);
            }
        }
        return result;
    }

    /**
     * 创建拼团订单
     * @param req
     * @param languageMarket
     * @return
     */
    public DataResult<PayOrder> createSpellGroup(SpellGroupSettleReq req, int languageMarket) {
        // Group-order creation follows the same single retry, and a second 401 goes back to the
        // caller unchanged.
        DataResult<PayOrder> result = mRemote.createSpellGroup(UserRepository.getInstance().getToken(), req, languageMarket);
        if (result.getStatus() == 401) {
            if (UserRepository.getInstance().refreshToken(languageMarket) == null) {
                result.setStatus(401);
            } else {
                result = mRemote.createSpellGroup(UserRepository.getInstance().getToken(), req, languageMarket);
            }
        }
        return result;
    }

    /**
     * 加入拼团订单
     * @param req
     * @param languageMarket
     * @return
     */
    public DataResult<PayOrder> joinSpellGroup(SpellGroupSettleReq req, int languageMarket) {
        // Joining uses the same pattern, calling joinSpellGroup with the same req on both
        // attempts.
        DataResult<PayOrder> result = mRemote.joinSpellGroup(UserRepository.getInstance().getToken(), req, languageMarket);
        if (result.getStatus() == 401) {
            if (UserRepository.getInstance().refreshToken(languageMarket) == null) {
                result.setStatus(401);
            } else {
                result = mRemote.joinSpellGroup(UserRepository.getInstance().getToken(), req, languageMarket);
            }
        }
        return result;
    }

}
