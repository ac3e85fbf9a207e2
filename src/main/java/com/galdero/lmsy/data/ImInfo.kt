/*
 * Pairs an accid with a token as one immutable value.
 */
package com.galdero.lmsy.data

data class ImInfo(
    val accid: String,
    val token: String
    )
