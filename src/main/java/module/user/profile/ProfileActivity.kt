/*
 * Shows the signed-in user's profile (avatar, a display name and the user name) and lets the user
 * pick a new avatar image to upload. Data comes in two ways: initData asks the presenter for the
 * user info once, and disposeMessageEvent refreshes the same views whenever a type-2 MessageEvent
 * arrives. After a successful upload, updateAvatarSuccess posts exactly that kind of event. The
 * loadingPopup field is shared between the loading callbacks and back handling.
 */
package module.user.profile

import android.os.Bundle
import android.os.Handler

import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView

import io.reactivex.functions.Consumer

import kotlinx.android.synthetic.main.user_activity_profile.*

import module.common.base.BaseActivity
import module.common.data.entiry.UserInfo
import module.common.event.MessageEvent
import module.common.utils.ARouterHelper
import module.common.utils.ImageLoadHelper
import module.common.utils.StringUtils
import module.common.gallery.PictureSelectorHelper
import module.user.R

import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener

import org.greenrobot.eventbus.EventBus

class ProfileActivity : BaseActivity<ProfilePresenter>(), ProfileContract.View {
    /**
     * Non-null only between showLoadingUI and hideLoadingUI, and onBackPressed uses that to block
     * leaving during a request.
     */
    var loadingPopup : BasePopupView?=null

    override fun disposeMessageEvent(event: MessageEvent) {
        super.disposeMessageEvent(event)
        // Type 2 is the code updateAvatarSuccess posts, and its obj is cast to UserInfo without a
        // check, so any sender of type 2 must attach a UserInfo.
        if (event.type==2){
            setUserInfo(event.obj as UserInfo)
        }
    }

    override fun setPresenter(): ProfilePresenter {
        return ProfilePresenter(this,this)
    }

    override fun getLayoutView(): Int {
       return R.layout.user_activity_profile
    }

    override fun initView(savedInstanceState: Bundle?) {
        actionBarView.setData(this,resources.getString(R.string.user_my_profile))
        nicknameLL.setOnClickListener {
            ARouterHelper.openPath(this,"/user/ModifyNicknameActivity")
        }
        avatarIV.setOnClickListener {
            PictureSelectorHelper.createPhoto(this@ProfileActivity, true, 1,
                    true,1, object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: MutableList<LocalMedia>?) {
                    if (result.isNullOrEmpty())// 结果回调
                        return
                    // Only the first selected item is used.
                    val localMedia = result[0]
                    // The compressed file is uploaded when there is one; otherwise the original
                    // file is uploaded.
                    var path=localMedia.path
                    if (localMedia.isCompressed){
                        path = localMedia.compressPath
                    }
                    // The upload runs 200 ms later on this thread's looper, after the selector
                    // callback has returned.
                    Handler().postDelayed(object :Runnable{
                        override fun run() {
                            mPresenter.uploadAvatar(path)
                        }

                    },200)
                }
                override fun onCancel() {
                }

            })
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        mPresenter.getUserInfo(Consumer{
            setUserInfo(it)
        })
    }

    /**
     * When there is no nickname, the mobile number is shown through phonePartHide in its place.
     * The user name fills the mailbox field.
     */
    private fun setUserInfo(userInfo: UserInfo) {
        ImageLoadHelper.loadCircle(avatarIV, userInfo.avatar, R.drawable.ic_default_avatar)
        if (userInfo.nickName.isNullOrEmpty()){
            nicknameTV.text= StringUtils.phonePartHide(userInfo.mobile)
        }else{
            nicknameTV.text=StringUtils.packNull(userInfo.nickName)
        }
        mailboxTV.text=StringUtils.packNull(userInfo.userName)
    }

    override fun showLoadingUI() {
        loadingPopup= XPopup.Builder(this).asLoading().show()
    }

    /**
     * The avatar is redrawn at once from the returned info, and the same info is then broadcast as
     * a type-2 event for other listeners.
     */
    override fun updateAvatarSuccess(userInfo: UserInfo?) {
        ImageLoadHelper.loadCircle(avatarIV, userInfo?.avatar, R.drawable.ic_default_avatar)
        val message = MessageEvent(2)
        message.obj=userInfo
        EventBus.getDefault().post(message)
    }

    override fun updateAvatarFail(message: String?) {
    }

    override fun hideLoadingUI() {
        loadingPopup?.dismiss()
        loadingPopup=null
    }

    override fun onDestroy() {
        super.onDestroy()
        loadingPopup?.dismiss()
    }

    override fun onBackPressed() {
        // Back presses are ignored while a loading popup is showing.
        if (loadingPopup==null){
            super.onBackPressed()
        }
    }
}
