/*
 * Serializable immutable record; key, title and integer value are all required.
 */
package com.galdero.lmsy.data

import java.io.Serializable

data class Tag(
    val key: String,
    val title: String,
    val value: Int
) : Serializable
