/*
 * Gives callers one shared entry point for goods data, sending network requests to a remote source
 * and search-history storage to a local database. Most remote calls read the current token from
 * UserRepository. When the result has status 401, they ask UserRepository to refresh the token
 * and, if that returns non-null, repeat the same request once with the token read again.
 * Search-history methods first look up the logged-in user and do nothing, or return an empty list,
 * when there is none. Several goods-list methods then build a label list for each item from its
 * keyword fields.
 */
package module.common.data.respository.goods;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import module.common.data.DataResult;
import module.common.data.entiry.Banner;
import module.common.data.entiry.Brand;
import module.common.data.entiry.Goods;
import module.common.data.entiry.GoodsCategory;
import module.common.data.entiry.GoodsHistorySearch;
import module.common.data.entiry.RFQMessage;
import module.common.data.entiry.SkuAttribute;
import module.common.data.entiry.SkuAttributeValue;
import module.common.data.entiry.SpellGroup;
import module.common.data.entiry.UserInfo;
import module.common.data.request.CateGooodsListReq;
import module.common.data.request.MyCommentsReq;
import module.common.data.request.QueryObjReq;
import module.common.data.request.RecommendGoodsReq;
import module.common.data.request.RfqReleaseReq;
import module.common.data.response.CollectGoodsResp;
import module.common.data.response.GoodsListResp;
import module.common.data.respository.user.UserRepository;
import module.common.utils.GsonUtils;
import module.common.utils.LogUtils;

public class GoodsRepository {
    /**
     * Lazily created single instance; getInstance is the only place it is assigned.
     */
    private static GoodsRepository INSTANCE;
    /**
     * Both sources are created once in the private constructor and are shared by every call on the
     * singleton.
     */
    private final GoodsRemote mRemote;
    private final GoodsLocal mLocal;

    private GoodsRepository() {
        mRemote = new GoodsRemote();
        mLocal = new GoodsLocal();
    }

    /**
     * Double-checked creation. The outer null test skips the lock once the instance exists. The
     * inner test stops two threads that both saw null from each building a repository.
     */
    public static GoodsRepository getInstance() {
        if (INSTANCE == null) {
            synchronized (GoodsRepository.class) {
                if (INSTANCE == null) {
                    INSTANCE = new GoodsRepository();
                }
            }
        }
        return INSTANCE;
    }
    /**
     * Passes the current token straight through. Unlike most methods here, a 401 result goes back
     * to the caller with no refresh or retry.
     */
    public DataResult<List<Goods>> getRecommendGoods(RecommendGoodsReq recommendGoodsReq){
        return mRemote.getRecommendGoods(UserRepository.getInstance().getToken(),recommendGoodsReq);
    }
    /**
     * No 401 handling either: the remote result is returned unchanged.
     */
    public DataResult<List<CollectGoodsResp.Data>> getCollect(MyCommentsReq req){
        return mRemote.getCollect(UserRepository.getInstance().getToken(), req);
    }
    /**
     * This is the pattern most methods below follow. Call once with the current token; on 401,
     * refresh, and if the refresh returns a value, call again. The retry reads the token from
     * UserRepository again instead of using the refresh's return value. Only one retry is made, so
     * a second 401 is returned as is.
     */
    public DataResult<Goods> getGoodsDetail(String goodsId,String actId,int languageMarket) {
        DataResult<Goods> result=mRemote.getGoodsDetail(UserRepository.getInstance().getToken(),goodsId,actId,languageMarket);
        if (result.getStatus()==401){
            //token过期，刷新token
            String userResult = UserRepository.getInstance().refreshToken(languageMarket);
            // A null refresh result keeps the first response, with status 401, as the method's
            // result, so the caller sees the original failure.
            if (userResult==null){
                result.setStatus(401);
            }else {
                result=mRemote.getGoodsDetail(UserRepository.getInstance().getToken(),goodsId,actId,languageMarket);
            }
        }
        return result;
    }

