/*
 * Serializable key-value choice whose mutable isSelect also affects data-class equality.
 */
package com.galdero.lmsy.data

import java.io.Serializable

data class Option(
    val key: String,
    val value: String,
    var isSelect :Boolean = false
): Serializable
