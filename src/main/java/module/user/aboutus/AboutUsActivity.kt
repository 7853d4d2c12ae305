/*
 * Static "about us" screen with no presenter: it shows the app version name and wires three rows.
 * The privacy and registration rows open the same "/web/ProtocolActivity" route and differ only in
 * the protocol_type value they pass. The version row shows only a fixed message.
 */
package module.user.aboutus

import android.os.Bundle
import kotlinx.android.synthetic.main.user_activity_about_us.*
import module.common.base.BaseActivity
import module.common.type.ProtocolType
import module.common.utils.ARouterHelper
import module.common.utils.AppUtils
import module.common.utils.ToastUtils
import module.user.R

class AboutUsActivity : BaseActivity<Void>() {

    /**
     * The presenter type is Void, so null is the only value that can be returned; this screen has
     * no presenter calls.
     */
    override fun setPresenter(): Void? {
        return null
    }

    override fun getLayoutView(): Int {
        return R.layout.user_activity_about_us
    }

    override fun initView(savedInstanceState: Bundle?) {
        actionBarV.setData(this, resources.getString(R.string.user_about_us))
        versionTV.text = AppUtils.getVersionName(this)
        privacyProtocolCL.setOnClickListener {
            val extras = Bundle()
            // The receiving screen tells the two protocol rows apart solely by this int under
            // "protocol_type".
            extras.putInt("protocol_type", ProtocolType.PRIVACY.value)
            ARouterHelper.openPath(
                this,
                "/web/ProtocolActivity",
                extras
            )
        }
        registerProtocolCL.setOnClickListener {
            val extras = Bundle()
            extras.putInt("protocol_type", ProtocolType.REGISTER.value)
            ARouterHelper.openPath(
                this,
                "/web/ProtocolActivity",
                extras
            )
        }
        versionCL.setOnClickListener {
            // No version check is made; tapping always shows the same string resource.
            ToastUtils.setMessage(this, resources.getString(R.string.user_not_new_version))
        }
    }

    /**
     * Everything is set up in initView, so there is nothing to load here.
     */
    override fun initData(savedInstanceState: Bundle?) {

    }
}
