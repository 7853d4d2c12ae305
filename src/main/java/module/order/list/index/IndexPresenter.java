/*
 * Loads a paged order list, flattens each order into display rows, and runs per-order actions.
 * getOrderData fills the shared request with the language and an optional status filter, then
 * fetches orders on the IO thread. It converts them through convertData before leaving that
 * thread, and on the main thread it advances the page when rows came back. isRefresh,
 * resetPageNumber and getPageSize read or rewind that same request. The cancel, delete, confirm
 * and getRFQInfo flows each make one repository round trip and report through matching view
 * callbacks, with status 200 treated as success.
 */
package module.order.list.index;

import android.content.Context;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import module.common.base.BasePresenter;
import module.common.data.DataResult;
import module.common.data.entiry.Message;
import module.common.data.entiry.Order;
import module.common.data.entiry.OrderGoods;
import module.common.data.request.QueryObjReq;
import module.common.data.request.RfqReleaseReq;
import module.common.data.respository.goods.GoodsRepository;
import module.common.data.respository.order.OrderRepository;
import module.common.data.respository.user.UserRepository;
import module.common.status.OrderStatus;
import module.common.type.OrderType;

public class IndexPresenter extends BasePresenter<IndexContract.View> implements IndexContract.Presenter {
    /**
     * Created once and reused by every getOrderData call, so its page number, page size and query
     * map persist between loads; resetPageNumber rewinds only the page.
     */
    private final QueryObjReq req;

    public IndexPresenter(Context context, IndexContract.View view) {
        super(context, view);
        req = new QueryObjReq();
    }

