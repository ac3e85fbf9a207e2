package com.galdero.educationbaselib.bean

/**
 * Wraps one required text content value, with no default given.
 */
data class DataDescription(
    val content: String
)
