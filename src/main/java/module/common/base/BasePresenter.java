/*
 * A base presenter that holds the view, the context, a composite disposable for running work and
 * the current language code read at construction. unsubscribe cancels everything added to the
 * disposable and drops the view and context, so callbacks that check mView skip after it. Helpers
 * load user info off the main thread and force a logout that notifies layouts through EventBus.
 */
package module.common.base;

import android.content.Context;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import module.common.data.entiry.UserInfo;
import module.common.data.respository.user.UserRepository;
import module.common.event.MessageEvent;
import module.common.type.LanguageType;
import module.common.utils.ARouterHelper;
import module.common.utils.LanguageConfigUtils;

import org.greenrobot.eventbus.EventBus;

public class BasePresenter<V extends IView> implements IPresenter {

    protected V mView;

    protected Context mContext;

    protected CompositeDisposable mCompositeDisposable;

    /**
     * The default is replaced in the constructor by the configured language.
     */
    protected int language = LanguageType.CN.getValue();

    public BasePresenter(Context context, V view) {
        mContext = context;
        mView = view;
        mCompositeDisposable = new CompositeDisposable();
        language = LanguageConfigUtils.Companion.getCurrentSetLanguage(mContext);
    }

    @Override
    public void subscribe() {
    }

    @Override
    public void unsubscribe() {
        // clear disposes running work but leaves the container usable for later adds.
        mCompositeDisposable.clear();
        mView = null;
        mContext = null;
    }

    public void getUserInfo(Consumer<UserInfo> consumer) {
        mCompositeDisposable.add(Flowable.create((FlowableEmitter<UserInfo> emitter) -> {
            UserInfo userInfo = UserRepository.getInstance().getUserInfo();
            // RxJava does not allow null emissions, so an empty UserInfo stands in when none is
            // stored.
            if (userInfo == null) {
                userInfo = new UserInfo();
            }
            emitter.onNext(userInfo);
            emitter.onComplete();
        }, BackpressureStrategy.DROP)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer));
    }

    public int getLanguage() {
        return language;
    }

    public void setLanguage(int language) {
        this.language = language;
    }

    public void afreshLogin() {//清除用户信息
        UserRepository.getInstance().logout();
        // Type 2 is the login state event that BaseLayoutView reads.
        MessageEvent messageEvent = new MessageEvent(2);
        messageEvent.setObj(new UserInfo());
        EventBus.getDefault().post(messageEvent);
        // Needs mContext, so this must run before unsubscribe sets it to null.
        ARouterHelper.openBottomToTop(mContext, "/user/LoginPswActivity");
    }
}
