/*
 * Search result holding an area code, one CitySearch, and the province id and name.
 */
package com.galdero.lmsy.data

data class AreaSearch(
    val area_code: String,
    val city: CitySearch,
    val id: Int,
    val province_name: String
)
