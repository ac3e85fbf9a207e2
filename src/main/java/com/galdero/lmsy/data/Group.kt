/*
 * Holds a titled group with an id and its list of Lists entries.
 */
package com.galdero.lmsy.data

data class Group(
    val id: Int,
    val lists: List<Lists>,
    val title: String
)
