/*
 * Shows a bottom popup with four linked wheels for province, city, county and street, and hands
 * the confirmed choice to the listener. The init block asks the presenter for address data,
 * getAddressDataResult stores it, and setupData fills the wheels once the layout exists. A
 * selection on one wheel cascades down through the setupSelect methods, each taking the first
 * child from the map keyed by the parent's code and clearing lower wheels when there are none.
 * Streets are fetched per county and cached into the shared entity by getStreetListResult.
 */
package module.citypicker

import android.content.Context
import android.widget.TextView

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter
import com.contrarywind.view.WheelView
import com.lxj.xpopup.core.BottomPopupView

import module.common.data.entiry.City

class CityPickerPopupView(context: Context, val listener: CityPickerSelectListener?) :
    BottomPopupView(context),
    CityPickerContract.View {

    /**
     * The presenter gets this popup as its view, so its results come back through
     * getAddressDataResult and getStreetListResult.
     */
    val mPresenter = CityPickerPresenter(context, this)

    var selectProvince: City? = null
    var selectCity: City? = null
    var selectCounty: City? = null
    var selectStreet: City? = null

    var mCityPickerEntity: CityPickerEntity? = null

    /**
     * The request starts at construction, so the result may arrive before or after onCreate has
     * inflated the layout.
     */
    init {
        mPresenter.getAddressData()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.cp_popup_city_picker
    }

    override fun onCreate() {
        super.onCreate()

        setupWheelView(findViewById<WheelView>(R.id.provinceWV))
        setupWheelView(findViewById<WheelView>(R.id.cityWV))
        setupWheelView(findViewById<WheelView>(R.id.countyWV))
        setupWheelView(findViewById<WheelView>(R.id.streetWV))

        findViewById<TextView>(R.id.cancelTV).setOnClickListener {
            dismiss()
        }
        // The popup is dismissed first; the listener is called only when a province is selected,
        // so city, county and street can still be null.
        findViewById<TextView>(R.id.confirmTV).setOnClickListener {
            dismiss()
            if (selectProvince != null) {
                listener?.selectData(
                    selectProvince,
                    selectCity,
                    selectCounty,
                    selectStreet
                )
            }
        }
        // The province wheel maps its index straight into the provinces list, while the lower
        // wheels read the item back from their current adapter.
        findViewById<WheelView>(R.id.provinceWV).setOnItemSelectedListener { i: Int ->
            selectProvince =
                if (mCityPickerEntity != null && mCityPickerEntity?.provinces != null) mCityPickerEntity?.provinces!![i] else null
            setupSelectProvinceData(selectProvince)
        }
        findViewById<WheelView>(R.id.cityWV).setOnItemSelectedListener { i: Int ->
            selectCity = findViewById<WheelView>(R.id.cityWV).adapter.getItem(i) as City
            setupSelectCityData(selectCity)
        }
        findViewById<WheelView>(R.id.countyWV).setOnItemSelectedListener { i: Int ->
            selectCounty = findViewById<WheelView>(R.id.countyWV).adapter.getItem(i) as City
            setupSelectCountyData(selectCounty)
        }
        findViewById<WheelView>(R.id.streetWV).setOnItemSelectedListener { i: Int ->
            selectStreet = findViewById<WheelView>(R.id.streetWV).adapter.getItem(i) as City
        }

        // Runs after the listeners are set, so the wheels are filled here if the data arrived
        // before the layout existed.
        setupData()
    }

    private fun setupWheelView(wheelView: WheelView) {
        wheelView.run {
            setTextSize(15f)
            setLineSpacingMultiplier(2f)
            setCyclic(false)
        }
    }

    /**
     * Does nothing until data has arrived; otherwise it shows all provinces and selects the first
     * one, which cascades to the lower wheels.
     */
    private fun setupData() {
        if (mCityPickerEntity == null) return

        findViewById<WheelView>(R.id.provinceWV).adapter = ArrayWheelAdapter(mCityPickerEntity?.provinces)

        selectProvince = if (mCityPickerEntity != null && mCityPickerEntity?.provinces != null) mCityPickerEntity?.provinces!![0] else null
        setupSelectProvinceData(selectProvince)

    }

    private fun setupSelectProvinceData(selectProvince: City?) {
        if (selectProvince == null) return
        // Children are looked up by the parent's code turned into a string; for example, a
        // province with code 11 reads cities["11"].
        val city = mCityPickerEntity?.cities?.get("${selectProvince.code}")
        findViewById<WheelView>(R.id.cityWV).adapter = ArrayWheelAdapter(city)
        // The wheel is reset to the top so that it shows the same item as selectCity, which is the
        // first entry.
        findViewById<WheelView>(R.id.cityWV).currentItem = 0
        selectCity = if (city != null && city.isNotEmpty()) city[0] else null
        setupSelectCityData(selectCity)
    }
    private fun setupSelectCityData(selectCity: City?) {
        // With no city, both lower wheels get empty adapters and their selections are cleared, so
        // confirm cannot report stale picks from another city.
        if (selectCity == null) {
            findViewById<WheelView>(R.id.countyWV).adapter = ArrayWheelAdapter(mutableListOf<City>())
            findViewById<WheelView>(R.id.streetWV).adapter = ArrayWheelAdapter(mutableListOf<City>())
            selectCounty = null
            selectStreet = null
            return
        }
        val county = mCityPickerEntity?.counties?.get("${selectCity.code}")
        if (county == null || county.isEmpty()) {
            findViewById<WheelView>(R.id.countyWV).adapter = ArrayWheelAdapter(mutableListOf<City>())
            findViewById<WheelView>(R.id.streetWV).adapter = ArrayWheelAdapter(mutableListOf<City>())
            selectCounty = null
            selectStreet = null
            return
        }
        findViewById<WheelView>(R.id.countyWV).adapter = ArrayWheelAdapter(county)
        findViewById<WheelView>(R.id.countyWV).currentItem = 0
        selectCounty = county[0]
        setupSelectCountyData(selectCounty)
    }
    private fun setupSelectCountyData(selectCounty: City?) {
        // Only the street wheel is cleared here; selectStreet is left as it was.
        if (selectCounty == null) {
            findViewById<WheelView>(R.id.streetWV).adapter = ArrayWheelAdapter(mutableListOf<City>())
            return
        }
        // Streets are the only level filled on demand, so a missing or empty entry means the
        // presenter has not delivered them for this county yet.
        val street = mCityPickerEntity?.streets?.get("${selectCounty.code}")
        if (street == null || street.isEmpty()) {
            findViewById<WheelView>(R.id.streetWV).adapter = ArrayWheelAdapter(mutableListOf<City>())
            selectStreet = null
            // Streets are not cached yet, load them for this county
            mPresenter.getStreetList("${selectCounty.code}")
            return
        }
        findViewById<WheelView>(R.id.streetWV).adapter = ArrayWheelAdapter(street)
        findViewById<WheelView>(R.id.streetWV).currentItem = 0
        selectStreet = street[0]
    }

    /**
     * Unsubscribing when dismissed stops pending presenter work from calling back into a closed
     * popup.
     */
    override fun onDismiss() {
        super.onDismiss()
        mPresenter.unsubscribe()
    }

    /**
     * Picks the first province, its first city and its first county as the starting selection,
     * then requests that county's streets before the wheels are filled.
     */
    override fun getAddressDataResult(cityPickerEntity: CityPickerEntity?) {
        mCityPickerEntity = cityPickerEntity
        selectProvince = if (cityPickerEntity != null && cityPickerEntity?.provinces != null) cityPickerEntity?.provinces!![0] else null
        val cityArray = mCityPickerEntity?.cities?.get("${selectProvince!!.code}")
        selectCity = if (cityArray != null) cityArray[0] else null
        val countyArray = mCityPickerEntity?.counties?.get("${selectCity!!.code}")
        selectCounty = if (countyArray != null) countyArray[0] else null

        mPresenter.getStreetList("${selectCounty!!.code}")

        // When the layout already exists, onCreate has run setupData without data, so it is run now.
        if (findViewById<WheelView>(R.id.provinceWV) != null) setupData()
    }

    /**
     * Empty results are not cached, so the county is queried again the next time it is selected.
     */
    override fun getStreetListResult(countyCode: String, streetList: List<City>?) {
        if (streetList == null || streetList.isEmpty()) return
        mCityPickerEntity?.streets?.put(countyCode, streetList)

        // The list is cached under any county code, but it is shown only if that county is still
        // the selected one, since the user may have moved on while it loaded.
        if (findViewById<WheelView>(R.id.streetWV) != null && countyCode == "${selectCounty?.code}") {
            findViewById<WheelView>(R.id.streetWV).adapter = ArrayWheelAdapter(streetList)
            findViewById<WheelView>(R.id.streetWV).currentItem = 0
            selectStreet = streetList[0]
        }
    }
}
