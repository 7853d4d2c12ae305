/*
 * Shows the categories as a three-column grid in a popup. On creation, a presenter turns the list
 * and the current index into grid items, which come back through convertDataResult. A tap posts a
 * type 13 event with the tapped position and closes the popup, and closing it unsubscribes the
 * presenter.
 */
package com.miretor.clique.category.select

import android.annotation.SuppressLint
import android.content.Context

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lxj.xpopup.impl.PartShadowPopupView
import com.yiguo.clique.R

import module.common.data.entiry.CliqueCategory
import module.common.event.MessageEvent

import org.greenrobot.eventbus.EventBus

@SuppressLint("ViewConstructor")
class CategorySelectView(
    context: Context,
    val catgories: List<CliqueCategory>,
    var currentPosition: Int
) :
    PartShadowPopupView(context), CategorySelectContract.View {

    lateinit var mPresenter: CategorySelectPresenter

    /**
     * The adapter starts empty and is filled only when convertDataResult delivers the items.
     */
    val categorySelectAdapter = CategorySelectAdapter(ArrayList())

    override fun getImplLayoutId(): Int {
        return R.layout.clique_popup_category_select
    }

    override fun onCreate() {
        super.onCreate()

        // The presenter must exist before convertData is called below.
        mPresenter = CategorySelectPresenter(context, this)

        findViewById<RecyclerView>(R.id.contentRV).layoutManager = GridLayoutManager(context, 3)
        findViewById<RecyclerView>(R.id.contentRV).adapter = categorySelectAdapter

        mPresenter.convertData(catgories, currentPosition)

        categorySelectAdapter.setOnItemClickListener { _, _, position ->
            val messageEvent = MessageEvent(13)
            // The adapter position is sent unchanged, and LifeCliqueFragment uses it as a tab
            // index.
            messageEvent.obj = position
            EventBus.getDefault().post(messageEvent)

            dismiss()
        }
    }

    override fun onDismiss() {
        super.onDismiss()

        mPresenter.unsubscribe()
    }

    override fun convertDataResult(list: List<CategoryMultiItem>) {
        categorySelectAdapter.setNewData(list.toMutableList())
    }

}
