/*
 * Gives callers one shared instance that wraps ShopRemote for shop, store, goods, banner, merchant
 * and activity requests. Each method reads the current token from UserRepository and calls the
 * matching remote method. On status 401 it asks UserRepository to refresh the token for the same
 * urlType. A null refresh result keeps the 401. Otherwise the request is repeated once with the
 * newly read token, and that second result is returned as-is, even if it is 401 again.
 * getStoreInfo also hands the returned store's goods to GoodsRepository for labelling.
 */
package module.common.data.respository.shop;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import module.common.data.DataResult;
import module.common.data.entiry.Banner;
import module.common.data.entiry.BusinessTypes;
import module.common.data.entiry.Goods;
import module.common.data.entiry.Live;
import module.common.data.entiry.Merchant;
import module.common.data.entiry.Shop;
import module.common.data.entiry.Store;
import module.common.data.request.ApplyStoreReq;
import module.common.data.request.QueryObjReq;
import module.common.data.response.LivesResponse;
import module.common.data.respository.goods.GoodsRepository;
import module.common.data.respository.user.UserRepository;

/**
 * The constructor is private, so getInstance is the only way to obtain a ShopRepository.
 */
public class ShopRepository {
    /**
     * Created on the first getInstance call and never reset by this class.
     */
    private static ShopRepository INSTANCE;

    /**
     * Double-checked locking: the outer null test avoids taking the class lock once the instance
     * exists, and the inner test stops two threads that both saw null from each creating one.
     */
    public static ShopRepository getInstance(){
        if (INSTANCE == null){
            synchronized (ShopRepository.class){
                if (INSTANCE == null){
                    INSTANCE = new ShopRepository();
                }
            }
        }
        return INSTANCE;
    }

    private final ShopRemote mRemote;
    private final ShopLocal mLocal;

    private ShopRepository() {
        mRemote = new ShopRemote();
        mLocal = new ShopLocal();
    }

    /**
     * After a successful refresh the token is read again instead of reusing the first value, so
     * the retry sends the refreshed token.
     */
    public DataResult<Shop> getShopInfo(String shopId, int urlType){
        DataResult<Shop> dr = mRemote.getShopInfo(UserRepository.getInstance().getToken(), shopId, urlType);
        if (dr.getStatus() == 401){
            // When the refresh yields null, no retry is made and the 401 result goes back to the
            // caller.
            if (UserRepository.getInstance().refreshToken(urlType) == null){
                dr.setStatus(401);
            }else{
                dr = mRemote.getShopInfo(UserRepository.getInstance().getToken(), shopId, urlType);
            }
        }
        return  dr;
    }

    /**
     * No token is passed to the remote call here; the refresh-and-retry branch runs only if that
     * result has status 401.
     */
    public DataResult<Store> getStoreInfo(Map<String, Object> param, int urlType){
        DataResult<Store> dr = mRemote.getStoreInfo(param, urlType);
        if (dr.getStatus() == 401){
            if (UserRepository.getInstance().refreshToken(urlType) == null){
                dr.setStatus(401);
            }else{
                dr = mRemote.getStoreInfo(param, urlType);
            }
        }

        // Runs after any retry, so labels are applied to whichever result is returned; a call that
        // produced no store skips labelling.
        Store store = dr.getT();
        if (store != null){
            List<Goods> goodsList = store.getGoodsList();
            // The list is passed exactly as the store holds it, which may be null or empty;
            // handling of such a list lies with GoodsRepository.
            GoodsRepository.getInstance().setGoodsLabels(goodsList);
        }

        return  dr;
    }

    /**
     * A retry after a refresh sends the same ApplyStoreReq object a second time.
     */
    public DataResult<String> applyStore(ApplyStoreReq applyReq, int urlType){
        DataResult<String> dr =  mRemote.applyStore(UserRepository.getInstance().getToken(), applyReq, urlType);
        if (dr.getStatus() == 401){
            if (UserRepository.getInstance().refreshToken(urlType) == null){
                dr.setStatus(401);
            }else{
                dr =  mRemote.applyStore(UserRepository.getInstance().getToken(), applyReq, urlType);
            }
        }
        return dr;
    }

    public DataResult<List<BusinessTypes>> getBusinessTypes(int urlType){
        // The type value 3 is fixed here for both the first call and the retry; callers choose
        // only urlType.
        DataResult<List<BusinessTypes>> dr = mRemote.getBusinessTypes(UserRepository.getInstance().getToken(), 3, urlType);
        if (dr.getStatus() == 401){
            if (UserRepository.getInstance().refreshToken(urlType) == null){
                dr.setStatus(401);
            }else{
                dr = mRemote.getBusinessTypes(UserRepository.getInstance().getToken(), 3, urlType);
            }
        }
        return dr;
    }

