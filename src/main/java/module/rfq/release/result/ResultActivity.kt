/*
 * Shows whether publishing an inquiry succeeded, using the "status" and "id" extras of the
 * launching intent. It also offers a shortcut into the chat tied to that inquiry. initView wires
 * the buttons, and initData switches the screen to its failure look and hides the chat entry when
 * there is no id. No presenter is used.
 */
package module.rfq.release.result

import android.os.Bundle
import android.view.View

import kotlinx.android.synthetic.main.rfq_activity_result.*

import module.common.base.BaseActivity
import module.common.utils.ARouterHelper
import module.rfq.R

class ResultActivity : BaseActivity<Nothing>() {
    /**
     * Chat id read from the "id" extra in initData. It stays null or empty when none was passed.
     */
    var mChatId: String?=null

    override fun getLayoutView(): Int {
        return R.layout.rfq_activity_result
    }

    override fun initView(savedInstanceState: Bundle?) {
        actionBarV.setData(this, resources.getString(R.string.rfq_result))

        backTV.setOnClickListener {
            onBackPressed()
        }
        // The chat screen gets the stored id together with the "nickname" extra passed through
        // unchanged. This screen then goes back so it is left behind the chat.
        chatTV.setOnClickListener {
            val bundle=Bundle()
            bundle.putString("id", mChatId)
            bundle.putString("nickname", intent.getStringExtra("nickname"))
            ARouterHelper.openPath(this, "/im/SingleChatActivity", bundle)
            onBackPressed()
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        // A missing "status" extra counts as false, so the failure icon and text are shown by
        // default.
        val status=intent.getBooleanExtra("status", false)
        mChatId = intent.getStringExtra("id")
        if (!status) {
            //发布失败
            statusTV.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.rfq_ic_fail, 0, 0)
            statusTV.text = resources.getString(R.string.rfq_send_fail)
        }
        // Without the chat id of the inquiry just sent there is no chat to open, so the chat
        // entry is hidden.
        if (mChatId.isNullOrEmpty()) {
            chatTV.visibility=View.GONE
        }
    }

    /**
     * The screen has no presenter, matching the Nothing type argument.
     */
    override fun setPresenter()= null
}
