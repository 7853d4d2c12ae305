/*
 * Sends the four shopping-cart requests to the server as blocking OkGo POSTs and turns each reply
 * into a DataResult. Every method builds its URL by appending the caller's token to an endpoint
 * path and resolving it through URLHelper with the language key. It then posts a JSON body and
 * reads the whole reply as text. A reply containing OkGoHelper.TOKEN_PAST_LABEL becomes status
 * 401, which ShoppingCartRepository answers with a token refresh and one retry. Otherwise the text
 * is parsed with Gson, and only the code SYS1-0001 sets status 200.
 */
package module.common.data.respository.shoppingcart;

import com.lzy.okgo.OkGo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import module.common.data.DataResult;
import module.common.data.entiry.ShoppingCart;
import module.common.data.request.AddShoppingCartReq;
import module.common.data.request.DeleteCartGoodsReq;
import module.common.data.response.CommonResp;
import module.common.data.response.ShoppingCartResp;
import module.common.utils.GsonUtils;
import module.common.utils.OkGoHelper;
import module.common.utils.URLHelper;
import module.common.utils.URLUtils;

import org.json.JSONObject;

class ShoppingCartRemote {

    public DataResult<String> addShoppingCart(String token, AddShoppingCartReq req, int languageKey) {
        DataResult<String> cartResult = new DataResult<>();
        try {
            // The token is joined straight onto the path, so an empty token sends the bare
            // endpoint path with nothing after it.
            String body = OkGo.<String>post(URLHelper.Companion.getInstance().getFullUrl(URLUtils.ADD_SHOPPING_CART + token, languageKey))
                    .upJson(GsonUtils.toJson(req))
                    .execute().body().string();
            // The substring test runs on the raw text before any parsing, so the 401 case is
            // caught even when the body would not parse as CommonResp.
            if (body.contains(OkGoHelper.TOKEN_PAST_LABEL)) {
                cartResult.setStatus(401);
            } else {
                CommonResp shoppingCartResp = GsonUtils.parseObject(body, CommonResp.class);
                // The info text is copied for every parsed reply, so a refused request still hands
                // the server's explanation back to the caller.
                cartResult.setMessage(shoppingCartResp.getMessage().getInfo());
                if (shoppingCartResp.getMessage().getCode().equals("SYS1-0001")) {
                    cartResult.setStatus(200);
                }
            }
        } catch (Exception e) {
            // Network errors, unparsable text and a reply without a message object all land here;
            // the result then goes back with no 200 or 401 set by this method.
            e.printStackTrace();
        }
        return cartResult;
    }

    public DataResult<List<ShoppingCart>> getAllData(String token, int languageKey) {
        DataResult<List<ShoppingCart>> cartResult = new DataResult<>();
        try {
            Map<String, Integer> params = new HashMap<>();
            // The language key goes into the body twice, as languageMarket and cateLanguage,
            // besides being used to resolve the URL.
            params.put("languageMarket", languageKey);
            params.put("cateLanguage", languageKey);
            String body = OkGo.<String>post(URLHelper.Companion.getInstance().getFullUrl(URLUtils.ALL_SHOPPING_CART + token, languageKey))
                    .upJson(GsonUtils.toJson(params)).execute().body().string();

            if (body.contains(OkGoHelper.TOKEN_PAST_LABEL)) {
                cartResult.setStatus(401);
            } else {
                ShoppingCartResp shoppingCartResp = GsonUtils.parseObject(body, ShoppingCartResp.class);
                cartResult.setMessage(shoppingCartResp.getMessage().getInfo());
                if (shoppingCartResp.getMessage().getCode().equals("SYS1-0001")) {
                    cartResult.setStatus(200);
                    // The list is attached only on success, so any other outcome returns a result
                    // whose data this method never set.
                    cartResult.setT(shoppingCartResp.getData());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cartResult;
    }

    /**
     * Sends the new quantity for one cart line; buyCount goes out unchecked, so zero or negative
     * values reach the server as given.
     */
    public DataResult<String> updateCartBuyCount(String token, String cartId, int buyCount, int languageKey) {
        DataResult<String> cartResult = new DataResult<>();
        try {
            JSONObject param = new JSONObject();
            param.put("cartId", cartId);
            param.put("buyCount", buyCount);
            param.put("languageMarket", languageKey);

            String body = OkGo.<String>post(URLHelper.Companion.getInstance().getFullUrl(URLUtils.UPDATE_SHOPPINGCART_NUMBER + token, languageKey))
                    .upJson(param.toString())
                    .execute().body().string();
            if (body.contains(OkGoHelper.TOKEN_PAST_LABEL)) {
                cartResult.setStatus(401);
            } else {
                CommonResp shoppingCartResp = GsonUtils.parseObject(body, CommonResp.class);
                cartResult.setMessage(shoppingCartResp.getMessage().getInfo());
                if (shoppingCartResp.getMessage().getCode().equals("SYS1-0001")) {
                    cartResult.setStatus(200);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cartResult;
    }

    /**
     * Removes the goods described by req, with the same 401, parse and SYS1-0001 handling as
     * addShoppingCart.
     */
    public DataResult<String> deleteCartGoods(String token, DeleteCartGoodsReq req, int languageKey) {
        DataResult<String> cartResult = new DataResult<>();
        try {
            String body = OkGo.<String>post(URLHelper.Companion.getInstance().getFullUrl(URLUtils.DELETE_SHOPPINGCART + token, languageKey))
                    .upJson(GsonUtils.toJson(req))
                    .execute().body().string();
            if (body.contains(OkGoHelper.TOKEN_PAST_LABEL)) {
                cartResult.setStatus(401);
            } else {
                CommonResp shoppingCartResp = GsonUtils.parseObject(body, CommonResp.class);
                cartResult.setMessage(shoppingCartResp.getMessage().getInfo());
                if (shoppingCartResp.getMessage().getCode().equals("SYS1-0001")) {
                    cartResult.setStatus(200);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cartResult;
    }

}
