/*
 * Holds a city with its name, id and list of areas.
 */
package com.galdero.lmsy.data

data class City(
    val city_name: String,
    val dict_area: List<DictArea>,
    val id: Int
)
