/*
 * Score record whose defaults (empty strings, subject_id -1) allow construction with no arguments.
 */
package com.galdero.lmsy.data

data class SubjectScore(
    val subject_value: String = "",
    var subject_id: Int = -1,
    var score: String = "",
    var ranking: String = ""
)
