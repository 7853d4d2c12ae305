/*
 * Hosts the store application screen and gathers the values from its three form sections into one
 * ApplyStoreReq, which confirmTV submits through StoreApplyPresenter. Each section reports edits
 * through its ResultListener, and those listeners copy the values straight into applyStoreReq. The
 * address is the exception: the presenter resolves it and writes it back through
 * querySelectedAddressResult. applyStore checks the required fields in a fixed order and stops
 * with a toast at the first one missing. A successful submit closes the screen, and back is
 * blocked while the loading popup is showing.
 */
package module.store.apply

import android.os.Bundle
import android.widget.TextView

import cn.qqtheme.framework.entity.City
import cn.qqtheme.framework.entity.County
import cn.qqtheme.framework.entity.Province

import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView

import module.common.base.BaseActivity
import module.common.data.entiry.Address
import module.common.data.request.ApplyStoreReq
import module.common.utils.ToastUtils
import module.common.view.ActionBarView
import module.store.R

class StoreApplyActivity : BaseActivity<StoreApplyPresenter>(), StoreApplyContract.View {
    /**
     * Non-null exactly while the submit loading popup is shown. onBackPressed uses it as the busy
     * flag.
     */
    var loadingV: BasePopupView? = null
    /**
     * One request object, filled field by field as the user edits and sent again on every submit
     * attempt.
     */
    val applyStoreReq = ApplyStoreReq()
    override fun setPresenter(): StoreApplyPresenter {
        return StoreApplyPresenter(this, this)
    }

