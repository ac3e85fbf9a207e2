/*
 * Immutable holder for one consulting teacher's listing fields, with only the equals, hashCode and
 * copy that a data class provides.
 */
package com.galdero.lmsy.data

data class ConsultTeacher(
        val avatar: String,
        val is_attestation: String,
        val is_free: Int,
        val nick_name: String,
        val relation_id: String,
        val right_number: Int,
        val service_area: String,
        val tag: String,
        val title: String,
        val tutor_level_value: String,
        val type: Int
)
