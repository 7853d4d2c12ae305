/*
 * Runs order-detail actions for one screen. Each public method starts a Flowable whose body calls
 * a repository on the IO thread, and the single result is delivered on the main thread to the
 * matching view callback. Every subscription is added to the inherited mCompositeDisposable, and
 * status 200 counts as success while any other status counts as failure. Cancel, delete and
 * confirm show the loading UI before starting and hide it when the result arrives. getRFQInfo
 * chains a message lookup with an optional conversation release before reporting back.
 */
package module.order.detail;

import android.content.Context;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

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

/**
 * Holds no state of its own; the view, language and disposable container all come from the base
 * presenter.
 */
public class OrderDetailPresenter extends BasePresenter<OrderDetailContract.View>
        implements OrderDetailContract.Presenter {

    public OrderDetailPresenter(Context context, OrderDetailContract.View view) {
        super(context, view);
    }

    /**
     * Loads one order; unlike the other actions, it neither shows nor hides the loading UI.
     */
    @Override
    public void getOrderDetail(String orderId) {
        mCompositeDisposable.add(
                Flowable.create(
                        (FlowableOnSubscribe<DataResult<Order>>)
                                emitter -> {
                                    // Runs synchronously on the IO scheduler thread; the one
                                    // result is emitted and then the stream completes.
                                    emitter.onNext(
                                            OrderRepository.getInstance()
                                                    .getOrderDetail(orderId, language));
                                    emitter.onComplete();
                                },
                        BackpressureStrategy.DROP)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                result -> {
                                    // Each result handler skips every view callback when mView is
                                    // null at delivery time.
                                    if (mView != null) {
                                        if (result.getStatus() == 200) {
                                            mView.getOrderDetailSuccess(result.getT());
                                        } else {
                                            mView.getOrderDetailFail(result.getMessage());
                                        }
                                    }
                                }));
    }

    /**
     * Cancels through the repository. The loading UI is hidden in the result handler whether the
     * call succeeded or not.
     */
    @Override
    public void cancelOrder(String goodsId) {
        // Called on mView before the stream starts, so this method needs an attached, non-null
        // view.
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
                                            // Passes on the string the repository returned, not
                                            // the goodsId argument.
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
        // gets getRFQInfoSuccess when the calls succeed; this path has no fail callback, so a
        // failure only hides the loading UI.
        mView.showLoadingUI();
        mCompositeDisposable.add(
                Flowable.create(
                        (FlowableOnSubscribe<Message>)
                                emitter -> {
                                    // Built fresh for each call, so this lookup never touches any
                                    // paging state. It filters the user's messages by type,
                                    // languageMarket and storeId.
                                    QueryObjReq queryObjReq = new QueryObjReq();
                                    queryObjReq.setCateLanguage(language);
                                    queryObjReq.setLanguageMarket(language);
                                    // Reads the current user on the IO thread. An exception thrown
                                    // here or by a repository call is routed by Flowable.create to
                                    // onError and ends in the throwable handler.
                                    queryObjReq.setKeyValue(
                                            "userId", UserRepository.getInstance().getUserInfo().getUserId());
                                    queryObjReq.setKeyValue("type", 1);
                                    queryObjReq.setKeyValue("languageMarket", language);
                                    queryObjReq.setKeyValue("storeId", order.getStoreId());

                                    DataResult<List<Message>> dataResult =
                                            UserRepository.getInstance().getMessages(queryObjReq, language);
                                    // Returning after onError keeps onNext from also firing for a
                                    // failed lookup.
                                    if (dataResult.getStatus() != 200) {
                                        emitter.onError(new Exception(dataResult.getMessage()));
                                        return;
                                    }
                                    List<Message> messages = dataResult.getT();
                                    // Starts as an empty Message. It is replaced by the first
                                    // match, or only its id is filled in when a conversation is
                                    // released.
                                    Message message = new Message();
                                    // When there are several matches, only the first is used.
                                    if (messages != null && !messages.isEmpty()) {
                                        message = messages.get(0);
                                    }
                                    else {
                                        // No existing conversation with the store: open one for the order's first goods
                                        List<OrderGoods> orderGoodsList = order.getOrderGoodsList();
                                        // An order without goods releases the conversation with an
                                        // empty goodsId; for goods [g1, g2], g1 is sent.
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
                                        // Blocking call on the IO thread. On status 200, its
                                        // payload becomes the id of the returned Message.
                                        DataResult<String> dr =
                                                GoodsRepository
                                                        .getInstance()
                                                        .releaseRFQ(rfqReleaseReq, language);
                                        // A failed release ends the stream with the server's
                                        // message, so the view only sees the loading UI hidden.
                                        if (dr.getStatus() != 200) {
                                            emitter.onError(new Exception(dr.getMessage()));
                                            return;
                                        }
                                        String parentId = dr.getT();
                                        message.setId(parentId);
                                    }
                                    // Emitted once, whether the message came from the lookup or
                                    // from the release.
                                    emitter.onNext(
                                            message);
                                    emitter.onComplete();
                                },
                        BackpressureStrategy.DROP)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                message -> {
                                    // Hides loading, then passes both the original order and the
                                    // found or created message to the view.
                                    if (mView != null) {
                                        mView.hideLoadingUI();
                                        mView.getRFQInfoSuccess(order, message);
                                    }
                                },
                                throwable -> {
                                    // Errors from either request, or from anything else thrown in
                                    // the source body, land here; no view callback besides
                                    // hideLoadingUI runs.
                                    if (mView != null) {
                                        mView.hideLoadingUI();
                                    }
                                }));
    }

}
