/*
 * Loads a conversation's message history page by page, and its latest message, and turns raw RFQ
 * messages into typed chat rows for the view. getHistoryData and getNewData do their work on an IO
 * thread and report on the main thread. Both go through getMessages, which fetches the messages,
 * converts them with convertData and fills in goods details for goods rows. History paging keeps
 * its state in the shared mReq: resetPage sets page 1, each non-empty result moves it forward, and
 * isRefresh reads it. getNewData uses its own request, so it leaves that paging state alone.
 */
package module.chat.message;

import android.content.Context;
import android.text.TextUtils;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import model.emoji.EmojiEntity;
import model.emoji.EmojiMapHelper;

import module.common.base.BasePresenter;
import module.common.data.DataResult;
import module.common.data.entiry.RFQMessage;
import module.common.data.request.QueryObjReq;
import module.common.data.respository.goods.GoodsRepository;
import module.common.data.respository.user.UserRepository;
import module.common.utils.GsonUtils;
import module.common.utils.LogUtils;
import module.common.utils.NumberUtils;
import module.common.utils.URLHelper;

public class MessageListPresenter extends BasePresenter<MessageListContract.View> implements MessageListContract.Presenter {

    /**
     * Paging state for history loads only. Its page number is the next page to request; resetPage
     * sets it and the getHistoryData callback advances it on the main thread. Its language and
     * page-size fields are set on the IO thread.
     */
    private QueryObjReq mReq = new QueryObjReq();

    public MessageListPresenter(Context context, MessageListContract.View view) {
        super(context, view);
    }

    @Override
    public void resetPage() {
        // Call this before the first history load of a conversation, so the next request asks for
        // page 1. isRefresh then stays false until that page comes back non-empty.
        mReq.setPageNumber(1);
    }

    @Override
    public void getHistoryData(String mediaId) {
        // Because mReq is reused and its page number only moves in the callback below, a second
        // call made before the first result arrives asks for the same page again.
        mCompositeDisposable.add(
                Flowable.create((FlowableOnSubscribe<DataResult<List<ChatEntity>>>) emitter -> {
                    mReq.setCateLanguage(language);
                    mReq.setLanguageMarket(language);
                    // Each history page holds 30 messages. The query object also carries commentId
                    // 0, the language and the given mediaId.
                    mReq.setPageSize(30);
                    Map<String, Object> queryObj = mReq.getQueryObj();
                    queryObj.put("commentId", 0);
                    queryObj.put("languageMarket", language);
                    queryObj.put("mediaId", mediaId);
                    // getMessages blocks on network calls, which is why it runs under the IO
                    // scheduler and not on the main thread.
                    emitter.onNext(getMessages(mReq));
                    emitter.onComplete();
                }, BackpressureStrategy.DROP)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(result -> {
                            if (mView != null) {
                                // The loading indicator is hidden on both success and failure,
                                // before either view callback.
                                mView.hideLoadingUI();
                                if (result.getStatus() == 200) {
                                    List<ChatEntity> list = result.getT();
                                    // The page advances only after a non-empty page, before the
                                    // view asks for the next one. An empty or null result asks for
                                    // the same page next time.
                                    if (list != null && !list.isEmpty()) {
                                        mReq.setPageNumber(mReq.getPageNumber() + 1);
                                    }
                                    mView.getHistoryDataSuccess(list);
                                } else {
                                    mView.getDataFail(result.getMessage());
                                }
                            }
                        })
        );
    }

    @Override
    public boolean isRefresh() {
        // Worked example: resetPage sets 1. The first non-empty page moves it to 2, so this
        // returns true. The next non-empty page makes it 3, and this returns false. If page 1
        // comes back empty, the number stays 1 and this stays false.
        return mReq.getPageNumber() == 2;
    }

    /**
     * 数据转换
     */
    private List<ChatEntity> convertData(List<RFQMessage> list) {
        // Each message maps to at most one row. Messages that are not type 1 and have empty
        // content are dropped. A null list gives an empty list, so callers can always loop over
        // the result.
        List<ChatEntity> mDatas = new ArrayList<>();
        if (list != null) {
            // The loop walks backwards, so rows come out in the reverse of the repository's order.
            for (int i = list.size() - 1; i >= 0; i--) {
                RFQMessage message = list.get(i);
                String content = message.getContent();
                // A type 1 message always becomes LEFT_GOODS, whatever its content. getMessages
                // later uses that content as the goods id.
                if (message.getType() == 1) {
                    ChatEntity item = new ChatEntity(ChatEntity.Type.LEFT_GOODS.getValue());
                    item.setMessage(message);
                    mDatas.add(item);
                } else {
                    if (!TextUtils.isEmpty(content)) {
                        //发送给商家
                        if (TextUtils.isEmpty(message.getReplyUserId())) {
                            // Content that starts with either media bucket prefix, or with
                            // URLHelper's full files/ URL for the current language, is shown as a
                            // picture.
                            if (content.startsWith("http://media-bucket.example") || content.startsWith("https://media-bucket.example") || content.startsWith(URLHelper.Companion.getInstance().getFullUrl("files/", language))) {
                                ChatEntity item = new ChatEntity(ChatEntity.Type.RIGHT_PICTURE.getValue());
                                item.setMessage(message);
                                mDatas.add(item);
                            } else {
                                // On the right side, numeric content is a goods reference. For
                                // example, content 12345 becomes RIGHT_GOODS and getMessages loads
                                // goods 12345, while content abc becomes RIGHT_TEXT.
                                if (NumberUtils.isNumber(content)) {
                                    ChatEntity item = new ChatEntity(ChatEntity.Type.RIGHT_GOODS.getValue());
                                    item.setMessage(message);
                                    mDatas.add(item);
                                } else {
                                    ChatEntity item = new ChatEntity(ChatEntity.Type.RIGHT_TEXT.getValue());
                                    item.setMessage(message);
                                    mDatas.add(item);
                                }
                            }
                        } else {
                            if (content.startsWith("http://media-bucket.example") || content.startsWith("https://media-bucket.example") || content.startsWith(URLHelper.Companion.getInstance().getFullUrl("files/", language))) {
                                ChatEntity item = new ChatEntity(ChatEntity.Type.LEFT_PICTURE.getValue());
                                item.setMessage(message);
                                mDatas.add(item);
                            } else {
                                // The left side has no numeric check, so numeric content there is
                                // shown as plain text.
                                ChatEntity item = new ChatEntity(ChatEntity.Type.LEFT_TEXT.getValue());
                                item.setMessage(message);
                                mDatas.add(item);
                            }
                        }
                    }
                }
            }
        }
        return mDatas;
    }


