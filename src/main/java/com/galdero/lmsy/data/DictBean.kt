/*
 * Immutable pair of an integer attribute key and its string value.
 */
package com.galdero.lmsy.data

data class DictBean(val attribute_key: Int, val attribute_value:String)
