/*
 * Holds a user's profile as one flat value object in which every property has a default, so an
 * instance can be built with no arguments or from partially filled data.
 */
package com.galdero.lmsy.data

/**
 * Six properties are var and can be reassigned after construction, and because all of them sit in
 * the primary constructor, reassigning one changes what equals, hashCode and toString report. Each
 * list default is a new ArrayList per instance, so instances never share a default list. Among the
 * string properties, only study_stage starts at "1" instead of empty.
 */
data class UserInfo(
    var area_id: String = "",
    val area_value: String = "",
    val avatar: String = "",
    val career_orientation: List<String> = arrayListOf(),
    val career_orientation_extend: String = "",
    val career_orientation_value: List<String> = arrayListOf(),
    val comment: String = "",
    val direction: List<String> = arrayListOf(),
    val direction_value: List<String> = arrayListOf(),
    var exam_model: String = "",
    val exam_model_value: String = "",
    val gender: String = "",
    val gender_value: String = "",
    val group_type: String = "",
    val group_type_value: String = "",
    val interest: List<String> = arrayListOf(),
    val interest_extend: String = "",
    val interest_value: List<String> = arrayListOf(),
    var is_answer: Int = 0,
    val is_bind: Int = 0,
    val is_vip: Int = 0,
    val mobile: String = "",
    var nick_name: String = "",
    val school_id: String = "",
    val school_value: String = "",
    val study_stage: String = "1",
    val study_stage_value: String = "",
    val exam_year: String = "",
    var subject_group: String = "",
    val subject_group_value: String = "",
    var subject_type: String = "",
    val subject_type_value: String = "",
    val user_name: String = "",
    val score: String = "",
    val recipient: Receive = Receive(),
    val user_area_type: Int = 0,
    val area_update_nums: Int = 0
)
