/*
 * Holds one teacher's profile as a Kotlin data class, so equality, hashing, copy and toString all
 * come from these read-only constructor properties.
 */
package com.galdero.lmsy.data

/**
 * Several facts come paired, an Int such as highest_degree beside a String ending in _value, and
 * flags like is_free are Ints.
 */
data class TeacherDetail(
    val field: String,
    val avatar: String,
    val duration_employ: Int,
    val duration_employ_value: String,
    val favourable_comment: Int,
    val gender: Int,
    val graduate_school: String,
    val help_people: Int,
    val highest_degree: Int,
    val highest_degree_value: String,
    val identity_back: String,
    val identity_front: String,
    val is_attestation: Int,
    val nick_name: String,
    val profiles: String,
    val service_area: String,
    val tutor_level_value: String,
    val service_type: Int,
    val tag: String,
    val tutor_level: Int,
    val tutor_type: Int,
    val uuid: String,
    val accid: String,
    val is_free: Int
)
