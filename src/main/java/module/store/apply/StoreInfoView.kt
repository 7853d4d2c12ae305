/*
 * A store-application form section that inflates its layout and wires up four inputs: a logo
 * picker, a business-type option picker, an address picker and three emoji-filtered text fields.
 * Most selections and typed text are not kept here; they are pushed out through ResultListener.
 * The exceptions are the logo path and the picked province, city and county, which stay in this
 * view's fields. The host must assign businessTypes and call setCitiesData before the matching
 * pickers can open, and while resultListener is null every callback is skipped.
 */
package module.store.apply

import android.app.Activity
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import cn.qqtheme.framework.entity.City
import cn.qqtheme.framework.entity.County
import cn.qqtheme.framework.entity.Province
import cn.qqtheme.framework.picker.AddressPicker

import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener

import module.common.gallery.PictureSelectorHelper
import module.common.utils.EmojiFilter
import module.common.utils.ImageLoadHelper
import module.common.utils.KeyBoardUtils
import module.common.utils.StringUtils
import module.store.R

/**
 * Only the XML-inflation constructor exists, and the context must be an Activity because the logo
 * and address pickers cast it to one.
 */
class StoreInfoView(context: Context, attributeSet: AttributeSet) :
        FrameLayout(context, attributeSet) {

    /**
     * Receives selections and text changes; when null, those events are silently dropped.
     */
    var resultListener: ResultListener? = null
    /**
     * Options shown in the business-type wheel; the index reported to the listener refers to this
     * list.
     */
    var businessTypes: List<String>? = null

    /**
     * Created only by setCitiesData, so until then a tap on the address row does nothing.
     */
    var addressPicker: AddressPicker? = null
    var selectedProvince: Province? = null
    var selectedCity: City? = null
    var selectedCounty: County? = null
    /**
     * Set only by the logo picker and never sent through the listener, so the host has to read it
     * from this field.
     */
    var logoPath: String? = null

    init {
        // Inflating with this as the root makes the layout's views children of this view, so the
        // findViewById calls below can reach them.
        LayoutInflater.from(context).inflate(R.layout.store_layout_apply_storeinfo, this)

        findViewById<ImageView>(R.id.logoIV).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // Only the first selected item is used; the logo path is its compressed file, or
                // the original when the picker did not compress it.
                PictureSelectorHelper.createPhoto(context as Activity, true, 1, true, 1, object : OnResultCallbackListener<LocalMedia> {
                    override fun onResult(result: MutableList<LocalMedia>?) {
                        // A null or empty result leaves the previous logo and path unchanged.
                        if (result.isNullOrEmpty().not()) {
                            val media: LocalMedia = result!![0]
                            logoPath = media.compressPath ?: media.path
                            // Shows the chosen image cropped to a circle, with the default avatar
                            // as placeholder.
                            ImageLoadHelper.loadCircle(findViewById(R.id.logoIV), logoPath, R.drawable.ic_default_avatar)
                        }
                    }

                    override fun onCancel() {
                    }
                })
            }
        })

        findViewById<TextView>(R.id.businessTypesTV).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                //关闭软键盘
                KeyBoardUtils.closeKeybord(findViewById<TextView>(R.id.businessTypesTV).windowToken, context)

                // With no list loaded no picker opens; the host is asked to refresh instead, and
                // nothing here reopens the picker when data arrives, so the user must tap again.
                if (businessTypes.isNullOrEmpty().not()) {
                    val pvOptions = OptionsPickerBuilder(context, object : OnOptionsSelectListener {
                        override fun onOptionsSelect(position: Int, position2: Int, position3: Int, v: View?) {
                            // Only the first wheel is used, and position indexes businessTypes;
                            // for example, position 2 of ["A","B","C"] shows "C", and the text
                            // switches to the dark value color.
                            val selectedType: String? = businessTypes?.get(position)
                            findViewById<TextView>(R.id.businessTypesTV).text = StringUtils.packNull(selectedType)
                            findViewById<TextView>(R.id.businessTypesTV).setTextColor(context.resources.getColor(R.color.cl_232f3f))

                            // Only the index is reported, not the chosen string, so the host must
                            // map it against the same list.
                            resultListener?.selectedBusinessType(position)
                        }

                    })
                            .setSubmitColor(context.resources.getColor(R.color.cl_232f3f))//确定按钮文字颜色
                            .setCancelColor(context.resources.getColor(R.color.cl_999999))//取消按钮文字颜色
                            .build<String>()

                    // The data is single-level, so the second and third positions in the callback
                    // carry no meaning.
                    pvOptions.setPicker(businessTypes)
                    pvOptions.show()
                } else {
                    resultListener?.refreshBusinessTypes()
                }
            }
        })

        findViewById<TextView>(R.id.addressTV).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                //关闭软键盘
                KeyBoardUtils.closeKeybord(findViewById<TextView>(R.id.businessTypesTV).windowToken, context)

                addressPicker?.show()
            }
        })

        // Each text field rejects emoji input through the same filter.
        findViewById<EditText>(R.id.storeNameET).filters = arrayOf(EmojiFilter())
        findViewById<EditText>(R.id.storeNameET).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Fires after every edit with trimmed text, so "  Shop " is reported as "Shop",
                // and an emptied field reports an empty string.
                resultListener?.inputStoreName(s?.trim()?.toString())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })

        findViewById<EditText>(R.id.fullAddressET).filters = arrayOf(EmojiFilter())
        findViewById<EditText>(R.id.fullAddressET).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Reported the same way as the store name: trimmed, on every edit.
                resultListener?.inputFullAddress(s?.trim()?.toString())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })

        findViewById<EditText>(R.id.businessLicenseET).filters = arrayOf(EmojiFilter())
        findViewById<EditText>(R.id.businessLicenseET).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Reported the same way as the store name: trimmed, on every edit.
                resultListener?.inputBusinessLicense(s?.trim()?.toString())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })
    }

    fun setCitiesData(cityList: ArrayList<Province>) {
        // Each call builds a fresh picker and replaces the earlier one and its listener, while the
        // selected fields keep their values until the next pick.
        addressPicker = AddressPicker(context as Activity, cityList)
        addressPicker?.cancelTextColor = resources.getColor(R.color.cl_232f3f)
        addressPicker?.submitTextColor = resources.getColor(R.color.cl_232f3f)
        addressPicker?.dividerColor = resources.getColor(R.color.cl_fe5502)
        addressPicker?.dividerColor = resources.getColor(R.color.cl_fe5502)
        addressPicker?.setTextColor(resources.getColor(R.color.cl_fe5502), resources.getColor(R.color.cl_999999))
        addressPicker?.setOnAddressPickListener(object : AddressPicker.OnAddressPickListener {
            override fun onAddressPicked(province: Province?, city: City?, county: County?) {
                selectedProvince = province
                selectedCity = city
                selectedCounty = county
                findViewById<TextView>(R.id.addressTV).setTextColor(resources.getColor(R.color.cl_232f3f))
                // The names are joined with no separator, and a missing level adds nothing; for
                // example, province "A", city "B" and a null county show "AB".
                findViewById<TextView>(R.id.addressTV).text = "${selectedProvince?.areaName.orEmpty()}${selectedCity?.areaName.orEmpty()}${selectedCounty?.areaName.orEmpty()}"

                // Passes the same three objects that are now held in the selected fields.
                resultListener?.selectedAddress(selectedProvince, selectedCity, selectedCounty)
            }
        })
    }

    /**
     * Callbacks the host implements to receive this view's events, each triggered from a UI event
     * inside this view.
     */
    interface ResultListener {

        fun refreshBusinessTypes()

        fun selectedBusinessType(position: Int)

        fun selectedAddress(selectedProvince: Province?, selectedCity: City?, selectedCounty: County?)

        fun inputStoreName(storeName: String?)

        fun inputFullAddress(fullAddress: String?)

        fun inputBusinessLicense(businessLicense: String?)
    }

}
