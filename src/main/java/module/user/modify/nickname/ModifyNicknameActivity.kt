/*
 * Nickname editing screen: fills the field with the current nickname obtained through the
 * presenter, refuses a blank entry and sends the trimmed name through ModifyNicknamePresenter. On
 * success it toasts, posts the returned UserInfo as a MessageEvent of type 2 on the default
 * EventBus and closes; on failure it toasts the message. A loading popup is shown and hidden when
 * the presenter asks.
 */
package module.user.modify.nickname

import android.os.Bundle
import android.text.InputFilter
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.user_activity_modify_nickname.*
import module.common.base.BaseActivity
import module.common.data.entiry.UserInfo
import module.common.event.MessageEvent
import module.common.utils.EmojiFilter
import module.common.utils.KeyBoardUtils
import module.common.utils.StringUtils
import module.common.utils.ToastUtils
import module.user.R
import org.greenrobot.eventbus.EventBus

/**
 * 修改昵称
 */
class ModifyNicknameActivity : BaseActivity<ModifyNicknamePresenter>(), ModifyNicknameContract.View {
    var loadingV: BasePopupView? = null

    override fun getLayoutView(): Int {
        return R.layout.user_activity_modify_nickname
    }

    override fun setPresenter(): ModifyNicknamePresenter {
        return ModifyNicknamePresenter(this, this)
    }

    override fun initView(savedInstanceState: Bundle?) {
        actionBarView.setData(this, resources.getString(R.string.user_modify_nickname))
        // Assigning the array replaces any filters already on the field, leaving EmojiFilter as
        // the only one.
        nicknameET.filters = arrayOf<InputFilter>(EmojiFilter())
        clearIV.setOnClickListener { nicknameET.setText("") }
        confirmTV.setOnClickListener {
            val nickname = nicknameET.text.toString().trim()
            if (nickname.isEmpty()) {
                ToastUtils.setMessage(this, resources.getString(R.string.user_input_nickname))
                // Returns from the click lambda only, not from initView.
                return@setOnClickListener
            }
            KeyBoardUtils.closeKeybord(nicknameET.windowToken, this)
            mPresenter.updateNickname(nickname)
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        // The Consumer gets the user info; the cursor is placed using the new text's length, so it
        // ends after the loaded name.
        mPresenter.getUserInfo(Consumer {
            nicknameET.setText(StringUtils.packNull(it.nickName))
            nicknameET.setSelection(nicknameET.text.length)
        })
    }

    override fun showLoadingUI() {
        loadingV = XPopup.Builder(this).asLoading().show()
    }

    override fun hideLoadingUI() {
        loadingV?.dismiss()
        loadingV = null
    }

    /**
     * userInfo may be null and is posted as obj either way.
     */
    override fun updateNicknameSuccess(userInfo: UserInfo?) {
        ToastUtils.setMessage(this, resources.getString(R.string.user_modify_nickname_success))
        val event = MessageEvent(2)
        event.obj = userInfo
        EventBus.getDefault().post(event)
        finish()
    }

    override fun updateNicknameFail(message: String?) {
        ToastUtils.setMessage(this, message)
    }

    override fun onDestroy() {
        // Dismisses a popup still showing when the screen is destroyed before hideLoadingUI runs.
        loadingV?.dismiss()
        super.onDestroy()
    }
}
