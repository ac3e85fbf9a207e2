/*
 * Every field has a default, so Option() builds an empty instance, each with its own tags list.
 */
package com.galdero.educationbaselib.bean

data class Option(
    val param: String = "",
    val spinner: String = "",
    val tags: MutableList<OptionTag> = ArrayList(),
    val title: String = "")
