/*
 * Pairs a title with its content text, both immutable and non-null strings.
 */
package com.galdero.educationbaselib.bean

data class OccupotionIntroduction(
    val title: String,
    val content: String
)