    override fun getLayoutView(): Int {
        return R.layout.store_activity_store_apply
    }

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<ActionBarView>(R.id.actionBarV).setData(this, resources.getString(R.string.store_apply_store))
        findViewById<TextView>(R.id.confirmTV).setOnClickListener {
            applyStore()
        }
        findViewById<StoreInfoView>(R.id.storeInfoV).resultListener = (object : StoreInfoView.ResultListener {
            override fun selectedBusinessType(position: Int) {
                // The main and additional business both get the type name found in the presenter's
                // list at the picked position.
                val selectedBusinessType = mPresenter.getSelectedBusinessType(position)
                applyStoreReq.mainBusiness = selectedBusinessType.typeName
                applyStoreReq.moreBusiness = selectedBusinessType.typeName
            }

            override fun selectedAddress(
                selectedProvince: Province?,
                selectedCity: City?,
                selectedCounty: County?
            ) {
                // The codes and names are filled in later by querySelectedAddressResult.
                mPresenter.querySelectedAddress(selectedProvince, selectedCity, selectedCounty)
            }

            override fun inputStoreName(storeName: String?) {
                applyStoreReq.merchantName = storeName
            }

            override fun inputFullAddress(fullAddress: String?) {
                applyStoreReq.fullAddress = fullAddress
            }

            override fun inputBusinessLicense(businessLicense: String?) {
                applyStoreReq.registerCode = businessLicense
            }

            override fun refreshBusinessTypes() {
                mPresenter.getBusinessTypesList()
            }
        })
        findViewById<ApplyPeopleView>(R.id.applyPeopleView).resultListener = object :
            ApplyPeopleView.ResultListener {
            // Switching on copies the current applicant name into legalPerson. Switching off
            // clears legalPerson to an empty string.
            override fun isLegalPerson(isLegalPerson: Boolean) {
                if (isLegalPerson) {
                    applyStoreReq.legalPerson = applyStoreReq.manager
                } else {
                    applyStoreReq.legalPerson = ""
                }
            }

            override fun inputApplyPeopleName(name: String?) {
                // With the switch on, both fields follow the name: typing "ab" sets manager and
                // legalPerson to "ab". With the switch off, only manager changes.
                if (findViewById<ApplyPeopleView>(R.id.applyPeopleView).isLegalPerson) {
                    applyStoreReq.legalPerson = name
                }
                applyStoreReq.manager = name
            }

            override fun inputIdentityCard(idCard: String?) {

            }
        }
        findViewById<BusinessDateView>(R.id.businessDateView).resultListener = object :
            BusinessDateView.ResultListener {
            override fun inputContactWay(mobile: String?) {
                applyStoreReq.mobile = mobile
            }
        }
    }

    /**
     * 申请店铺
     */
    private fun applyStore() {
        // The checks run in this order and only the first missing field is reported. Null and an
        // empty string both count as missing.
        if (applyStoreReq.merchantName.isNullOrEmpty()) {
            ToastUtils.setMessage(this, resources.getString(R.string.store_input_store_name))
            return
        }
        if (applyStoreReq.mainBusiness.isNullOrEmpty()) {
            ToastUtils.setMessage(
                this,
                resources.getString(R.string.store_please_business_types)
            )
            return
        }
        // provinceName stands for the whole address, because querySelectedAddressResult sets it
        // together with the city and county fields.
        if (applyStoreReq.provinceName.isNullOrEmpty()) {
            ToastUtils.setMessage(
                this,
                resources.getString(R.string.store_please_store_address)
            )
            return
        }
        if (applyStoreReq.registerCode.isNullOrEmpty()) {
            ToastUtils.setMessage(
                this,
                resources.getString(R.string.store_input_business_license)
            )
            return
        }
        if (applyStoreReq.manager.isNullOrEmpty()) {
            ToastUtils.setMessage(this, resources.getString(R.string.store_input_apply_name))
            return
        }
        if (applyStoreReq.mobile.isNullOrEmpty()) {
            ToastUtils.setMessage(
                this,
                resources.getString(R.string.store_input_contact_way)
            )
            return
        }
        // Reached only when all six checks pass.
        mPresenter.applyStore(applyStoreReq)
    }

    override fun initData(savedInstanceState: Bundle?) {
        mPresenter.getAddressData()
        // The same load also runs again when StoreInfoView asks for a refresh of business types.
        mPresenter.getBusinessTypesList()
    }

    /**
     * Copies all six address values from the presenter's lookup, which makes the address check in
     * applyStore pass.
     */
    override fun querySelectedAddressResult(address: Address) {
        applyStoreReq.provinceCode = address.provinceCode
        applyStoreReq.provinceName = address.provinceName
        applyStoreReq.cityCode = address.cityCode
        applyStoreReq.cityName = address.cityName
        applyStoreReq.countyCode = address.countyCode
        applyStoreReq.countyName = address.countyName
    }

    override fun applyStoreSuccess(message: String?) {
        ToastUtils.setMessage(
            applicationContext,
            resources.getString(R.string.store_apply_store_success)
        )
        // Goes through the override below, which closes the screen only after hideLoadingView has
        // cleared loadingV.
        onBackPressed()
    }

    override fun hideLoadingView() {
        loadingV?.dismiss()
        // Cleared so that onBackPressed stops blocking back.
        loadingV = null
    }

    override fun showLoadingView() {
        loadingV =
            XPopup.Builder(this).asLoading(resources.getString(R.string.store_applying)).show()
    }

    override fun getBusinessScopeListResult(categoryList: MutableList<String>) {
        findViewById<StoreInfoView>(R.id.storeInfoV).businessTypes = categoryList
    }

    override fun getAddressDataResult(cityList: java.util.ArrayList<Province>?) {
        // A null list becomes an empty one, so StoreInfoView always receives a list.
        findViewById<StoreInfoView>(R.id.storeInfoV).setCitiesData(cityList ?: arrayListOf())
    }

    override fun applyStoreFail(message: String?) {
        ToastUtils.setMessage(this, message)
    }

    override fun onBackPressed() {
        // Back does nothing while the loading popup is up, so the screen cannot be left during a
        // submit.
        if (loadingV == null) {
            super.onBackPressed()
        }
    }
}