    /**
     * An orderType of 0 means no status filter. Any other value is sent as orderStatus and also
     * steers the WAIT_RECEIVE footer in convertData.
     */
    @Override
    public void getOrderData(int orderType) {
        mCompositeDisposable.add(
                Flowable.create(
                        (FlowableOnSubscribe<DataResult<List<OrderMultiEntity>>>)
                                emitter -> {
                                    // Wrapper that carries the converted rows together with the
                                    // repository's status and message.
                                    DataResult<List<OrderMultiEntity>> dr = new DataResult<>();
                                    req.setCateLanguage(language);
                                    req.setLanguageMarket(language);
                                    // Writes into the request's own query map, which this class
                                    // never replaces, so it relies on a fresh QueryObjReq already
                                    // providing one.
                                    req.getQueryObj().put("languageMarket", language);
                                    // A 0 leaves the map as it was, so an orderStatus put by an
                                    // earlier nonzero call stays in the request.
                                    if (orderType != 0) {
                                        req.getQueryObj().put("orderStatus", orderType);
                                    }
                                    DataResult<List<Order>> dataResult =
                                            OrderRepository.getInstance().getOrderList(req, language);
                                    List<Order> orders = dataResult.getT();
                                    // Conversion runs on the IO thread and happens for every
                                    // status; a null order list yields an empty row list.
                                    List<OrderMultiEntity> data = convertData(orders, orderType);
                                    dr.setT(data);
                                    dr.setStatus(dataResult.getStatus());
                                    dr.setMessage(dataResult.getMessage());
                                    emitter.onNext(dr);
                                    emitter.onComplete();
                                },
                        BackpressureStrategy.DROP)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                result -> {
                                    if (mView != null) {
                                        // This handler hides the refresh UI, not the loading UI
                                        // shown by the action methods.
                                        mView.hideRefreshUI();
                                        if (result.getStatus() == 200) {
                                            List<OrderMultiEntity> data = result.getT();
                                            mView.getOrderDataSuccess(data);
                                            // The count here is of rows, not orders: one order
                                            // with two goods gives at least three rows, and any
                                            // non-empty row list moves page 1 to 2. An empty
                                            // result, including a list of only null orders, keeps
                                            // the page.
                                            if (data != null && data.size() > 0) {
                                                int pageNum = req.getPageNumber();
                                                req.setPageNumber(pageNum + 1);
                                            }
                                        } else if (result.getStatus() == 401) {
                                            // Status 401 goes to afreshLogin, so the view gets
                                            // neither getOrderDataSuccess nor getOrderDataFail.
                                            afreshLogin();
                                        } else {
                                            mView.getOrderDataFail(result.getMessage());
                                        }
                                    }
                                }));
    }

    @Override
    public boolean isRefresh() {
        // True until a load returns rows, and again after resetPageNumber.
        return req.getPageNumber() == 1;
    }

    @Override
    public void resetPageNumber() {
        req.setPageNumber(1);
    }

    @Override
    public int getPageSize() {
        // Reads the size from the request; this class never sets it.
        return req.getPageSize();
    }

    /**
     * Flattens orders into list rows. Each non-null order yields a SHOP header row, one GOODS row
     * per non-null goods item, then at most one footer row picked by order status; statuses other
     * than the six checked get no footer. Example: a WAIT_PAY order with goods [a, null, b] gives
     * SHOP, GOODS(a), GOODS(b), WAIT_PAY.
     */
    private List<OrderMultiEntity> convertData(List<Order> list, int orderType) {
        List<OrderMultiEntity> entities = new ArrayList<>();
        if (list != null && !list.isEmpty()) {
            for (Order order : list) {
                if (order != null) {
                    // Row types are stored as enum ordinals, so reordering OrderMultiEntity.Type
                    // changes the ints every row carries.
                    OrderMultiEntity shopEntity =
                            new OrderMultiEntity(OrderMultiEntity.Type.SHOP.ordinal(), order);
                    entities.add(shopEntity);

                    List<OrderGoods> goodsList = order.getOrderGoodsList();
                    if (goodsList != null) {
                        for (OrderGoods goodsBean : goodsList) {
                            if (goodsBean != null) {
                                // Every goods row holds its parent order as well as its own goods
                                // item.
                                OrderMultiEntity goodsEntity =
                                        new OrderMultiEntity(OrderMultiEntity.Type.GOODS.ordinal(), order);
                                goodsEntity.setOrderGoods(goodsBean);
                                entities.add(goodsEntity);
                            }
                        }
                    }

                    // The footer check compares getOrderStatus with the OrderStatus values in
                    // turn; the first match adds its footer and the rest are skipped.
                    if (order.getOrderStatus() == OrderStatus.WAIT_PAY.getValue()) {
                        OrderMultiEntity bottomEntity =
                                new OrderMultiEntity(OrderMultiEntity.Type.WAIT_PAY.ordinal(), order);
                        entities.add(bottomEntity);
                    } else if (order.getOrderStatus() == OrderStatus.WAIT_DELIVER.getValue()) {
                        OrderMultiEntity bottomEntity =
                                new OrderMultiEntity(OrderMultiEntity.Type.WAIT_DELIVER.ordinal(), order);
                        entities.add(bottomEntity);
                    } else if (order.getOrderStatus() == OrderStatus.WAIT_RECEIVE.getValue()) {
                        OrderMultiEntity bottomEntity;
                        // The same WAIT_RECEIVE status gets a WAIT_USE footer when the requested
                        // orderType equals OrderType.TRAVEL's value, and a WAIT_RECEIVE footer
                        // otherwise.
                        if (orderType == OrderType.TRAVEL.getValue()) {
                            bottomEntity =
                                    new OrderMultiEntity(OrderMultiEntity.Type.WAIT_USE.ordinal(), order);
                        } else {
                            bottomEntity =
                                    new OrderMultiEntity(OrderMultiEntity.Type.WAIT_RECEIVE.ordinal(), order);
                        }
                        entities.add(bottomEntity);
                    } else if (order.getOrderStatus() == OrderStatus.WAIT_APPRAISE.getValue()) {
                        OrderMultiEntity bottomEntity =
                                new OrderMultiEntity(OrderMultiEntity.Type.WAIT_APPRAISE.ordinal(), order);
                        entities.add(bottomEntity);
                    } else if (order.getOrderStatus() == OrderStatus.CANCEL.getValue()) {
                        OrderMultiEntity bottomEntity =
                                new OrderMultiEntity(OrderMultiEntity.Type.CANCEL.ordinal(), order);
                        entities.add(bottomEntity);
                    } else if (order.getOrderStatus() == OrderStatus.CLOSE.getValue()) {
                        OrderMultiEntity bottomEntity =
                                new OrderMultiEntity(OrderMultiEntity.Type.CLOSE.ordinal(), order);
                        entities.add(bottomEntity);
                    }
                }
            }
        }
        // Never null; empty when the input is null, empty or made up only of null orders.
        return entities;
    }

    /**
     * Cancels through the repository. The loading UI is shown immediately, which needs a non-null
     * mView, and is hidden in the result handler on success and failure alike.
     */
    @Override
    public void cancelOrder(String goodsId) {
        mView.showLoadingUI();
        mCompositeDisposable.add(
                Flowable.create(
                        (FlowableOnSubscribe<DataResult<String>>)
                                emitter -> {
                                    emitter.onNext(
                                            OrderRepository.getInstance()
                                                    .cancelOrder(goodsId, language));
                                    emitter.onComplete();
                                },
                        BackpressureStrategy.DROP)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                result -> {
                                    if (mView != null) {
                                        mView.hideLoadingUI();
                                        if (result.getStatus() == 200) {
                                            // Passes on the string the repository returned rather
                                            // than the goodsId argument.
                                            mView.cancelOrderSuccess(result.getT());
                                        } else {
                                            mView.cancelOrderFail(result.getMessage());
                                        }
                                    }
                                }));
    }

    /**
     * Same flow as cancelOrder, using the repository's delete call and the delete callbacks.
     */
    @Override
    public void deleteOrder(String goodsId) {
        mView.showLoadingUI();
        mCompositeDisposable.add(
                Flowable.create(
                        (FlowableOnSubscribe<DataResult<String>>)
                                emitter -> {
                                    emitter.onNext(
                                            OrderRepository.getInstance()
                                                    .deleteOrder(goodsId, language));
                                    emitter.onComplete();
                                },
                        BackpressureStrategy.DROP)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                result -> {
                                    if (mView != null) {
                                        mView.hideLoadingUI();
                                        if (result.getStatus() == 200) {
                                            mView.deleteOrderSuccess(result.getT());
                                        } else {
                                            mView.deleteOrderFail(result.getMessage());
                                        }
                                    }
                                }));
    }

    /**
     * Same flow as cancelOrder, using the repository's confirm call and the confirm callbacks.
     */
    @Override
    public void confirmOrder(String goodsId) {
        mView.showLoadingUI();
        mCompositeDisposable.add(
                Flowable.create(
                        (FlowableOnSubscribe<DataResult<String>>)
                                emitter -> {
                                    emitter.onNext(
                                            OrderRepository.getInstance()
                                                    .confirmOrder(goodsId, language));
                                    emitter.onComplete();
                                },
                        BackpressureStrategy.DROP)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                result -> {
                                    if (mView != null) {
                                        mView.hideLoadingUI();
                                        if (result.getStatus() == 200) {
                                            mView.confirmOrderSuccess(result.getT());
                                        } else {
                                            mView.confirmOrderFail(result.getMessage());
                                        }
                                    }
                                }));
    }

    @Override
    public void getRFQInfo(final Order order) {
        // Finds the conversation for this order's store, creating one when none exists. The view
        // gets getRFQInfoSuccess on success; on a failed request only the loading UI is hidden.
        mView.showLoadingUI();
        mCompositeDisposable.add(
                Flowable.create(
                        (FlowableOnSubscribe<Message>)
                                emitter -> {
                                    // Built fresh for each call, so this lookup leaves the list's
                                    // paging request untouched; it asks for messages of this user
                                    // and this order's store.
                                    QueryObjReq queryObjReq = new QueryObjReq();
                                    queryObjReq.setCateLanguage(language);
                                    queryObjReq.setLanguageMarket(language);
                                    // The user is read on the IO thread. An exception here or in a
                                    // repository call is passed by Flowable.create to onError and
                                    // so reaches the throwable handler.
                                    queryObjReq.setKeyValue(
                                            "userId", UserRepository.getInstance().getUserInfo().getUserId());
                                    queryObjReq.setKeyValue("type", 1);
                                    queryObjReq.setKeyValue("languageMarket", language);
                                    queryObjReq.setKeyValue("storeId", order.getStoreId());

                                    DataResult<List<Message>> dataResult =
                                            UserRepository.getInstance().getMessages(queryObjReq, language);
                                    // Return after onError so that no onNext follows a failed
                                    // lookup.
                                    if (dataResult.getStatus() != 200) {
                                        emitter.onError(new Exception(dataResult.getMessage()));
                                        return;
                                    }
                                    List<Message> messages = dataResult.getT();
                                    // An empty Message that is replaced by the first match, or
                                    // receives only the id from the release call.
                                    Message message = new Message();
                                    if (messages != null && !messages.isEmpty()) {
                                        message = messages.get(0);
                                    }
                                    else {
                                        // No existing conversation with the store: open one for the order's first goods
                                        List<OrderGoods> orderGoodsList = order.getOrderGoodsList();
                                        // With no goods, the release goes out with an empty
                                        // goodsId; with goods [g1, g2], it uses g1.
                                        String goodsId = "";
                                        if (orderGoodsList != null && !orderGoodsList.isEmpty()) {
                                            goodsId = orderGoodsList.get(0).getGoodsId();
                                        }
                                        RfqReleaseReq rfqReleaseReq = new RfqReleaseReq();
                                        rfqReleaseReq.setStoreId(order.getStoreId());
                                        rfqReleaseReq.setType(1);
                                        rfqReleaseReq.setMediaStatus(1);
                                        rfqReleaseReq.setTypeId("1");
                                        rfqReleaseReq.setGoodsId(goodsId);
                                        rfqReleaseReq.setCateLanguage(language);
                                        rfqReleaseReq.setLanguageMarket(language);
                                        DataResult<String> dr =
                                                GoodsRepository
                                                        .getInstance()
                                                        .releaseRFQ(rfqReleaseReq, language);
                                        // A failed release ends the stream with the server's
                                        // message, and the view just has its loading UI hidden.
                                        if (dr.getStatus() != 200) {
                                            emitter.onError(new Exception(dr.getMessage()));
                                            return;
                                        }
                                        // On success, the payload becomes the id of the otherwise
                                        // empty Message sent to the view.
                                        String parentId = dr.getT();
                                        message.setId(parentId);
                                    }
                                    emitter.onNext(
                                            message);
                                    emitter.onComplete();
                                },
                        BackpressureStrategy.DROP)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                message -> {
                                    // Receives both the order this method was called with and the
                                    // found or created message.
                                    if (mView != null) {
                                        mView.hideLoadingUI();
                                        mView.getRFQInfoSuccess(order, message);
                                    }
                                },
                                throwable -> {
                                    // Catches failures from both requests and from anything else
                                    // thrown in the source body.
                                    if (mView != null) {
                                        mView.hideLoadingUI();
                                    }
                                }));
    }

}
