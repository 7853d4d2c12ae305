/*
 * Runs the screen for adding or editing a delivery address. initView reads an optional "address"
 * extra: if one is passed, the screen is in edit mode and shows delete; if not, it works on a new
 * blank Address. The city picker and save() both write into that one shared address object, and
 * save() then hands it to the presenter. The presenter's callbacks show toasts and post
 * MessageEvent(30) on success. In select mode, saveSuccess also posts MessageEvent(33) carrying an
 * order user built from the saved address, then leaves the screen.
 */
package module.address.add

import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.module.address.R
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter

import kotlinx.android.synthetic.main.address_activity_add_address.*

import module.citypicker.CityPickerPopupView
import module.citypicker.CityPickerSelectListener
import module.common.base.BaseActivity
import module.common.data.entiry.Address
import module.common.data.entiry.City
import module.common.data.request.CreateOrderReq
import module.common.event.MessageEvent
import module.common.status.AddressDefaultStatus
import module.common.utils.EmojiFilter
import module.common.utils.KeyBoardUtils
import module.common.utils.StringUtils
import module.common.utils.ToastUtils

import org.greenrobot.eventbus.EventBus

class AddAddressActivity : BaseActivity<AddAddressPresenter>(), AddAddressContract.View {

    /**
     * Non-null once initView has run: either the parcelable passed in or a fresh Address. The
     * picker listener and save() change its fields in place, and it is the object passed to the
     * presenter's save and delete.
     */
    var address: Address? = null
    lateinit var cityPickerPopupView: CityPickerPopupView
    lateinit var labels: Array<String>
    /**
     * Holds the loading popup while a request is running. onBackPressed refuses to leave while it
     * is showing, and hideLoadingUI clears it.
     */
    var loadingV: BasePopupView? = null
    /**
     * Follows the switch. save() turns it into checkStatus: DEFAULT.ordinal when true,
     * NONE.ordinal otherwise.
     */
    var isDefault: Boolean = false
    /**
     * Last province, city, county and street chosen in the picker. They are read only inside the
     * picker listener.
     */
    var selectedProvince: City? = null
    var selectedCity: City? = null
    var selectedCounty: City? = null
    var selectedStreet: City? = null
    /**
     * Set from the "select" extra in initData. When true, saveSuccess also posts the saved address
     * as an order user.
     */
    var selectOperation = false
    override fun setPresenter(): AddAddressPresenter = AddAddressPresenter(this, this)

    override fun getLayoutView(): Int = R.layout.address_activity_add_address

