/*
 * Immutable key-value pair whose equality compares both the integer key and the string value.
 */
package com.galdero.lmsy.data

data class Dimension(
    val key: Int,
    val value: String
)
