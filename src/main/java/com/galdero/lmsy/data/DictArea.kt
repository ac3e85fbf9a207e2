/*
 * Pairs an area name with an integer id as an immutable value.
 */
package com.galdero.lmsy.data

data class DictArea(val dict_area_name: String, val id: Int)
