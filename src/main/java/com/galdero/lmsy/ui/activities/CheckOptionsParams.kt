/*
 * Bundles query options into one Serializable data class, so they can be passed, copied or
 * compared as a single object. Most numeric ids sit next to a string field holding the matching
 * display text.
 */
package com.galdero.lmsy.ui.activities

import java.io.Serializable

/**
 * Both tags and tagList start with the single entry unlimit, and nothing here keeps the two in
 * step.
 */
data class CheckOptionsParams(
    var province_id: Int = 1159,
    var province_value: String = "福建省",
    var intention_province_id: Int = 0,
    var intention_province_value: String = "全国",
    var school_level: Int = 1,
    var school_level_value: String = "本科",

    var primary_required_subject: Int = 4,

    var primary_required_subject_value: String = "物理",

    var second_required_subject: MutableList<Int> = mutableListOf(),

    var second_required_subject_values: String = "",

    var dimension: Int = 1,
    var plan_num_min: Int = -1,
    var plan_num_max: Int = -1,
    var rank_min: Int = 0,
    var rank_max: Int = 0,
    var score_min: Int = 0,
    var score_max: Int = 0,
    var tags: HashMap<String, String> = hashMapOf("unlimit" to "1"),
    var tagList: MutableList<String> = mutableListOf("unlimit"),
    var specials_id: MutableList<String> = mutableListOf(),
    var admission_group: Int = 10502

) : Serializable
