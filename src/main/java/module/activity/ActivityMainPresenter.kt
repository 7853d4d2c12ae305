/*
 * Passes the context and view to BasePresenter and adds no behaviour of its own.
 */
package module.activity

import android.content.Context

import module.common.base.BasePresenter

class ActivityMainPresenter(context: Context, mView: ActivityMainContract.View)
	:BasePresenter<ActivityMainContract.View>(context, mView), ActivityMainContract.Presenter
