/*
 * Holds one evaluation question and its options, and implements Serializable, so each
 * EvalutionOption in option must also be serializable at runtime.
 */
package com.galdero.lmsy.data

import java.io.Serializable

/**
 * Only title and parent_title can be changed after creation, and title defaults to an empty
 * string.
 */
data class EvalutionQuestion constructor(
    val content: String,
    val evaluation_id: Int,
    val id: Int,
    val is_active: Int,
    val num: Int,
    val option: List<EvalutionOption>,
    var parent_title: String, val pid: Int,
    val question_num: String,
    val serial_num: Int,
    val sort: String,
    var title: String="",
    val type: Int) : Serializable
