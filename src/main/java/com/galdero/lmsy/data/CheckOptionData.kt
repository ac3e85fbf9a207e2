/*
 * Holds an option group with its child options, id, name and a mutable expanded flag.
 */
package com.galdero.lmsy.data

data class CheckOptionData(
        val childs: List<OptionChild>,
        val id: Int,
        val name: String,
        var isExpand: Boolean = false
)