    /**
     * The query map is passed unchanged to both attempts.
     */
    public DataResult<List<GoodsCategory>> getCategories(Map<String, Object> map, int languageMarket){
        DataResult<List<GoodsCategory>> result=mRemote.getCategories(UserRepository.getInstance().getToken(),map, languageMarket);
        if (result.getStatus()==401){
            //token过期，刷新token
            String userResult = UserRepository.getInstance().refreshToken(languageMarket);
            if (userResult==null){
                result.setStatus(401);
            }else {
                result=mRemote.getCategories(UserRepository.getInstance().getToken(),map, languageMarket);
            }
        }
        return result;
    }
    public DataResult<List<Banner>> getBannerById(Map<String, Object> map, int languageMarket) {
        // Same single-retry handling as getGoodsDetail, with the banner query map reused for the
        // second attempt.
        DataResult<List<Banner>> result = mRemote.getBannerById(UserRepository.getInstance().getToken(),map, languageMarket);
        if (result.getStatus()==401){
            //token过期，刷新token
            String userResult = UserRepository.getInstance().refreshToken(languageMarket);
            if (userResult==null){
                result.setStatus(401);
            }else {
                result=mRemote.getBannerById(UserRepository.getInstance().getToken(),map, languageMarket);
            }
        }
        return result;
    }
    public DataResult<List<Goods>> getGoodsListByCateId(QueryObjReq queryObjReq) {
        DataResult<List<Goods>> result = mRemote.getGoodsListByCateId(UserRepository.getInstance().getToken(),queryObjReq);
        if (result.getStatus()==401){
            //token过期，刷新token
            String userResult = UserRepository.getInstance().refreshToken(queryObjReq.getLanguageMarket());
            if (userResult==null){
                result.setStatus(401);
            }else {
                result=mRemote.getGoodsListByCateId(UserRepository.getInstance().getToken(),queryObjReq);
            }
        }
        // Labels are built after any retry, so they land on whichever list is finally returned. A
        // null or empty list is left as it is.
        setGoodsLabels(result.getT());
        return result;
    }



    //搜索关键字列表
    public List<GoodsHistorySearch> getSearchHistories() {
        //应该从本地数据库获取
        UserInfo userInfo=UserRepository.getInstance().getUserInfo();
        // Besides this check, GoodsLocal separately rejects an empty user id, so both a missing
        // user and an empty id yield an empty list.
        if (userInfo!=null){
            return mLocal.getSearchHistories(userInfo.getUserId());
        }else {
            return new ArrayList<>();
        }
    }
    public void clearHistories() {
        UserInfo userInfo=UserRepository.getInstance().getUserInfo();
        if (userInfo!=null){
            // Does nothing when no user is logged in. The boolean from the local clear is
            // discarded, so callers cannot tell whether anything was removed.
            mLocal.clearSearchHistories(userInfo.getUserId());
        }
    }
    //保存搜索关键字
    public void saveSearchHistory(String keyWord) {
        UserInfo userInfo=UserRepository.getInstance().getUserInfo();
        // A keyword searched while logged out is not recorded.
        if (userInfo!=null){
            mLocal.saveSearchHistory(userInfo.getUserId(),keyWord);
        }
    }

    /**
     * 删除一条历史搜索关键字
     * @param goodsHistorySearch
     */
    public void deleteSearchHistory(GoodsHistorySearch goodsHistorySearch){
        // Takes the stored row object itself, such as one returned by getSearchHistories. No user
        // lookup is done here.
        mLocal.deleteSearchHistory(goodsHistorySearch);
    }

    public DataResult<List<Brand>> getBrands(String cateId,int languageMarket) {
        // Brands are requested for one category id; the id and market are reused unchanged if a
        // retry is needed.
        DataResult<List<Brand>> result = mRemote.getBrands(UserRepository.getInstance().getToken(),cateId, languageMarket);
        if (result.getStatus()==401){
            //token过期，刷新token
            String userResult = UserRepository.getInstance().refreshToken(languageMarket);
            if (userResult==null){
                result.setStatus(401);
            }else {
                result=mRemote.getBrands(UserRepository.getInstance().getToken(),cateId, languageMarket);
            }
        }
        return result;
    }