    override fun initView(savedInstanceState: Bundle?) {


        address = intent.getParcelableExtra("address")
        if (address != null) {
            actionBarView.setData(this, resources.getString(R.string.address_title_modify_address))
            deleteTV.visibility = View.VISIBLE
        } else {
            // In add mode a blank Address is created here, so later code can set fields on it
            // without null checks and initData still takes its non-null branch.
            address = Address()
            actionBarView.setData(this, resources.getString(R.string.address_title_add_new_address))
            deleteTV.visibility = View.GONE
        }
        // Only the consignee and detail fields get EmojiFilter; the phone field has no filter.
        consigneeET.filters = arrayOf(EmojiFilter())
        detailAddressET.filters = arrayOf(EmojiFilter())
        // Called after address is assigned, so the label matching the stored remark can be
        // preselected.
        setAddressLabelData()
        cityPickerPopupView = CityPickerPopupView(this, object : CityPickerSelectListener {
            override fun selectData(province: City?, city: City?, county: City?, street: City?) {
                this@AddAddressActivity.selectedProvince = province
                this@AddAddressActivity.selectedCity = city
                this@AddAddressActivity.selectedCounty = county
                this@AddAddressActivity.selectedStreet = street
                // Copies each picked level's name and code straight into the shared address,
                // replacing any values loaded in edit mode.
                this@AddAddressActivity.address?.provinceName = this@AddAddressActivity.selectedProvince?.name
                this@AddAddressActivity.address?.provinceCode = this@AddAddressActivity.selectedProvince?.code.toString()
                this@AddAddressActivity.address?.cityName = this@AddAddressActivity.selectedCity?.name
                this@AddAddressActivity.address?.cityCode = this@AddAddressActivity.selectedCity?.code.toString()
                this@AddAddressActivity.address?.countyName = this@AddAddressActivity.selectedCounty?.name
                this@AddAddressActivity.address?.countyCode = this@AddAddressActivity.selectedCounty?.code.toString()
                this@AddAddressActivity.address?.streetName = this@AddAddressActivity.selectedStreet?.name
                this@AddAddressActivity.address?.streetCode = this@AddAddressActivity.selectedStreet?.code.toString()
                areaTV.setTextColor(resources.getColor(R.color.cl_000000))
                // Joins the level names with no separator; only the street name goes through
                // packNull.
                areaTV.text = this@AddAddressActivity.selectedProvince?.name +
                        this@AddAddressActivity.selectedCity?.name +
                        this@AddAddressActivity.selectedCounty?.name +
                        StringUtils.packNull(this@AddAddressActivity.selectedStreet?.name)
            }

        })
        // Each tap shows the one picker instance created above.
        areaTV.setOnClickListener {
            XPopup.Builder(this)
                    .asCustom(cityPickerPopupView)
                    .show()
        }
        saveTV.setOnClickListener {
            save()
        }
        deleteTV.setOnClickListener {
            // Only reachable in edit mode, because deleteTV is hidden when no address was passed.
            mPresenter.delete(address)
        }
        // Changes only the flag; the address is not updated until save() runs.
        switchButton.setOnCheckedChangeListener { _, isChecked ->
            this@AddAddressActivity.isDefault = isChecked
        }
    }

    /**
     * Checks consignee, phone, area text and detail in that order. The first empty one shows its
     * toast and stops the save; nothing is written to the address until all four pass.
     */
    private fun save() {
        val consignee = consigneeET.text.toString().trim()
        val phone = phoneET.text.toString().trim()
        val area = areaTV.text
        val detailAddress = detailAddressET.text.toString().trim()
        if (consignee.isEmpty()) {
            ToastUtils.setMessage(this, resources.getString(R.string.address_input_consignee))
            return
        }
        if (phone.isEmpty()) {
            ToastUtils.setMessage(this, resources.getString(R.string.address_input_phone))
            return
        }
        if (area == null || area.isEmpty()) {
            ToastUtils.setMessage(this, resources.getString(R.string.address_please_input_area))
            return
        }
        if (detailAddress.isEmpty()) {
            ToastUtils.setMessage(this, resources.getString(R.string.address_detail_address))
            return
        }
        address?.consignee = consignee
        address?.contactsWay = phone
        address?.fullAddress = detailAddress
        // initData maps checkStatus back with the same ordinal, so the enum order must stay
        // stable.
        if (isDefault) {
            address?.checkStatus = AddressDefaultStatus.DEFAULT.ordinal
        } else {
            address?.checkStatus = AddressDefaultStatus.NONE.ordinal
        }
        // Takes the first index the selected list yields as the remark; with no label selected the
        // remark is cleared to an empty string.
        if (!labelTFL.selectedList.isEmpty()) {
            // only the first selected label is used as the remark
            for (index in labelTFL.selectedList) {
                address?.remark = labels[index]
                break
            }
        } else {
            address?.remark = ""
        }
        // The non-null assertion relies on initView having set address.
        mPresenter.save(address!!)
    }

