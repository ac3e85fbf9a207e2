/*
 * Serializable type and key pair carried inside an Advertisement.
 */
package com.galdero.lmsy.data

import java.io.Serializable

data class Args(
    val type: String,
    val key: String
):Serializable
