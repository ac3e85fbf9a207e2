/*
 * Holds one list entry; address and status have defaults, while avatar and titles stay mutable.
 */
package com.galdero.lmsy.data

data class Lists(
    val address: String = "",
    var avatar: String,
    val id: Int,
    var show_title: String,
    val status: Int = 0,
    var title: String
)
