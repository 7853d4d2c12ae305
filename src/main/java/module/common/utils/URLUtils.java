/*
 * Holds the server paths the app requests, one String constant per endpoint. Most of them end in
 * "?token=" so that a caller forms the query by appending the token, e.g. USER_INFO + "abc" gives
 * "user/info?token=abc". Most constants are plain relative literals with no host. BINDING_WECHAT
 * and BINDING_ACCOUNT_INFO are the only ones passed through abs, which turns a path into a full
 * URL through URLHelper while the class initialises. The group comments mark areas of the app, but
 * several paths in a group use another prefix.
 */
package module.common.utils;

import module.common.type.LanguageType;

/** Server paths; each ends so that the appended token forms the query. */
public class URLUtils {
    /**
     * Calls URLHelper.Companion.getInstance().getFullUrl with the path and a language value that
     * is always LanguageType.CN's, not the one LanguageConfigUtils returns. The result is computed
     * once and kept in the static final field.
     */
    private static String abs(String path) {
        return URLHelper.Companion.getInstance().getFullUrl(path, LanguageType.CN.getValue());
    }

    /**
     * Unlike the other constants, it carries no "?token=" query part.
     */
    public static final String NEW_GOODS = "newGoods";

    // user
    public static final String USER_INFO = "user/info?token=";
    public static final String MODIFY_USER_INFO = "user/modify?token=";
    public static final String SET_PSW = "user/password/modify?token=";
    /**
     * The path, not the name, decides the endpoint: this one requests user/merchant.
     */
    public static final String SERVER_USER_INFO = "user/merchant?token=";
    public static final String MY_QRCODE = "user/qrcode?token=";
    public static final String CONTACTS = "user/contacts?token=";
    public static final String ATTENTION = "user/attention?token=";
    public static final String ATTENTION_STATUS = "user/attention/status?token=";
    public static final String FANS_LIST = "user/fans?token=";
    public static final String MY_ENDORSES = "user/endorses?token=";
    public static final String MESSAGES = "user/messages?token=";
    public static final String USER_CERTIFICATION_INFO = "user/certification/info?token=";
    public static final String SUBMIT_IDENTITY_CARD = "user/certification/submit?token=";
    public static final String BINDING_ALIPAY = "user/binding/alipay?token=";
    /**
     * abs runs during class initialisation, in field order, so URLHelper.Companion.getInstance()
     * must be usable the first time URLUtils is initialised. If it throws, Java raises
     * ExceptionInInitializerError, and later uses of the class fail with NoClassDefFoundError.
     */
    public static final String BINDING_WECHAT = abs("user/binding/wechat?token=");
    /**
     * Because this value is computed rather than literal, it is read from the class at run time,
     * so touching it triggers that initialisation.
     */
    public static final String BINDING_ACCOUNT_INFO = abs("user/binding/info?token=");
    /**
     * Although it sits in the user group, this path is under cos/, and the next one is under
     * clique/.
     */
    public static final String UPLOAD_SIGN = "cos/sign?token=";
    public static final String CLIQUE_CATEGORY = "clique/category?token=";
    // address
    public static final String ADDRESS = "address/cities?token=";
    public static final String ADDRESS_LIST = "address/list?token=";
    public static final String SAVE_ADDRESS = "address/save?token=";
    public static final String DELETE_ADDRESS = "address/delete?token=";
    /**
     * The name DEFAULT_USER_SHIPPING maps to address/default; every path in this group shares the
     * address/ prefix.
     */
    public static final String DEFAULT_USER_SHIPPING = "address/default?token=";
    // comment
    public static final String COMMENT_LIST = "comment/list?token=";
    public static final String PUBLISH_COMMENT = "comment/publish?token=";
    public static final String MY_COMMENT = "comment/mine?token=";
    // dynamic
    public static final String DYNAMIC_RECOMMEND_LIST = "dynamic/recommend?token=";
    public static final String DYNAMIC_FRIEND_LIST = "dynamic/friend?token=";
    public static final String DYNAMIC_CITY_LIST = "dynamic/city?token=";
    public static final String DYNAMIC_OTHER_LIST = "dynamic/other?token=";
    public static final String DYNAMIC_SEARCH = "dynamic/search?token=";
    public static final String DYNAMIC_MERCHANT = "dynamic/merchant?token=";
    public static final String DYNAMIC_DELETE = "dynamic/delete?token=";
    public static final String DYNAMIC_ADD_BLACKLIST = "dynamic/blacklist?token=";
    public static final String MY_DYNAMIC = "dynamic/mine?token=";
    public static final String PUBLISH_DYNAMIC = "dynamic/publish?token=";
    public static final String ENDORSE = "dynamic/endorse?token=";
    public static final String COLLECT_DYNAMIC = "dynamic/collect?token=";
    /**
     * COLLECT_DYNAMIC is dynamic/collect and this list is dynamic/collects, so the two paths
     * differ by one letter.
     */
    public static final String COLLECT_DYNAMICIE_LIST = "dynamic/collects?token=";
    public static final String LOOK_RANKING = "ranking/look?token=";
    public static final String RICH_RANKING = "ranking/rich?token=";
    public static final String STAR_WORK_RANKING = "ranking/starWork?token=";
    /**
     * ENDORSE above is dynamic/endorse; this ranking uses ranking/endorse.
     */
    public static final String ENDORSE_RANKING = "ranking/endorse?token=";
    // gift
    public static final String GIFT_CATEGORY = "gift/category?token=";
    public static final String GIFT_LIST = "gift/list?token=";
    public static final String GIVE_GIFT = "gift/give?token=";
    public static final String MY_GIFTS = "gift/mine?token=";
    // live / activity / report
    public static final String LIVE_LIST = "live/list?token=";
    public static final String LIVE_PRAISE = "live/praise?token=";
    /**
     * LIVE_ATTENTION is live/attention, separate from ATTENTION (user/attention) and
     * STORE_ATTENTION (store/attention).
     */
    public static final String LIVE_ATTENTION = "live/attention?token=";
    public static final String ACTIVITY_DETAIL = "activity/detail?token=";
    public static final String ACTIVITY_LIVE = "activity/live?token=";
    /**
     * This activity video path is activity/video, while GOODS_VIDEO_LIST further down is
     * video/goods/list.
     */
    public static final String ACTIVITY_GOODS_VIDEO = "activity/video?token=";
    public static final String REPORT_TYPE = "report/types?token=";
    public static final String REPORT = "report/submit?token=";
    // money / pay
    public static final String VIRTUAL_MONEY = "money/virtual?token=";
    public static final String BALANCE = "money/balance?token=";
    public static final String RECHARGE_DATA = "money/recharge/list?token=";
    public static final String RECHARGE_ORDER = "money/recharge/order?token=";
    public static final String TOP_UP = "money/topUp?token=";
    public static final String SILVER_SUMMARIZING = "money/silver/summary?token=";
    public static final String AWARD_DETAIL = "money/award/detail?token=";
    public static final String ACCOUNTING_DATE = "money/accounting/dates?token=";
    public static final String WITHDRAW = "money/withdraw?token=";
    public static final String PAY = "pay/pay?token=";
    public static final String ORDER_PAY_INFO = "pay/info?token=";
    public static final String MUSIC_CATEGORY = "music/category?token=";
    // order
    public static final String CREATE_ORDER = "order/create?token=";
    public static final String ORDER_LIST = "order/list?token=";
    public static final String ORDER_DETAIL = "order/detail?token=";
    public static final String ORDER_CANCEL = "order/cancel?token=";
    public static final String ORDER_DELETE = "order/delete?token=";
    public static final String ORDER_CONFIRM = "order/confirm?token=";
    /**
     * Group orders nest under order/spellGroup/, while SPELL_GROUP_LIST reads
     * goods/spellGroup/list.
     */
    public static final String CREATE_SPELL_GROUP_ORDER = "order/spellGroup/create?token=";
    public static final String JOIN_SPELL_GROUP_ORDER = "order/spellGroup/join?token=";
    // cart
    public static final String ADD_SHOPPING_CART = "cart/add?token=";
    public static final String ALL_SHOPPING_CART = "cart/list?token=";
    public static final String UPDATE_SHOPPINGCART_NUMBER = "cart/update?token=";
    public static final String DELETE_SHOPPINGCART = "cart/delete?token=";
    // store
    public static final String SHOP_INFO = "store/shop/info?token=";
    public static final String APPLY_STORE = "store/apply?token=";
    public static final String BUSINESS_SCOPE = "store/business/types?token=";
    public static final String STORE_BANNER = "store/banner?token=";
    public static final String STORE_GOODS = "store/goods?token=";
    public static final String STORE_COLLECT = "store/collect?token=";
    public static final String STORE_ATTENTION = "store/attention?token=";
    public static final String MERCHANT_INFO = "store/merchant/info?token=";
    // goods / video
    public static final String GOODS_LIST_BY_PARAMS = "goods/list/params?token=";
    public static final String GOODS_VIDEO_LIST = "video/goods/list?token=";
    public static final String GOODS_RECOMMEND = "goods/recommend?token=";
    public static final String GOODS_COLLECT_LIST = "goods/collect/list?token=";
    public static final String GOODS_DETAIL = "goods/detail?token=";
    public static final String GOODS_CATEGORIES = "goods/category/list?token=";
    public static final String GOODS_CATEGORY_TREE = "goods/category/tree?token=";
    public static final String GOODS_TWO_CATEGORIES = "goods/category/two?token=";
    public static final String GOODS_BANNER = "index/banner?token=";
    public static final String GOODS_LIST_BY_CATE = "goods/list/cate?token=";
    public static final String GOODS_BRANDS = "goods/brands?token=";
    public static final String GOODS_SKU_ATTRS = "goods/sku/attrs?token=";
    public static final String GOODS_SKU_ATTR_VALUES = "goods/sku/values?token=";
    /**
     * Collecting and cancelling use separate paths, goods/collect and goods/collect/cancel.
     * GOODS_COLLECT_LIST reads goods/collect/list.
     */
    public static final String GOODS_COLLECT = "goods/collect?token=";
    public static final String GOODS_CANCEL_COLLECT = "goods/collect/cancel?token=";
    public static final String GOODS_SALES_LIST = "goods/list/sales?token=";
    public static final String GOODS_NEW_LIST = "goods/list/new?token=";
    public static final String GOODS_CUSTOM_LIST = "goods/list/custom?token=";
    public static final String GOODS_GOLD_MERCHANT = "goods/list/goldMerchant?token=";
    public static final String GOODS_ONTIME = "goods/list/ontime?token=";
    public static final String BROWSE_RECORD_ADD = "goods/browse/add?token=";
    public static final String BROWSE_RECORD_LIST = "goods/browse/list?token=";
    public static final String SPELL_GROUP_LIST = "goods/spellGroup/list?token=";
    public static final String ACTIVITY_CATEGORIES = "activity/category?token=";
    public static final String ACTIVITY_GOODS_LIST = "activity/goods/list?token=";
    public static final String ACTIVITY_HOME_GOODS = "activity/goods/home?token=";
    public static final String ACTIVITY_GOODS_BY_CATEGORY = "activity/goods/category?token=";
    // RFQ
    public static final String RFQ_RELEASE = "rfq/release?token=";
    public static final String RFQ_MESSAGE_SEND = "rfq/message/send?token=";
    public static final String RFQ_MESSAGE_READ = "rfq/message/read?token=";
    public static final String RFQ_MESSAGE_LIST = "rfq/message/list?token=";
}
