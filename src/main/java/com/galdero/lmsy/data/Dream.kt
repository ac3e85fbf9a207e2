/*
 * Immutable record pairing a school with a dream college, major and message.
 */
package com.galdero.lmsy.data

data class Dream(
    val school_name: String,
    val dream_college: String,
    val dream_message: String,
    val dream_major:String,
    val id: Int = 0,
    val avatar:String = "",
    val nick_name:String = ""
)
