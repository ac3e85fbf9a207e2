/*
 * Describes one course record with read-only properties: an identifier, cover, several price
 * values kept as strings, tutor details, time texts and integer status fields.
 */
package com.galdero.lmsy.data

/**
 * Only tutor_name, tutor_professional, created_at, updated_at and play_time have defaults, so
 * every other argument must be supplied when constructing a Course.
 */
data class Course(
    val course_id: String,
    val cover: String,
    val id: Int,
    val original_price: String,
    val price: String,
    val price_type: Int,
    val price_type_code: Int,
    val price_type_zh: String,
    val reality_price: String,
    val special_end_time: String,
    val special_price: String,
    val special_start_time: String,
    val title: String,
    val tutor_name: String = "",
    val tutor_professional: String = "",
    val vip_price: String,
    val tutor_introduce: String,
    val play_status_zh: String,
    val created_at: String = "",
    val updated_at: String = "",
    val play_time: String = "",
    val is_show: Int,
    val time: String,
    val watch_zh: String,
    val is_active: Int,
    val is_buy: Int,
    val video_count: Int,
    val label: String
)
