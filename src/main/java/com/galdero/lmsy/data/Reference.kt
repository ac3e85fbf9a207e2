/*
 * Pairs a list of Option entries with a tips string for Java serialization.
 */
package com.galdero.lmsy.data

import java.io.Serializable

/**
 * Java serialization of this object throws unless each Option is itself Serializable.
 */
data class Reference(
    val options: List<Option>,
    val tips: String
): Serializable
