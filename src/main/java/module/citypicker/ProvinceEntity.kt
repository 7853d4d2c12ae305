package module.citypicker

import module.common.data.entiry.City

/**
 * Wraps a mutable list of City entries as provinces, starting empty.
 */
class ProvinceEntity {
    var provinces: MutableList<City> = mutableListOf()
}
