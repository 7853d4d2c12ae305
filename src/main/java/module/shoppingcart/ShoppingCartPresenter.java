/*
 * Drives the shopping cart screen: each method runs its work on an RxJava io thread, emits one
 * value, and delivers it to the view on the Android main thread, adding the subscription to the
 * inherited mCompositeDisposable. Carts carry two separate selections: a store-level isSelected
 * flag used by the modify-all calls and deleteCartGoods, and a per-goods SELECTED/NONE state used
 * for totals, the settle-all check and order building. getCartData chains into computeTotalPrice
 * and isSettleAllSelected on success, and modifyAllSettleStatus chains into computeTotalPrice. The
 * modify calls mutate the passed lists in place.
 */
package module.shoppingcart;

import android.content.Context;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import module.common.base.BasePresenter;
import module.common.data.DataResult;
import module.common.data.entiry.CartGoods;
import module.common.data.entiry.ShoppingCart;
import module.common.data.entiry.SkuAttributeValue;
import module.common.data.request.CreateOrderReq;
import module.common.data.request.DeleteCartGoodsReq;
import module.common.data.respository.shoppingcart.ShoppingCartRepository;
import module.common.status.SelectedStatus;

/**
 * Relies on the inherited mView, mContext, language and mCompositeDisposable fields; every view
 * callback below runs on the main thread and is skipped when mView is null.
 */
public class ShoppingCartPresenter extends BasePresenter<ShoppingCartContact.View> implements ShoppingCartContact.Presenter {

    public ShoppingCartPresenter(Context mContext, ShoppingCartContact.View mView) {
        super(mContext, mView);
    }