    private fun setAddressLabelData() {
        // The TagFlowLayout's selected indices point into this array, and save() reads
        // labels[index].
        labels = resources.getStringArray(R.array.address_label)
        val myAdapter = object : TagAdapter<String>(labels) {
            override fun getView(parent: FlowLayout?, position: Int, t: String?): View {
                val view = layoutInflater.inflate(R.layout.address_layout_flow_label, null) as TextView
                view.text = t
                return view
            }

            override fun onSelected(position: Int, view: View?) {
                super.onSelected(position, view)
                val viewTag = view as TextView
                viewTag.setBackgroundResource(R.drawable.address_bg_label_select)
                viewTag.setTextColor(resources.getColor(R.color.cl_ff5722))
            }

            override fun unSelected(position: Int, view: View?) {
                super.unSelected(position, view)
                val viewTag = view as TextView
                viewTag.setBackgroundResource(R.drawable.address_bg_label_normal)
                viewTag.setTextColor(resources.getColor(R.color.cl_999999))

            }
        }
        labelTFL.adapter = myAdapter
        // Preselects the label whose text equals the stored remark exactly; a remark not in the
        // array leaves nothing selected.
        if (address != null) {
            for (index in labels.indices) {
                if (labels[index] == address!!.remark) {
                    myAdapter.setSelectedList(index)
                    break
                }
            }
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        selectOperation = intent.getBooleanExtra("select", false)
        if (address != null) {
            val consignee = StringUtils.packNull(address?.consignee)
            consigneeET.setText(consignee)
            consigneeET.setSelection(consignee.length)
            phoneET.setText(StringUtils.packNull(address?.contactsWay))
            // Shows only province, city and county; the street name is left out, unlike the text
            // the picker listener builds.
            areaTV.text = (StringUtils.packNull(address?.provinceName) +
                    StringUtils.packNull(address?.cityName) +
                    StringUtils.packNull(address?.countyName))
            areaTV.setTextColor(resources.getColor(R.color.cl_000000))
            detailAddressET.setText(StringUtils.packNull(address?.fullAddress))
            isDefault = address?.checkStatus == AddressDefaultStatus.DEFAULT.ordinal
            // Setting isChecked may fire the listener, which writes back the same value.
            switchButton.isChecked = isDefault
        }


    }


    override fun saveFail(message: String?) {
        ToastUtils.setMessage(this, message)
    }

    override fun saveSuccess(address: Address) {
        // The same event code is posted by deleteSuccess.
        EventBus.getDefault().post(MessageEvent(30))
        ToastUtils.setMessage(this, resources.getString(R.string.address_save_success))
        if (selectOperation) {
            val user = CreateOrderReq.OrderUser()
            user.zipCode = address.zipCode
            user.id = address.id
            user.countyName = address.countyName
            user.cityName = address.cityName
            user.provinceName = address.provinceName
            user.fullAddress = address.fullAddress
            user.streetName = address.streetName
            // These codes must be non-null decimal strings here, since the saved address is
            // converted to the order user's integer codes with toInt.
            user.countyCode = address.countyCode!!.toInt()
            user.cityCode = address.cityCode!!.toInt()
            user.provinceCode = address.provinceCode!!.toInt()
            user.consignee = address.consignee
            user.contactsWay = address.contactsWay
            user.userId = address.userId
            user.remark = address.remark
            user.checkStatus = address.checkStatus
            val messageEvent = MessageEvent(33)
            messageEvent.obj = user
            EventBus.getDefault().post(messageEvent)
        }
        // If the loading popup is still showing at this point, onBackPressed returns without
        // leaving, so the screen closes only if hideLoadingUI ran first.
        onBackPressed()
    }


    override fun onBackPressed() {
        // Blocks leaving the screen while a save or delete request is showing its loading popup.
        if (loadingV != null && loadingV!!.isShow) {
            return
        }
        // Hides the soft keyboard using the consignee field's window token before the screen
        // closes.
        KeyBoardUtils.closeKeybord(consigneeET.windowToken, this)
        super.onBackPressed()
    }

    override fun showLoadingUI() {
        loadingV = XPopup.Builder(this).asLoading().show()
    }

    override fun deleteSuccess() {
        EventBus.getDefault().post(MessageEvent(30))
        ToastUtils.setMessage(this, resources.getString(R.string.address_delete_success))
        onBackPressed()
    }

    override fun hideLoadingUI() {
        // Clearing the reference lets onBackPressed work again.
        loadingV?.dismiss()
        loadingV = null
    }

    override fun deleteFail() {
        // On failure the screen stays open, so the user can try the delete again.
        ToastUtils.setMessage(this, resources.getString(R.string.address_delete_fail))
    }


}
