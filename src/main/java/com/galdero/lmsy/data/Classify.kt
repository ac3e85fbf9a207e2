/*
 * Holds a classification entry with a selection flag that defaults to false.
 */
package com.galdero.lmsy.data

data class Classify(
    val id: String,
    val title: String,
    var isSelected: Boolean = false,
)
