/*
 * Describes a right entry with its title, cover, tutor details, video count and right-number
 * counts.
 */
package com.galdero.lmsy.data

/**
 * Total and used counts exist as Int fields and as separate String _value fields, and nothing here
 * keeps the two in step.
 */
data class Right(
    val cover: String,
    val id: Int,
    val is_limit_number: Int,
    val right_number: Int,
    val title: String,
    val tutor_name: String,
    val tutor_professional: String,
    val total_right_number: Int,
    val total_right_number_value: String,
    val used_right_number: Int,
    val used_right_number_value: String,
    val video_count: Int,
    val label: String
)
