/*
 * Immutable pair of strings with value-based equality from being a data class.
 */
package com.galdero.lmsy.data

data class Subject(
    val key: String,
    val value: String
)
