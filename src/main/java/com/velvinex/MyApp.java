/*
 * Application subclass that initializes app-wide libraries once at process start: the LitePal
 * database, ARouter routing, the OkGo and emoji helpers, a default load-more view for list
 * adapters, and the X5 web component. MultiDex is installed in attachBaseContext, which runs
 * before onCreate.
 */
package com.velvinex;

import android.app.Application;
import android.content.Context;

import androidx.multidex.MultiDex;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.module.LoadMoreModuleConfig;
import com.module.web.X5Utils;

import module.common.utils.EmojiHelper;
import module.common.utils.LogUtils;
import module.common.utils.OkGoHelper;
import module.common.view.MyLoadMoreView;

import org.litepal.LitePal;

public class MyApp extends Application {
    @Override
    public void onCreate() {
        super.onCreate();

        LitePal.initialize(this);


        /**
         * 路由
         */
        if (LogUtils.isIsOpen()) {
            // 开启日志
            ARouter.openLog();
            // 开启调试模式
            ARouter.openDebug();
        }
        // ARouter needs openLog and openDebug to be called before init, so the debug switches
        // above must stay ahead of this call.
        ARouter.init(this);

        /**
         * okgo
         */
        OkGoHelper.getInstance().init(this);



        /**
         * emoji
         */
        EmojiHelper.init(this);



        LoadMoreModuleConfig.setDefLoadMoreView(new MyLoadMoreView());


        X5Utils.Companion.init(this);

    }



    /*********************
     *  分dex
     *************************/
    @Override
    protected void attachBaseContext(Context context) {
        super.attachBaseContext(context);
        // Installs the secondary dex files as soon as the base context is attached, before
        // onCreate touches classes that may live in them.
        MultiDex.install(context);
    }
}