    /**
     * Both the first call and any retry use the same storeId; only the token differs.
     */
    public DataResult<List<Banner>> getBanners(String storeId, int urlType){
        DataResult<List<Banner>> dr = mRemote.getBanners(UserRepository.getInstance().getToken(), storeId, urlType);
        if (dr.getStatus() == 401){
            if (UserRepository.getInstance().refreshToken(urlType) == null){
                dr.setStatus(401);
            }else{
                dr = mRemote.getBanners(UserRepository.getInstance().getToken(), storeId, urlType);
            }
        }
        return dr;
    }

    /**
     * The same QueryObjReq is reused for the retry, so paging fields in it must not be changed
     * between the two calls.
     */
    public DataResult<List<Goods>> getGoodsList(QueryObjReq request, int urlType){
        DataResult<List<Goods>> dr = mRemote.getGoodsList(UserRepository.getInstance().getToken(), request, urlType);
        if (dr.getStatus() == 401){
            if (UserRepository.getInstance().refreshToken(urlType) == null){
                dr.setStatus(401);
            }else{
                dr = mRemote.getGoodsList(UserRepository.getInstance().getToken(), request, urlType);
            }
        }
        return dr;
    }

    /**
     * Collect is repeated only after a 401 result and a successful refresh; any other status
     * returns at once.
     */
    public DataResult<String> collect(String storeId, int urlType){
        DataResult<String> dr = mRemote.collect(UserRepository.getInstance().getToken(), storeId, urlType);
        if (dr.getStatus() == 401){
            if (UserRepository.getInstance().refreshToken(urlType) == null){
                dr.setStatus(401);
            }else{
                dr = mRemote.collect(UserRepository.getInstance().getToken(), storeId, urlType);
            }
        }
        return dr;
    }

    /**
     * The caller's map is sent unchanged on both attempts.
     */
    public DataResult<String> updateAttentionStatus(Map<String, Object> param, int urlType){
        DataResult<String> dr = mRemote.updateAttentionStatus(UserRepository.getInstance().getToken(), param, urlType);
        if (dr.getStatus() == 401){
            if (UserRepository.getInstance().refreshToken(urlType) == null){
                dr.setStatus(401);
            }else{
                dr = mRemote.updateAttentionStatus(UserRepository.getInstance().getToken(), param, urlType);
            }
        }
        return dr;
    }

    /**
     * The 401 handling matches the other methods; the merchant data arrives in T only when the
     * final attempt returns SYS1-0001.
     */
    public DataResult<Merchant> getMerchantInfo(Map<String, Object> param, int urlType){
        DataResult<Merchant> dr = mRemote.getMerchantInfo(UserRepository.getInstance().getToken(), param, urlType);
        if (dr.getStatus() == 401){
            if (UserRepository.getInstance().refreshToken(urlType) == null){
                dr.setStatus(401);
            }else{
                dr = mRemote.getMerchantInfo(UserRepository.getInstance().getToken(), param, urlType);
            }
        }
        return dr;
    }

    /**
     * Passes through the full LivesResponse that the remote layer placed in T, including its
     * message.
     */
    public DataResult<LivesResponse> getActivityData(QueryObjReq request, int urlType){
        DataResult<LivesResponse> dr = mRemote.getActivityData(UserRepository.getInstance().getToken(), request, urlType);
        if (dr.getStatus() == 401){
            if (UserRepository.getInstance().refreshToken(urlType) == null){
                dr.setStatus(401);
            }else{
                dr = mRemote.getActivityData(UserRepository.getInstance().getToken(), request, urlType);
            }
        }
        return dr;
    }

    /**
     * Search results are returned without the goods-label step that getStoreInfo applies.
     */
    public DataResult<List<Goods>> searchGoods(QueryObjReq request, int urlType){
        DataResult<List<Goods>> dr = mRemote.searchGoods(UserRepository.getInstance().getToken(), request, urlType);
        if (dr.getStatus() == 401){
            if (UserRepository.getInstance().refreshToken(urlType) == null){
                dr.setStatus(401);
            }else{
                dr = mRemote.searchGoods(UserRepository.getInstance().getToken(), request, urlType);
            }
        }
        return dr;
    }

    /**
     * Takes a HashMap instead of a Map because the remote method it forwards to is declared with
     * HashMap.
     */
    public DataResult<Live> getActivityInfo(HashMap<String, Object> param, int urlType){
        DataResult<Live> dr = mRemote.getActivityInfo(UserRepository.getInstance().getToken(), param, urlType);
        if (dr.getStatus() == 401){
            if (UserRepository.getInstance().refreshToken(urlType) == null){
                dr.setStatus(401);
            }else{
                dr = mRemote.getActivityInfo(UserRepository.getInstance().getToken(), param, urlType);
            }
        }
        return dr;
    }
}
