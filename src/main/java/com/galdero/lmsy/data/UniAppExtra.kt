/*
 * Pairs an Int id with a name as a value object.
 */
package com.galdero.lmsy.data

data class UniAppExtra(
    val id: Int,
    val name: String
)
