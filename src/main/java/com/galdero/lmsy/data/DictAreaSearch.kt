/*
 * Immutable value pairing an area code and area name with an integer id.
 */
package com.galdero.lmsy.data

data class DictAreaSearch(val area_code: String,val dict_area_name: String,val id: Int)
