package com.module.web

import android.content.Context
import com.tencent.smtt.sdk.QbSdk
import module.common.utils.LogUtils

/**
 * Tencent X5 web core: loads the core already on the device; without one, X5WebView uses the system WebView.
 */
class X5Utils {
    companion object {
        fun init(context: Context) {
            QbSdk.preInit(context.applicationContext, object : QbSdk.PreInitCallback {
                override fun onCoreInitFinished() {}

                override fun onViewInitFinished(isX5: Boolean) {
                    LogUtils.i("X5", "x5 core: $isX5")
                }
            })
        }
    }
}
