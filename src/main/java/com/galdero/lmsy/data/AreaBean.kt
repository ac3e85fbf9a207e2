/*
 * Province record with its id, name and a list of City entries.
 */
package com.galdero.lmsy.data

data class AreaBean(
    val city: List<City>,
    val id: Int,
    val province_name: String
)
