/*
 * Lets the user file a report by choosing a report category and typing a reason, then passes both
 * to ComplainPresenter. Loading the categories starts in initData. The presenter answers through
 * the ComplainContract.View callbacks, which fill in the selection, open the category picker or
 * show a toast. A successful report closes the screen.
 */
package module.chat.complain

import android.os.Bundle
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView

import kotlinx.android.synthetic.main.im_activity_complain.*

import module.chat.R
import module.common.base.BaseActivity
import module.common.data.entiry.ReportCategory
import module.common.utils.ToastUtils

class ComplainActivity : BaseActivity<ComplainPresenter>(), ComplainContract.View {
    /**
     * Categories from the last successful load. The field is null until then, which is what stops
     * showSelectDialog from opening the picker early.
     */
    var mList: List<ReportCategory>? = null
    /**
     * The category sent by submit. It is set to the first category on load and replaced by picker
     * clicks, and it stays null if no categories arrived.
     */
    var mSelectReportType: ReportCategory? = null
    /**
     * Kept in a field so the item click listener can dismiss the popup that holds it.
     */
    var reportDialog: BasePopupView? = null
    override fun setPresenter(): ComplainPresenter {
        return ComplainPresenter(this, this)
    }

    override fun getLayoutView(): Int {
        return R.layout.im_activity_complain
    }

    override fun initView(savedInstanceState: Bundle?) {
        actionBarV.setData(this, resources.getString(R.string.im_user_report))
        submitTV.setOnClickListener {
            submit()
        }
        complainReasonTV.setOnClickListener {
            showSelectDialog()
        }
    }

    private fun submit() {
        val text: String = contentET.text.toString()
        // The category may still be null here and is passed to the presenter as it is.
        mPresenter.submit(mSelectReportType, text)
    }

    override fun initData(savedInstanceState: Bundle?) {
        mPresenter.getReportTypes()
    }

    override fun getReportTypesSuccess(categoryList: MutableList<ReportCategory>?) {
        mList = categoryList
        if (!mList.isNullOrEmpty()) {
            // Preselecting the first entry lets a report go out without opening the picker. With a
            // null or empty list nothing is selected and the picker stays closed.
            mSelectReportType = mList!![0]
            complainReasonTV.text = mSelectReportType?.name
            showSelectDialog()
        }
    }

    private fun showSelectDialog() {
        // the report types may not be loaded yet
        val list = mList ?: return
        reportDialog = XPopup.Builder(this)
            .asCustom(
                ReportTypesView(
                    this,
                    list,
                    object : OnItemClickListener {
                        override fun onItemClick(
                            adapter: BaseQuickAdapter<*, *>,
                            view: View,
                            position: Int,
                        ) {
                            // position indexes mList, which is the same list given to
                            // ReportTypesView, so tapping row 2 selects mList[2].
                            mSelectReportType = mList!![position]
                            complainReasonTV.text = mSelectReportType?.name
                            reportDialog?.dismiss()
                        }
                    })
            ).show()
    }

    override fun getReportTypesFail(message: String?) {
        ToastUtils.setMessage(this, message)
    }

    override fun reportSuccess() {
        ToastUtils.setMessage(this, resources.getString(R.string.im_report_success))
        // Leaves the screen once the report is accepted.
        onBackPressed()
    }

    override fun reportFail(message: String?) {
        ToastUtils.setMessage(this, message)
    }


}
