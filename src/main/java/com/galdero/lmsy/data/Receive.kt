/*
 * Serializable address entry in which every field has a default, -1 for each Int field, so
 * Receive() can be built with no arguments.
 */
package com.galdero.lmsy.data

import java.io.Serializable

data class Receive(
    val receiver: String="",
    val area_address: String="",
    val area_id: Int=-1,
    val area_id_value: String="",
    val id: Int=-1,
    val is_default: Int=-1,
    val mobile: String=""
) : Serializable
