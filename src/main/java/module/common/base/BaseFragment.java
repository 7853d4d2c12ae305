/*
 * Base fragment that inflates getLayoutView, then in onViewCreated creates the presenter, calls
 * initView and joins the EventBus. initData runs at most once per view: at once for an isAlone
 * fragment, otherwise on the first onResume. Bus messages arrive sticky on the main thread, and
 * type 2 updates isLogin before disposeMessageEvent runs. onDestroyView leaves the bus and
 * unsubscribes the presenter, pairing each registration with one view.
 */
package module.common.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import module.common.data.entiry.UserInfo;
import module.common.event.MessageEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseFragment<T> extends Fragment {

    protected T mPresenter;

    protected boolean isLogin = false;

    protected Bundle mArguments;

    private boolean dataLoaded = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mArguments = getArguments();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayoutView(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mPresenter = setPresenter();
        // Reset for each view, so a fragment whose view is recreated, for example on return from
        // the back stack, loads its data again.
        dataLoaded = false;
        initView();
        // Because the subscriber is sticky, registering delivers the latest sticky MessageEvent at
        // once, after initView has built the views.
        EventBus.getDefault().register(this);
        if (isAlone()) {
            loadData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        loadData();
    }

    /** A fragment shown on its own loads at once; a page of a pager loads when first resumed. */
    public boolean isAlone() {
        return false;
    }

    private void loadData() {
        // The view check keeps initData off a fragment without a view. The flag makes an isAlone
        // fragment skip a second load in its first onResume.
        if (!dataLoaded && getView() != null) {
            dataLoaded = true;
            initData();
        }
    }

    public abstract T setPresenter();

    public abstract int getLayoutView();

    public abstract void initView();

    public abstract void initData();

    /** Sticky: a page created after a sticky post (e.g. the store of StoreHomeActivity) still receives it. */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        if (2 == messageEvent.getType()) {
            UserInfo userInfo = (UserInfo) messageEvent.getObj();
            isLogin = userInfo != null && userInfo.getIsLogin() != 0;
        }
        disposeMessageEvent(messageEvent);
    }

    public void disposeMessageEvent(MessageEvent messageEvent) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        if (mPresenter instanceof IPresenter) {
            ((IPresenter) mPresenter).unsubscribe();
        }
    }
}
