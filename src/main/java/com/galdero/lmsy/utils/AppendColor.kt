/*
 * Mutable pairing of a color integer with the text it applies to.
 */
package com.galdero.lmsy.utils

data class AppendColor(var color: Int, var text: String)
