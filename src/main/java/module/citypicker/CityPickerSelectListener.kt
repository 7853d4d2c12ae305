package module.citypicker

import module.common.data.entiry.City

/**
 * Receives the confirmed picks; levels below the province may be null.
 */
interface CityPickerSelectListener {

    fun selectData(province: City?, city: City?, county: City?, street: City?)
}
