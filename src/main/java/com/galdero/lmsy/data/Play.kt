/*
 * Pairs a title with a num, both kept as strings.
 */
package com.galdero.lmsy.data

data class Play(
    val title: String,
    val num: String
)
