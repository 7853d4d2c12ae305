/*
 * Static helpers that open screens. Most of them fill a Bundle with extras and pass it through
 * openPath or openBottomToTop, which give the path and bundle to ARouter. The extra keys must
 * match what each target screen reads; a renamed key on either side leaves the target without that
 * value and raises no error. toShopDetail instead starts its screen by class name with an Intent,
 * and toLookPicture navigates from an Activity with a scale-up animation.
 */
package module.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.module.common.R;

import java.util.ArrayList;

import module.common.data.entiry.Goods;
import module.common.data.entiry.Store;
import module.common.data.request.CreateOrderReq;
import module.common.data.request.SpellGroupSettleReq;
import module.common.type.GoodsType;

/**
 * Opens screens by ARouter path, with the extras each target reads.
 */
public class ARouterHelper {

    public static void openPath(Context context, String path) {
        // Delegates with an empty Bundle, so a screen opened this way receives no extras.
        openPath(context, path, new Bundle());
    }

    public static void openPath(Context context, String path, Bundle bundle) {
        // ARouter resolves the path to its registered screen and starts it from the given context.
        ARouter.getInstance().build(path).with(bundle).navigation(context);
    }

    public static void openBottomToTop(Context context, String path) {
        // Like openPath without extras, but using the slide-up transition.
        openBottomToTop(context, path, new Bundle());
    }

    /**
     * The new screen slides up from the bottom.
     */
    public static void openBottomToTop(Context context, String path, Bundle bundle) {
        ARouter.getInstance().build(path).with(bundle)
                .withTransition(R.anim.common_slide_in_bottom, R.anim.common_stay)
                .navigation(context);
    }

    public static void toGoodsDetail(Context context, String goodsId, String actId) {
        // The category defaults to the value of GoodsType.NORMAL.
        toGoodsDetail(context, goodsId, actId, GoodsType.NORMAL.getValue());
    }

    public static void toGoodsDetail(Context context, String goodsId, String actId, int category) {
        Bundle bundle = new Bundle();
        bundle.putString("goodsId", goodsId);
        bundle.putString("actId", actId);
        // category is put as an int extra, while the ids are strings.
        bundle.putInt("category", category);
        openPath(context, "/goods/GoodsActivity", bundle);
    }

    public static void toGoodsVideoDetail(Context context, String goodsId, String storeId) {
        Bundle bundle = new Bundle();
        bundle.putString("goodsId", goodsId);
        bundle.putString("storeId", storeId);
        openPath(context, "/video/VideoDetailActivity", bundle);
    }

    public static void toStoreHome(Context context, String storeId, String goodsId) {
        Bundle bundle = new Bundle();
        bundle.putString("storeId", storeId);
        bundle.putString("goodsId", goodsId);
        openPath(context, "/store/StoreHomeActivity", bundle);
    }

    /**
     * StoreDetailActivity has no route, so it is started by an explicit Intent.
     */
    public static void toShopDetail(Context context, String storeId) {
        try {
            // Because the class is loaded by name at runtime, this module needs no compile-time
            // reference to it. If the class is absent, the call only logs.
            Intent intent = new Intent(context, Class.forName("module.store.detail.StoreDetailActivity"));
            intent.putExtra("storeId", storeId);
            // isSelf is always false when the screen is opened from here.
            intent.putExtra("isSelf", false);
            // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a
            // non-Activity context.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } catch (ClassNotFoundException e) {
            LogUtils.i("toShopDetail: " + e.getMessage());
        }
    }

    public static void toStoreGoodsSearch(Context context, String storeId, String keyword, String cateId) {
        Bundle bundle = new Bundle();
        bundle.putString("storeId", storeId);
        bundle.putString("keyword", keyword);
        bundle.putString("cateId", cateId);
        openPath(context, "/store/StoreGoodsSearchActivity", bundle);
    }

    public static void toStoreInquiry(Context context, Store store, String goodsId) {
        Bundle bundle = new Bundle();
        // With a null store only goodsId is sent, so the target finds no storeId, id or nickname.
        if (store != null) {
            bundle.putString("storeId", store.getId());
            // The key id holds the merchant id, not the store id.
            bundle.putString("id", store.getMerchantId());
            bundle.putString("nickname", store.getStoreName());
        }
        bundle.putString("goodsId", goodsId);
        openPath(context, "/store/StoreInquiryActivity", bundle);
    }

    public static void toSingleChat(Context context, Goods goods) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("goods", goods);
        openPath(context, "/im/SingleChatActivity", bundle);
    }

    public static void toSendInquiry(Context context, Goods goods) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("goods", goods);
        openPath(context, "/RFQ/InquiryActivity", bundle);
    }

    public static void toOrderSettlement(Context context, CreateOrderReq req) {
        Bundle bundle = new Bundle();
        // Here the key entity holds a CreateOrderReq. The spell-group settlement below uses entity
        // for a SpellGroupSettleReq and create_order for the order request.
        bundle.putParcelable("entity", req);
        openPath(context, "/goods/SettleActivity", bundle);
    }

    public static void toSpellGroupSettlement(Context context, CreateOrderReq createOrderReq, SpellGroupSettleReq req, Goods goods) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("create_order", createOrderReq);
        bundle.putParcelable("entity", req);
        bundle.putParcelable("goods", goods);
        openPath(context, "/goods/SpellGroupSettleActivity", bundle);
    }

    /**
     * The picture screen grows out of the tapped view.
     */
    public static void toLookPicture(Activity activity, int position, ArrayList<String> pictures, View view) {
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        bundle.putStringArrayList("pictures", pictures);
        // The scale-up starts at the view's top-left corner (0,0) and spans the view's full width
        // and height, so the new screen grows from the view's bounds.
        ARouter.getInstance().build("/picture/LookPictureActivity").with(bundle)
                .withOptionsCompat(androidx.core.app.ActivityOptionsCompat.makeScaleUpAnimation(view, 0, 0, view.getWidth(), view.getHeight()))
                .navigation(activity);
    }

    public static void toCategoryGoodsList(Context context, int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        openPath(context, "/goods/CategoryGoodsListActivity", bundle);
    }

    public static void toSearchGoodsResult(Context context, String keyword, ArrayList<String> cateIds) {
        Bundle bundle = new Bundle();
        bundle.putString("keyword", keyword);
        bundle.putStringArrayList("cateIds", cateIds);
        openPath(context, "/goods/SearchResultActivity", bundle);
    }

    /**
     * Sends the same storeId and cateId pair as toTicketShop, but on the hotel route.
     */
    public static void toHotelHome(Context context, String storeId, String cateId) {
        Bundle bundle = new Bundle();
        bundle.putString("storeId", storeId);
        bundle.putString("cateId", cateId);
        openPath(context, "/hotel/HotelHomeActivity", bundle);
    }

    public static void toTicketShop(Context context, String storeId, String cateId) {
        Bundle bundle = new Bundle();
        bundle.putString("storeId", storeId);
        bundle.putString("cateId", cateId);
        openPath(context, "/ticket/TicketShopActivity", bundle);
    }

    public static void toHotelCombo(Context context, String goodsId) {
        Bundle bundle = new Bundle();
        bundle.putString("goodsId", goodsId);
        openPath(context, "/hotel/HotelComboActivity", bundle);
    }
}
