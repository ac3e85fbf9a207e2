/*
 * Serializable code-and-name record; pid must be given, id defaults to 0.
 */
package com.galdero.lmsy.data

import java.io.Serializable

data class SpecailType(
    val id: Int = 0,
    val pid: Int,
    val spe_code: String,
    val spe_name: String
) : Serializable