    public DataResult<List<SkuAttribute>> getSkuAttributes(String goodsId, int languageMarket) {
        // The goods id and market go to both attempts. The token is the only argument that can
        // differ between them.
        DataResult<List<SkuAttribute>> result = mRemote.getSkuAttributes(UserRepository.getInstance().getToken(), goodsId, languageMarket);
        if (result.getStatus()==401){
            //token过期，刷新token
            String userResult = UserRepository.getInstance().refreshToken(languageMarket);
            if (userResult==null){
                result.setStatus(401);
            }else {
                result=mRemote.getSkuAttributes(UserRepository.getInstance().getToken(), goodsId, languageMarket);
            }
        }
        return result;
    }

    public DataResult<List<SkuAttributeValue>> getSkuAttributeValues(String attrgId, int languageMarket) {
        // Looks values up by attrgId rather than by goods id, with the same refresh-and-retry-once
        // handling.
        DataResult<List<SkuAttributeValue>> result = mRemote.getSkuAttributeValues(UserRepository.getInstance().getToken(), attrgId, languageMarket);
        if (result.getStatus()==401){
            //token过期，刷新token
            String userResult = UserRepository.getInstance().refreshToken(languageMarket);
            if (userResult==null){
                result.setStatus(401);
            }else {
                result=mRemote.getSkuAttributeValues(UserRepository.getInstance().getToken(), attrgId, languageMarket);
            }
        }
        return result;
    }

    public DataResult<String> collect(Map<String, Object> map, int languageMarket){
        // Same refresh-and-retry handling, applied to a write. On a 401 followed by a successful
        // refresh, the collect request is sent a second time.
        DataResult<String> result=mRemote.collect(UserRepository.getInstance().getToken(), map, languageMarket);
        if (result.getStatus()==401) {
            String userResult = UserRepository.getInstance().refreshToken(languageMarket);
            if (userResult==null){
                result.setStatus(401);
            }else {
                result=mRemote.collect(UserRepository.getInstance().getToken(), map, languageMarket);
            }
        }
        return result;
    }

    /**
     * Synchronized on the repository, so concurrent calls to this method run one at a time. It
     * sends no token and has no 401 path, and it labels whatever goods list comes back.
     */
    public synchronized DataResult<List<Goods>> getSaleGoodsListByParams(QueryObjReq req, int languageMarket) {
        LogUtils.i("getTravelGoodsListByCateId----req=" + GsonUtils.toJson(req));
        DataResult<List<Goods>> result = mRemote.getSalesGoodsList(req, languageMarket);
        List<Goods> goodsList = result.getT();
        LogUtils.i("getTravelGoodsListByCateId----resp=" + GsonUtils.toJson(goodsList));
        setGoodsLabels(goodsList);
        return result;
    }

    public void addBrowseRecord(String goodId, int languageMarket){
        String token = UserRepository.getInstance().getToken();
        //如果用户未登录，不上传浏览记录
        if (!TextUtils.isEmpty(token)) {
            UserInfo userInfo = UserRepository.getInstance().getUserInfo();
            // Precondition: user info is non-null whenever the token is non-empty, because its id
            // is read without a check.
            DataResult result = mRemote.addBrowseRecord(token, userInfo.getUserId(), goodId, languageMarket);
            if (result.getStatus() == 401) {
                // On 401, one refresh and one retry are made. The retry's result is not inspected,
                // since the method returns nothing.
                String userResult = UserRepository.getInstance().refreshToken(languageMarket);
                if (userResult!=null) {
                    // User info is read again after the refresh instead of reusing the earlier
                    // object.
                    userInfo = UserRepository.getInstance().getUserInfo();
                    mRemote.addBrowseRecord(UserRepository.getInstance().getToken(), userInfo.getUserId(), goodId, languageMarket);
                }
            }
        }
    }

    public DataResult<List<Goods>> getHistoryVisitGoods(QueryObjReq req, int languageMarket){
        DataResult<List<Goods>> result = mRemote.getHistoryVisitGoods(UserRepository.getInstance().getToken(),req, languageMarket);
        if (result.getStatus()==401){
            //token过期，刷新token
            String userResult = UserRepository.getInstance().refreshToken(languageMarket);
            if (userResult==null){
                result.setStatus(401);
            }else {
                result=mRemote.getHistoryVisitGoods(UserRepository.getInstance().getToken(),req, languageMarket);
            }
        }
        // As in getGoodsListByCateId, labels are set on the final list after any retry.
        setGoodsLabels(result.getT());
        return result;
    }

