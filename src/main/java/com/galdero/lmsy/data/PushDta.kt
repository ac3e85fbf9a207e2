/*
 * Wraps a single appData string; equality, hashing and copy come from the data class.
 */
package com.galdero.lmsy.data

data class PushDta(
    val appData: String
)
