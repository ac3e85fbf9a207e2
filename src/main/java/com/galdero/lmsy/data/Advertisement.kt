/*
 * Serializable ad record; its Args field is Serializable as well.
 */
package com.galdero.lmsy.data

import java.io.Serializable

data class Advertisement(
    val title: String,
    val img: String,
    val args: Args
):Serializable