    @Override
    public void getCartData() {
        // Converts the repository's ShoppingCart list into CartEntity rows while copying status
        // and message across, so the subscriber branches on the repository's own status.
        mCompositeDisposable.add(Flowable.create((FlowableEmitter<DataResult<List<CartEntity>>> e) -> {
            DataResult<List<CartEntity>> dataResult = new DataResult<>();
            DataResult<List<ShoppingCart>> result = ShoppingCartRepository.getInstance().getAllData(language);
            dataResult.setStatus(result.getStatus());
            dataResult.setMessage(result.getMessage());
            List<CartEntity> newEntities = new ArrayList<>();
            List<ShoppingCart> carts = result.getT();
            // A null or empty cart list yields an empty entity list rather than null, so
            // getCartDataSuccess and the follow-up calls never receive null from this path.
            if (null != carts && !carts.isEmpty()){
                for(ShoppingCart cart : carts){
                    // Each store cart becomes one row tagged with the NORMAL type's ordinal; for
                    // example, three store carts give three NORMAL rows.
                    CartEntity entity = new CartEntity(CartEntity.Type.NORMAL.ordinal(),cart);
                    newEntities.add(entity);
                }
            }
            dataResult.setT(newEntities);
            e.onNext(dataResult);
            e.onComplete();

        }, BackpressureStrategy.DROP)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (null != mView) {
                        mView.hideLoadingUI();
                        // On success the same list feeds computeTotalPrice and
                        // isSettleAllSelected, which report the total and the settle-all flag
                        // through their own later callbacks.
                        if (result.getStatus() == 200){
                            List<CartEntity> carts = result.getT();
                            mView.getCartDataSuccess(carts);
                            computeTotalPrice(carts);
                            isSettleAllSelected(carts);
                        }else if (result.getStatus() == 401){
                            afreshLogin();
                        }else {
                            mView.getCartDataFail(result.getMessage());
                        }
                    }
                })
        );
    }

    @Override
    public void updateCartBuyCount(String cartId, int buyCount) {
        // showLoadingUI is called directly on the calling thread before the request starts;
        // hideLoadingUI in the subscriber closes it for either outcome.
        mView.showLoadingUI();
        mCompositeDisposable.add(Flowable.create((FlowableEmitter<DataResult<String>> e) -> {
            // cartId and buyCount go to the repository unchanged, with the inherited language.
            DataResult<String> result = ShoppingCartRepository.getInstance().updateCartBuyCount(cartId, buyCount,language);
            e.onNext(result);
            e.onComplete();

        }, BackpressureStrategy.DROP)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (null != mView) {
                        mView.hideLoadingUI();
                        if (result.getStatus() == 200){
                            mView.updateCartBuyCountSuccess();
                        }else {
                            mView.updateCartBuyCountFail(result.getMessage());
                        }
                    }
                })
        );
    }


    @Override
    public void computeTotalPrice(List<CartEntity> cartEntities) {
        // Sums salePrice times buyCount over goods in the SELECTED state across all store carts,
        // skipping null carts; a null or empty list yields 0.0.
        mCompositeDisposable.add(Flowable.create((FlowableEmitter<Double> e) -> {
            double totalPrice = 0;
            if (null != cartEntities && !cartEntities.isEmpty()){
                for (CartEntity entity : cartEntities) {
                    ShoppingCart cart = entity.getShoppingCart();
                    if (null != cart){
                        List<CartGoods> cartGoodsList = cart.getCartList();
                        for (CartGoods cartGoods : cartGoodsList) {
                            // Goods in any other state add nothing, so a cart with nothing
                            // selected totals 0.
                            if (cartGoods.getState() == SelectedStatus.SELECTED.ordinal()) {
                                // The price goes through Double.valueOf and then the exact binary
                                // value of that double into BigDecimal; for example, salePrice
                                // 12.5 with buyCount 2 gives 25, which is added to the running
                                // total.
                                BigDecimal price1 = new BigDecimal(Double.valueOf(cartGoods.getSalePrice()));
                                BigDecimal buyCount = new BigDecimal(cartGoods.getBuyCount());
                                BigDecimal price2 = price1.multiply(buyCount);
                                // The running total is converted back to double after each
                                // addition, so it is re-wrapped in a new BigDecimal on every step;
                                // for example, a total of 25 plus 10 gives 35.0.
                                BigDecimal price = new BigDecimal(totalPrice).add(price2);
                                totalPrice = price.doubleValue();
                            }
                        }
                    }
                }
            }
            e.onNext(totalPrice);
            e.onComplete();
        }, BackpressureStrategy.DROP)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(totalPrice -> {
                    if (mView != null) {
                        mView.computeTotalPriceResult(totalPrice);
                    }
                })
        );
    }

    @Override
    public void isModifyAllSelected(List<CartEntity> cartEntities) {
        // Reports true only when every non-null store cart has isSelected set; a null or empty
        // list, or one holding only null carts, reports true.
        mCompositeDisposable.add(Flowable.create((FlowableEmitter<Boolean> e) ->{
            boolean isAllSelected = true;
            if (null != cartEntities && !cartEntities.isEmpty()) {
                for (CartEntity entity : cartEntities) {
                    ShoppingCart cart = entity.getShoppingCart();
                    // The first unselected store cart settles the answer, so the loop stops there;
                    // for example, [selected, unselected, selected] stops at the second cart with
                    // false.
                    if (null != cart && !cart.isSelected()) {
                        isAllSelected = false;
                        break;
                    }
                }
            }
            e.onNext(isAllSelected);
            e.onComplete();
        },BackpressureStrategy.DROP)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(isAllSelected -> {
                    if (null != mView){
                        mView.isModifyAllSelectedResult(isAllSelected);
                    }
                })
        );

    }

    @Override
    public void isSettleAllSelected(List<CartEntity> cartEntities) {
        // Checks the per-goods state rather than the store-level flag: the result is false as soon
        // as any goods item is NONE, and true for a null or empty list.
        mCompositeDisposable.add(Flowable.create((FlowableEmitter<Boolean> e) ->{
            boolean isAllSelected = true;
            if (null != cartEntities && !cartEntities.isEmpty()) {
                for (CartEntity entity : cartEntities) {
                    ShoppingCart cart = entity.getShoppingCart();
                    if (null != cart){
                        List<CartGoods> cartGoodsList = cart.getCartList();
                        for (CartGoods cartGoods : cartGoodsList) {
                            // Only NONE clears the flag, so goods in any other state count as
                            // selected; this break leaves just the inner loop, and later carts are
                            // still scanned without changing the false result.
                            if (cartGoods.getState() == SelectedStatus.NONE.ordinal()) {
                                isAllSelected = false;
                                break;
                            }
                        }
                    }
                }
            }
            e.onNext(isAllSelected);
            e.onComplete();
        },BackpressureStrategy.DROP)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(isAllSelected -> {
                    if (null != mView){
                        mView.isSettleAllSelectedResult(isAllSelected);
                    }
                })
        );
    }

    @Override
    public void modifyAllModifyStatus(List<CartEntity> cartEntities, boolean isAllSelected) {
        // Sets the store-level isSelected flag on every non-null cart in place, then asks the view
        // to redraw from the same objects.
        mCompositeDisposable.add(Flowable.create((FlowableEmitter<Boolean> e) -> {
            // The emitted value is always true; the subscriber ignores it and only triggers
            // refreshAllData.
            Boolean success = true;
            if (null != cartEntities && !cartEntities.isEmpty()) {
                for (CartEntity entity : cartEntities) {
                    ShoppingCart cart = entity.getShoppingCart();
                    if (null != cart){
                        cart.setSelected(isAllSelected);
                    }
                }
            }
            e.onNext(success);
            e.onComplete();
        },BackpressureStrategy.DROP)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(success -> {
                    if (null != mView){
                        mView.refreshAllData();
                    }
                })
        );
    }

    @Override
    public void modifyAllSettleStatus(List<CartEntity> cartEntities, boolean isAllSelected) {
        // Sets every goods item in every non-null store cart to SELECTED when isAllSelected is
        // true, otherwise to NONE, then recomputes the total from the updated list.
        mCompositeDisposable.add(Flowable.create((FlowableEmitter<Boolean> e) -> {
            if (null != cartEntities && !cartEntities.isEmpty()) {
                for (CartEntity entity : cartEntities) {
                    ShoppingCart cart = entity.getShoppingCart();
                    if (null != cart){
                        List<CartGoods> cartGoodsList = cart.getCartList();
                        for (CartGoods cartGoods : cartGoodsList) {
                            if (isAllSelected) {
                                cartGoods.setState(SelectedStatus.SELECTED.ordinal());
                            }else {
                                cartGoods.setState(SelectedStatus.NONE.ordinal());
                            }
                        }
                    }
                }
            }
            e.onNext(true);
            e.onComplete();
        },BackpressureStrategy.DROP)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(success -> {
                    if (null != mView){
                        // computeTotalPrice runs its own io pipeline, so the new total reaches
                        // computeTotalPriceResult in a later main-thread callback, after
                        // refreshAllData has run.
                        computeTotalPrice(cartEntities);
                        mView.refreshAllData();
                    }
                })
        );
    }

    @Override
    public void deleteCartGoods(List<CartEntity> cartEntities, boolean move2Fav) {
        mView.showLoadingUI();
        mCompositeDisposable.add(Flowable.create((FlowableEmitter<DataResult<String>> e) -> {
            // Collects cart ids from store carts whose store-level isSelected flag is set, not
            // from the per-goods SELECTED state; for example, a selected cart with two goods
            // contributes both ids.
            List<String> cartIds = new ArrayList<>();
            if (null != cartEntities && !cartEntities.isEmpty()) {
                for (CartEntity entity : cartEntities) {
                    ShoppingCart cart = entity.getShoppingCart();
                    if (null != cart && cart.isSelected()){
                        List<CartGoods> cartGoodsList = cart.getCartList();
                        // Every goods item's cart id is taken from each selected store cart.
                        for (CartGoods cartGoods : cartGoodsList) {
                            cartIds.add(cartGoods.getCartId());
                        }
                    }
                }
            }
            DataResult<String> result;
            // When nothing was collected, no request is made; the result carries only the
            // localized not-selected message and reaches the view through the same status check as
            // a server response.
            if (cartIds.isEmpty()){
                result = new DataResult<>();
                String message = mContext.getResources().getString(R.string.cart_not_sellected_goods);
                result.setMessage(message);

            }else {
                // move2Fav and the inherited language are sent with the ids; language is also
                // passed separately to the repository call.
                DeleteCartGoodsReq req = new DeleteCartGoodsReq();
                req.setCartIds(cartIds);
                req.setMove2Fav(move2Fav);
                req.setLanguageMarket(language);
                result = ShoppingCartRepository.getInstance().deleteCartGoods(req,language);

            }
            e.onNext(result);
            e.onComplete();
        },BackpressureStrategy.DROP)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (null != mView){
                        mView.hideLoadingUI();
                        // Status 200 reports success with no message; any other status forwards
                        // the result's message.
                        if (result.getStatus() == 200){
                            mView.deleteCartGoodsSuccess();

                        }else {
                            mView.deleteCartGoodsFail(result.getMessage());
                        }
                    }
                })
        );

    }

    /**
     * Builds order request store carts from goods in the SELECTED state. A store cart is added only
     * when some of its goods are selected.
     */
    @Override
    public void getSelectedCartGoods(List<CartEntity> cartEntities) {
        // Each non-null store cart becomes a StoreCart with its id, name and remark, holding one
        // order Cart per selected goods item; null goods items are skipped.
        mCompositeDisposable.add(Flowable.create((FlowableEmitter<List<CreateOrderReq.StoreCart>> e) -> {
            List<CreateOrderReq.StoreCart> storeCarts = new ArrayList<>();
            if (null != cartEntities && !cartEntities.isEmpty()) {
                for (CartEntity entity : cartEntities) {
                    ShoppingCart cart = entity.getShoppingCart();
                    if (null != cart){
                        List<CartGoods> cartGoodsList = cart.getCartList();
                        CreateOrderReq.StoreCart storeCart = new CreateOrderReq.StoreCart();

                        storeCart.setStoreId(cart.getStoreId());
                        storeCart.setStoreName(cart.getStoreName());
                        storeCart.setRemark(cart.getRemark());

                        List<CreateOrderReq.Cart> cartGoods = new ArrayList<>();
                        for (CartGoods cartGood : cartGoodsList) {
                            if (null != cartGood && cartGood.getState() == SelectedStatus.SELECTED.ordinal()) {
                                CreateOrderReq.Cart orderGood = new CreateOrderReq.Cart();
                                orderGood.setGoodsId(cartGood.getGoodsId());
                                orderGood.setActId(cartGood.getActId());
                                orderGood.setBuyCount(cartGood.getBuyCount());
                                orderGood.setPreCount(cartGood.getPreCount());
                                orderGood.setGoodsSkuId(cartGood.getGoodsSkuId());
                                orderGood.setCartId(cartGood.getCartId());
                                // Income and sale price are parsed as doubles, as in computeTotalPrice,
                                // and their fractions dropped.
                                orderGood.setIncome1(Double.valueOf(cartGood.getIncome1()).intValue());
                                orderGood.setGoodsUrl(cartGood.getGoodsUrl());
                                orderGood.setGoodsTitle(cartGood.getGoodsTitle());
                                // For example, a sale price of 19.99 becomes 19, and 5.0 becomes
                                // 5.
                                orderGood.setSalePrice(Double.valueOf(cartGood.getSalePrice()).intValue());
                                // The store id comes from the enclosing store cart, while the
                                // store name comes from the goods item itself.
                                orderGood.setStoreId(cart.getStoreId());
                                orderGood.setStoreName(cartGood.getStoreName());
                                orderGood.setStock(cartGood.getStock());
                                orderGood.setState(cartGood.getState());

                                // SKU attribute items are copied field by field into new
                                // SkuAttributeValue objects; a null list gives an empty list, and
                                // null items are skipped.
                                List<CartGoods.SkuAttrItem> skuAttrItems = cartGood.getSkuAttrItemList();
                                List<SkuAttributeValue> newSkuAttrItems = new ArrayList<>();
                                if (null != skuAttrItems){
                                    for(CartGoods.SkuAttrItem attrItem : skuAttrItems){
                                        if (null != attrItem){
                                            SkuAttributeValue newAttrItem = new SkuAttributeValue();
                                            newAttrItem.setSkuAttrId(attrItem.getSkuAttrId());
                                            newAttrItem.setSkuAttrItemId(attrItem.getSkuAttrItemId());
                                            newAttrItem.setSkuAttrItemName(attrItem.getSkuAttrItemName());
                                            newSkuAttrItems.add(newAttrItem);
                                        }
                                    }
                                }
                                orderGood.setSkuAttrItemList(newSkuAttrItems);
                                cartGoods.add(orderGood);
                            }
                        }
                        storeCart.setCartList(cartGoods);
                        // For example, two stores where only the second has a SELECTED item
                        // produce a one-element list.
                        if (!cartGoods.isEmpty()) storeCarts.add(storeCart);
                    }
                }
            }
            // The list may be empty when nothing is selected; it is still delivered to
            // getSelectedCartGoodsResult.
            e.onNext(storeCarts);
            e.onComplete();
        },BackpressureStrategy.DROP)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (null != mView){
                        mView.getSelectedCartGoodsResult(result);
                    }
                })
        );

    }
}