    /**
     * Applies setGoodsLabel to every item; a null or empty list is skipped without error.
     */
    public void setGoodsLabels(List<Goods> goodsList) {
        if (goodsList != null && !goodsList.isEmpty()) {
            for (Goods goods : goodsList) {
                setGoodsLabel(goods);
            }
        }
    }
    /**
     * Rebuilds labels from keyword, keyword2 and keyword3 in that order, dropping null or empty
     * ones and replacing any earlier list. For example, keyword "new", an empty keyword2 and
     * keyword3 "hot" give ["new", "hot"]. All three empty gives an empty list, not null. A null
     * item is skipped.
     */
    private void setGoodsLabel(Goods goods) {
        if (goods == null) {
            return;
        }
        List<String> labels = new ArrayList<>();
        if (!TextUtils.isEmpty(goods.getKeyword())) {
            labels.add(goods.getKeyword());
        }
        if (!TextUtils.isEmpty(goods.getKeyword2())) {
            labels.add(goods.getKeyword2());
        }
        if (!TextUtils.isEmpty(goods.getKeyword3())) {
            labels.add(goods.getKeyword3());
        }
        goods.setLabels(labels);
    }
    public DataResult<List<Goods>> getNewGoodsList(QueryObjReq req, int languageMarket){
        // Unlike getGoodsListByCateId, the new-goods list is returned without labels being set.
        DataResult<List<Goods>> result = mRemote.getNewGoodsList(UserRepository.getInstance().getToken(),req,languageMarket);
        if (result.getStatus()==401){
            //token过期，刷新token
            String userResult = UserRepository.getInstance().refreshToken(languageMarket);
            if (userResult==null){
                result.setStatus(401);
            }else {
                result=mRemote.getNewGoodsList(UserRepository.getInstance().getToken(),req,languageMarket);
            }
        }
        return result;
    }
    public DataResult<List<Goods>> getGoodsListByParams(CateGooodsListReq cateGooodsListReq, int languageMarket){
        // No token and no 401 handling. The remote result is returned as given, without labels.
        return mRemote.getGoodsListByParams(cateGooodsListReq,languageMarket);
    }
    public DataResult<List<Goods>> getGroupBuying(QueryObjReq queryObjReq, int languageMarket) {
        // Backed by the remote home-activity goods call, with the usual single retry on 401.
        DataResult<List<Goods>> result = mRemote.getHomeActivityGoodsList(UserRepository.getInstance().getToken(),queryObjReq,languageMarket);
        if (result.getStatus()==401){
            //token过期，刷新token
            String userResult = UserRepository.getInstance().refreshToken(languageMarket);
            if (userResult==null){
                result.setStatus(401);
            }else {
                result=mRemote.getHomeActivityGoodsList(UserRepository.getInstance().getToken(),queryObjReq,languageMarket);
            }
        }
        return result;
    }
    public DataResult<List<Goods>> getGoldMerchantGoods(QueryObjReq queryObjReq, int languageMarket) {
        // This call and getOntimeGoods send no token and have no refresh path.
        return mRemote.getGoldMerchantGoods(queryObjReq,languageMarket);
    }
    public DataResult<List<Goods>> getOntimeGoods(QueryObjReq queryObjReq, int languageMarket) {
        return mRemote.getOntimeGoods(queryObjReq,languageMarket);
    }
    public DataResult<List<GoodsCategory>> getAllCategoryTree(String categoryLevel,int languageMarket) {
        // The level string is passed unchanged to both attempts; the result is returned as the
        // remote source builds it.
        DataResult<List<GoodsCategory>> result= mRemote.getAllCategoryTree(UserRepository.getInstance().getToken(),categoryLevel,languageMarket);
        if (result.getStatus()==401){
            //token过期，刷新token
            String userResult = UserRepository.getInstance().refreshToken(languageMarket);
            if (userResult==null){
                result.setStatus(401);
            }else {
                result=mRemote.getAllCategoryTree(UserRepository.getInstance().getToken(),categoryLevel,languageMarket);
            }
        }
        return result;
    }
    public DataResult<String> releaseRFQ(RfqReleaseReq rfqReleaseReq, int languageMarket) {
        // On a 401 followed by a successful refresh, the release request is sent a second time
        // with the new token.
        DataResult<String> result= mRemote.releaseRFQ(UserRepository.getInstance().getToken(),rfqReleaseReq,languageMarket);
        if (result.getStatus()==401){
            //token过期，刷新token
            String userResult = UserRepository.getInstance().refreshToken(languageMarket);
            if (userResult==null){
                result.setStatus(401);
            }else {
                result=mRemote.releaseRFQ(UserRepository.getInstance().getToken(),rfqReleaseReq,languageMarket);
            }
        }
        return result;
    }
    public DataResult<List<RFQMessage>> getRFQMessages(QueryObjReq queryObjReq, int languageMarket) {
        // Same single-retry handling; the query object is reused for the second attempt.
        DataResult<List<RFQMessage>> result= mRemote.getRFQMessages(UserRepository.getInstance().getToken(),queryObjReq,languageMarket);
        if (result.getStatus()==401){
            //token过期，刷新token
            String userResult = UserRepository.getInstance().refreshToken(languageMarket);
            if (userResult==null){
                result.setStatus(401);
            }else {
                result=mRemote.getRFQMessages(UserRepository.getInstance().getToken(),queryObjReq,languageMarket);
            }
        }
        return result;
    }
    public DataResult<String> sendRFQMessage(RFQMessage message, int languageMarket) {
        // As with releaseRFQ, a 401 can lead to the message being sent twice, the second time with
        // the refreshed token.
        DataResult<String> result= mRemote.sendRFQMessage(UserRepository.getInstance().getToken(),message,languageMarket);
        if (result.getStatus()==401){
            //token过期，刷新token
            String userResult = UserRepository.getInstance().refreshToken(languageMarket);
            if (userResult==null){
                result.setStatus(401);
            }else {
                result=mRemote.sendRFQMessage(UserRepository.getInstance().getToken(),message,languageMarket);
            }
        }
        return result;
    }
    public DataResult<GoodsListResp> getActivityGoodsList(QueryObjReq queryObjReq, int languageMarket) {
        // The response type here is GoodsListResp instead of a bare list, and no labels are set on
        // it.
        DataResult<GoodsListResp> result = mRemote.getActivityGoodsList(UserRepository.getInstance().getToken(),queryObjReq,languageMarket);
        if (result.getStatus()==401){
            //token过期，刷新token
            String userResult = UserRepository.getInstance().refreshToken(languageMarket);
            if (userResult==null){
                result.setStatus(401);
            }else {
                result=mRemote.getActivityGoodsList(UserRepository.getInstance().getToken(),queryObjReq,languageMarket);
            }
        }
        return result;
    }
    public DataResult<String> readRFQMessages(Map<String, Object> queryObjReq, int languageMarket) {
        // Marking messages read follows the same refresh-then-retry-once path.
        DataResult<String> result= mRemote.readRFQMessages(UserRepository.getInstance().getToken(),queryObjReq,languageMarket);
        if (result.getStatus()==401){
            //token过期，刷新token
            String userResult = UserRepository.getInstance().refreshToken(languageMarket);
            if (userResult==null){
                result.setStatus(401);
            }else {
                result=mRemote.readRFQMessages(UserRepository.getInstance().getToken(),queryObjReq,languageMarket);
            }
        }
        return result;
    }
    public DataResult<List<Goods>> getSalesGoodsList(QueryObjReq queryObjReq, int languageMarket) {
        // Unlike its neighbours, this remote call takes no token argument. On 401 the token is
        // still refreshed, and the same call is repeated with the same two arguments.
        DataResult<List<Goods>> result = mRemote.getSalesGoodsList(queryObjReq,languageMarket);
        if (result.getStatus()==401){
            //token过期，刷新token
            String userResult = UserRepository.getInstance().refreshToken(languageMarket);
            if (userResult==null){
                result.setStatus(401);
            }else {
                result=mRemote.getSalesGoodsList(queryObjReq,languageMarket);
            }
        }
        return result;
    }
    public DataResult<List<Goods>> getCustomGoodsList(QueryObjReq queryObjReq, int languageMarket) {
        // Same single retry, with the token read again after the refresh.
        DataResult<List<Goods>> result = mRemote.getCustomGoodsList(UserRepository.getInstance().getToken(),queryObjReq,languageMarket);
        if (result.getStatus()==401){
            //token过期，刷新token
            String userResult = UserRepository.getInstance().refreshToken(languageMarket);
            if (userResult==null){
                result.setStatus(401);
            }else {
                result=mRemote.getCustomGoodsList(UserRepository.getInstance().getToken(),queryObjReq,languageMarket);
            }
        }
        return result;
    }
    public DataResult<List<GoodsCategory>> getTwoCategories(Map<String, Object> queryObjReq, int languageMarket) {
        // The map is passed unchanged to both attempts.
        DataResult<List<GoodsCategory>> result = mRemote.getTwoCategories(UserRepository.getInstance().getToken(),queryObjReq,languageMarket);
        if (result.getStatus()==401){
            //token过期，刷新token
            String userResult = UserRepository.getInstance().refreshToken(languageMarket);
            if (userResult==null){
                result.setStatus(401);
            }else {
                result=mRemote.getTwoCategories(UserRepository.getInstance().getToken(),queryObjReq,languageMarket);
            }
        }
        return result;
    }
    public DataResult<String> cancelCollect(Map<String, Object> map, int languageMarket) {
        // Same single-retry handling for removing a collection; the map is reused on the retry.
        DataResult<String> result = mRemote.cancelCollect(UserRepository.getInstance().getToken(),map,languageMarket);
        if (result.getStatus()==401){
            //token过期，刷新token
            String userResult = UserRepository.getInstance().refreshToken(languageMarket);
            if (userResult==null){
                result.setStatus(401);
            }else {
                result=mRemote.cancelCollect(UserRepository.getInstance().getToken(),map,languageMarket);
            }
        }
        return result;
    }
    public DataResult<List<GoodsCategory>> getActivityCategories(Map map, int languageMarket) {
        // Takes a raw Map and passes it through unchanged.
        DataResult<List<GoodsCategory>> result= mRemote.getActivityCategories(UserRepository.getInstance().getToken(),map,languageMarket);
        if (result.getStatus()==401){
            //token过期，刷新token
            String userResult = UserRepository.getInstance().refreshToken(languageMarket);
            if (userResult==null){
                result.setStatus(401);
            }else {
                result=mRemote.getActivityCategories(UserRepository.getInstance().getToken(),map,languageMarket);
            }
        }
        return result;
    }
    public DataResult<List<Goods>> getActivityGoodsListByCategory(QueryObjReq queryObjReq, int languageMarket) {
        // Goods in this result are returned without labels being set.
        DataResult<List<Goods>> result= mRemote.getActivityGoodsListByCategory(UserRepository.getInstance().getToken(),queryObjReq,languageMarket);
        if (result.getStatus()==401){
            //token过期，刷新token
            String userResult = UserRepository.getInstance().refreshToken(languageMarket);
            if (userResult==null){
                result.setStatus(401);
            }else {
                result=mRemote.getActivityGoodsListByCategory(UserRepository.getInstance().getToken(),queryObjReq,languageMarket);
            }
        }
        return result;
    }
    public DataResult<List<SpellGroup>> getSpellGroupList(Map<String, Object> map, int languageMarket) {
        // Last of the refresh-on-401 wrappers. The map and market go unchanged to both attempts,
        // and only the token can differ.
        DataResult<List<SpellGroup>> result=mRemote.getSpellGroupList(UserRepository.getInstance().getToken(),map,languageMarket);
        if (result.getStatus()==401){
            //token过期，刷新token
            String userResult = UserRepository.getInstance().refreshToken(languageMarket);
            if (userResult==null){
                result.setStatus(401);
            }else {
                result=mRemote.getSpellGroupList(UserRepository.getInstance().getToken(),map,languageMarket);
            }
        }
        return result;
    }
}
