/*
 * Holds one course's details as an immutable data class: introduction content, videos, tutor
 * fields, string prices, counters, and share and advertisement data.
 */
package com.galdero.lmsy.data

import java.io.Serializable

/**
 * Strings default to empty, and price_type_code and is_buy default to 0, so callers must pass only
 * the other fields. Java serialization also needs each nested object to be serializable.
 */
data class CourseDetail(
    val course_introduce: List<Content>,
    val cover: String = "",
    val detail: List<CourseVideo>,
    val id: Int,
    val is_collect: Int,
    val summary: String,
    val is_free: Int,
    val price_type_zh: String = "",
    val reality_price: String = "",
    val title: String = "",
    val tutor_introduce: String = "",
    val tutor_name: String = "",
    val tutor_professional: String = "",
    val tutor_skilled: String = "",
    val watch_number: Int,
    val vip_price: String = "",
    val original_price: String = "",
    val actual_price: String = "",
    val share_url: String = "",
    val collection_number: Int,
    val comment_number: Int,
    val tutor_avatar: String = "",
    val price_type_code: Int = 0,
    val is_buy: Int = 0,
    val share_detail: ShareDetail,
    val advertisement: Advertisement,
) : Serializable
