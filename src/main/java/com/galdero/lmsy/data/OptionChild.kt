/*
 * Holds one option: its id, name, list of Play entries and three text fields.
 */
package com.galdero.lmsy.data

data class OptionChild(
    val id: Int,
    val name: String,
    val play: List<Play>,
    val primary: String,
    val second: String,
    val tip: String
)
