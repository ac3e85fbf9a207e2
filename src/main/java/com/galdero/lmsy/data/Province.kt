/*
 * Serializable region entry holding a region id and name plus an Int field named default.
 */
package com.galdero.lmsy.data

import java.io.Serializable

data class Province(
    val default: Int,
    val region_id: Int,
    val region_name: String
) : Serializable
