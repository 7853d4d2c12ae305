/*
 * Holds picker data: a province list plus city, county and street lists keyed by parent code.
 */
package module.citypicker

import module.common.data.entiry.City

class CityPickerEntity {

    var provinces: List<City>? = null
    var cities: MutableMap<String, List<City>> = mutableMapOf()
    var counties: MutableMap<String, List<City>> = mutableMapOf()
    var streets: MutableMap<String, List<City>> = mutableMapOf()

}
