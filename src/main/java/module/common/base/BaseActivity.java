/*
 * Base activity that fixes the order of setup: language, layout, presenter, status bar, views,
 * EventBus registration, then data. It takes bus messages on the main thread and handles three
 * types itself: login state (2), closing (36) and language change (38). It then passes every
 * message except 36 to disposeMessageEvent. On destroy it leaves the bus and, when the presenter
 * is an IPresenter, unsubscribes it.
 */
package module.common.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import module.common.data.entiry.UserInfo;
import module.common.event.MessageEvent;
import module.common.utils.ImmersionBarUtils;
import module.common.utils.LanguageConfigUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseActivity<T> extends AppCompatActivity {

    protected T mPresenter;

    protected boolean isLogin = false;

    private boolean startVisible = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The locale is applied before setContentView so the layout inflates with the saved
        // language's strings.
        LanguageConfigUtils.Companion.setLanguageConfig(this);
        setContentView(getLayoutView());
        mPresenter = setPresenter();
        initStatusBar();
        initView(savedInstanceState);
        // Registered after initView, so a handled message always finds the views built; onDestroy
        // unregisters it.
        EventBus.getDefault().register(this);
        initData(savedInstanceState);
    }

    public abstract T setPresenter();

    public abstract int getLayoutView();

    public abstract void initView(Bundle savedInstanceState);

    public void initData(Bundle savedInstanceState) {
    }

    public void initStatusBar() {
        ImmersionBarUtils.defaultBuild(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs on every return to the foreground; the flag limits activityStartVisible to
        // the first one.
        if (!startVisible) {
            startVisible = true;
            activityStartVisible();
        }
    }

    /** Called once, when the activity first becomes visible. */
    public void activityStartVisible() {
    }

    /** Re-reads the texts of the screen after the language changed (event 38). */
    public void refreshLanguageUI() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        switch (messageEvent.getType()) {
            case 2:
                UserInfo userInfo = (UserInfo) messageEvent.getObj();
                // A null obj or an isLogin of 0 counts as logged out.
                isLogin = userInfo != null && userInfo.getIsLogin() != 0;
                break;
            case 36:
                finish();
                // return rather than break, so a finishing activity skips disposeMessageEvent.
                return;
            case 38:
                LanguageConfigUtils.Companion.setLanguageConfig(this);
                refreshLanguageUI();
                break;
        }
        disposeMessageEvent(messageEvent);
    }

    public void disposeMessageEvent(MessageEvent messageEvent) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (mPresenter instanceof IPresenter) {
            ((IPresenter) mPresenter).unsubscribe();
        }
    }
}
