/*
 * A base frame layout that subscribes itself to the default EventBus, creates its presenter and
 * then builds its views, all in the constructor. It tracks login state from type 2 message events,
 * then forwards every event to a hook for subclasses. destory must be called to unregister and
 * release the presenter.
 */
package module.common.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import module.common.data.entiry.UserInfo;
import module.common.event.MessageEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseLayoutView<T extends BasePresenter> extends FrameLayout {

    protected T mPresenter;

    protected boolean isLogin = false;

    public BaseLayoutView(Context context) {
        this(context, (AttributeSet) null);
    }

    public BaseLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Registration comes first, so a sticky MessageEvent is delivered to onEvent during
        // construction.
        EventBus.getDefault().register(this);

        mPresenter = setPresenter();
        // Runs inside the superclass constructor, so subclass fields with initializers are not yet
        // assigned when setPresenter and initView run.
        initView();
    }

    public abstract T setPresenter();

    protected abstract void initView();

    public void destory() {
        EventBus.getDefault().unregister(this);
        if (mPresenter != null) {
            mPresenter.unsubscribe();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        // type 2: login state changed
        if (2 == messageEvent.getType()) {
            // Type 2 events must carry a UserInfo; any non-zero getIsLogin counts as logged in.
            UserInfo userInfo = (UserInfo) messageEvent.getObj();
            if (userInfo.getIsLogin() == 0) {
                isLogin = false;
            } else {
                isLogin = true;
            }
        }
        // Called for every event type, after the login flag has been updated.
        disposeMessageEvent(messageEvent);
    }

    public void disposeMessageEvent(MessageEvent messageEvent) {
    }

    /**
     * Normal posts of MessageEvent also reach this method, alongside onMessageEvent.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent messageEvent) {
    }
}
