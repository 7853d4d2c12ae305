/*
 * Sends chat messages and builds the emoji list for the input panel, each on the IO scheduler with
 * the result delivered to the view on the main thread. sendMessage stamps the presenter's language
 * onto the message and posts it through GoodsRepository, and it reports success only for status
 * 200. getEmojiList turns EmojiMapHelper's map into EmojiEntity objects. Both subscriptions are
 * held in the inherited mCompositeDisposable.
 */
package module.chat.input;

import android.content.Context;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import model.emoji.EmojiEntity;
import model.emoji.EmojiMapHelper;

import module.common.base.BasePresenter;
import module.common.data.DataResult;
import module.common.data.entiry.RFQMessage;
import module.common.data.request.QueryObjReq;
import module.common.data.respository.goods.GoodsRepository;

public class InputPresenter  extends BasePresenter<InputContract.View> implements InputContract.Presenter{

    private QueryObjReq mReq=new QueryObjReq();
    public InputPresenter(Context context, InputContract.View view) {
        super(context, view);
    }

    @Override
    public void sendMessage(RFQMessage message) {

        mCompositeDisposable.add(
                Flowable.create((FlowableOnSubscribe<DataResult<String>>) emitter -> {
                    // Both language fields are written onto the caller's own message object, on
                    // the IO thread, so the caller sees them changed after sending.
                    message.setLanguageMarket(language);
                    message.setCateLanguage(language);
                    emitter.onNext(GoodsRepository.getInstance().sendRFQMessage(message,language));
                    emitter.onComplete();
                }, BackpressureStrategy.DROP)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(result -> {
                            if (mView != null) {
                                if(result.getStatus()==200){
                                    // Any status other than 200 goes to sendMessageFail with the
                                    // server's message. Nothing is retried.
                                    mView.sendMessageSuccess();
                                }else {
                                    mView.sendMessageFail(result.getMessage());
                                }
                            }
                        })
        );
    }

    @Override
    public void getEmojiList() {
        mCompositeDisposable.add(
                Flowable.create((FlowableOnSubscribe<List<EmojiEntity>>) emitter -> {
                    // Each map entry becomes one EmojiEntity, with its key and integer value as
                    // given. The list follows the map's iteration order. An empty map gives an
                    // empty list, which is still delivered.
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

}
