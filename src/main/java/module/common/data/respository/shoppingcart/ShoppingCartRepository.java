/*
 * Gives callers cart operations without handling tokens themselves. Each method reads the current
 * access token from UserRepository and delegates to ShoppingCartRemote. If that returns 401, it
 * asks UserRepository to refresh the token and repeats the call once. The repeated call's result
 * replaces the first, so callers see only the second attempt's status, message and data. Each
 * method blocks for one or two network requests plus any refresh.
 */
package module.common.data.respository.shoppingcart;

import java.util.List;

import module.common.data.DataResult;
import module.common.data.entiry.ShoppingCart;
import module.common.data.request.AddShoppingCartReq;
import module.common.data.request.DeleteCartGoodsReq;
import module.common.data.respository.user.UserRepository;

public class ShoppingCartRepository {
    private static ShoppingCartRepository INSTANCE;

    private final ShoppingCartRemote mRemote;
    private final ShoppingCartLocal mLocal;

    private ShoppingCartRepository() {
        mRemote = new ShoppingCartRemote();
        mLocal = new ShoppingCartLocal();
    }

    /**
     * The outer null test skips locking once the instance exists; the inner test stops two threads
     * that both saw null from each building one.
     */
    public static ShoppingCartRepository getInstance() {
        if (INSTANCE == null) {
            synchronized (ShoppingCartRepository.class) {
                if (INSTANCE == null) {
                    INSTANCE = new ShoppingCartRepository();
                }
            }
        }
        return INSTANCE;
    }

    public DataResult<String> addShoppingCart(AddShoppingCartReq req,int languageKey) {
        DataResult<String> dataResult = mRemote.addShoppingCart(UserRepository.getInstance().getToken(), req, languageKey);
        if (dataResult.getStatus() == 401) {
            // A null return keeps the 401; any other return leads to one retry with whatever token
            // getToken reads afterwards.
            if (UserRepository.getInstance().refreshToken(languageKey) == null) {
                dataResult.setStatus(401);
            } else {
                // There is no further retry, so a second 401 reaches the caller as is.
                dataResult = mRemote.addShoppingCart(UserRepository.getInstance().getToken(),req, languageKey);
            }
        }
        return dataResult;
    }

    public DataResult<List<ShoppingCart>> getAllData(int languageKey) {
        // Typical path: a 401 from the first fetch, then a refresh that stores a new token, then a
        // second fetch whose list is returned.
        DataResult<List<ShoppingCart>> result = mRemote.getAllData(UserRepository.getInstance().getToken(), languageKey);
        if (result.getStatus() == 401) {
            if (UserRepository.getInstance().refreshToken(languageKey) == null) {
                result.setStatus(401);
            } else {
                result = mRemote.getAllData(UserRepository.getInstance().getToken(), languageKey);
            }
        }
        return result;
    }


    public DataResult<String> updateCartBuyCount(String cartId, int buyCount, int languageKey) {
        DataResult<String> dataResult = mRemote.updateCartBuyCount(UserRepository.getInstance().getToken(), cartId, buyCount, languageKey);
        if (dataResult.getStatus() == 401) {
            if (UserRepository.getInstance().refreshToken(languageKey) == null) {
                dataResult.setStatus(401);
            } else {
                dataResult = mRemote.updateCartBuyCount(UserRepository.getInstance().getToken(), cartId, buyCount, languageKey);
            }
        }
        return dataResult;
    }

    public DataResult<String> deleteCartGoods(DeleteCartGoodsReq req, int languageKey) {
        DataResult<String> dataResult = mRemote.deleteCartGoods(UserRepository.getInstance().getToken(), req, languageKey);
        if (dataResult.getStatus() == 401) {
            if (UserRepository.getInstance().refreshToken(languageKey) == null) {
                dataResult.setStatus(401);
            } else {
                dataResult = mRemote.deleteCartGoods(UserRepository.getInstance().getToken(), req, languageKey);
            }
        }
        return dataResult;
    }
}
