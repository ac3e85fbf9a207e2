/*
 * Holds a city search result with area code and one area.
 */
package com.galdero.lmsy.data

data class CitySearch(
        val area_code: String,
        val city_name: String,
        val dict_area: DictAreaSearch,
        val id: Int
)