    @Override
    public void getEmojiList() {
        // Builds the list the same way as the input presenter: one EmojiEntity per map entry, in
        // the map's iteration order, on the IO thread.
        mCompositeDisposable.add(
                Flowable.create((FlowableOnSubscribe<List<EmojiEntity>>) emitter -> {
                    Map<String, Integer> pemojis = (new EmojiMapHelper()).getEmojiList();
                    List<EmojiEntity> list = new ArrayList<EmojiEntity>();
                    for (Map.Entry<String, Integer> entry : pemojis.entrySet()) {
                        EmojiEntity emojiEntity = new EmojiEntity(entry.getKey(), entry.getValue());
                        list.add(emojiEntity);
                    }
                    emitter.onNext(list);
                    emitter.onComplete();
                }, BackpressureStrategy.DROP)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(list -> {
                            if (mView != null) {
                                mView.getEmojiListResult(list);
                            }
                        })
        );
    }

    @Override
    public void getNewData(String mediaId) {
        mCompositeDisposable.add(
                Flowable.create((FlowableOnSubscribe<DataResult<List<ChatEntity>>>) emitter -> {
                    // The readRFQMessages request goes out first, with language, user id and
                    // mediaId, and only then is the message fetched. Its result is not checked.
                    Map<String, Object> map = new HashMap<>();
                    map.put("languageMarket", language);
                    map.put("cateLanguage", language);
                    map.put("userId", UserRepository.getInstance().getUserInfo().getUserId());
                    map.put("mediaId", mediaId);
                    GoodsRepository.getInstance().readRFQMessages(map, language);
                    // A separate one-message request, so the history paging held in mReq is left
                    // unchanged.
                    QueryObjReq req=new QueryObjReq();
                    req.setCateLanguage(language);
                    req.setLanguageMarket(language);
                    req.setPageSize(1);
                    Map<String, Object> queryObj = req.getQueryObj();
                    queryObj.put("commentId", 0);
                    queryObj.put("languageMarket", language);
                    queryObj.put("mediaId", mediaId);
                    emitter.onNext(getMessages(req));
                    emitter.onComplete();
                }, BackpressureStrategy.DROP)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(result -> {
                            if (mView != null) {
                                // Only a 200 status reaches the view. Other statuses produce no
                                // callback, and unlike history loads nothing hides the loading UI.
                                if (result.getStatus() == 200) {
                                    List<ChatEntity> list = result.getT();
                                    mView.getNewDataSuccess(list);
                                }
                            }
                        })
        );
    }

    /**
     * Shared by both loads and run on the IO thread. It fetches RFQ messages, copies their status
     * and message into a new result and converts the list. convertData always returns a list, so
     * the loop below runs even when the fetch returned none.
     */
    protected DataResult<List<ChatEntity>> getMessages(QueryObjReq mReq) {

        DataResult<List<RFQMessage>> newMessage = GoodsRepository.getInstance().getRFQMessages(mReq, language);
        // Logs the raw message list as JSON before it is converted.
        LogUtils.i("newMessage="+GsonUtils.toJson(newMessage.getT()));
        DataResult<List<ChatEntity>> result = new DataResult<>();
        result.setStatus(newMessage.getStatus());
        result.setMessage(newMessage.getMessage());
        result.setT(convertData(newMessage.getT()));
        // Each goods row costs one getGoodsDetail call, made one after another with the row's
        // content as the goods id. A page of 30 goods messages therefore makes 30 extra requests
        // before the result returns.
        for (ChatEntity chatEntity : result.getT()) {
            if (chatEntity.getItemType() == ChatEntity.Type.RIGHT_GOODS.getValue() || chatEntity.getItemType() == ChatEntity.Type.LEFT_GOODS.getValue()) {
                chatEntity.setMGoods(GoodsRepository.getInstance().getGoodsDetail(chatEntity.getMessage().getContent(), "", language).getT());
            }
        }
        return result;
    }
}
