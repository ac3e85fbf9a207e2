/*
 * Holds one evaluation report entry as plain read-only values, so equality and copy() cover all
 * thirteen fields.
 */
package com.galdero.lmsy.data

data class EvalutionReportItem(
    val covers: String,
    val ev_time: String,
    val evaluation_id: Int,
    val evaluation_time: String,
    val id: Int,
    val is_watch: Int,
    val template_id: Int,
    val titles: String,
    val url: String,
    val uuid: String,
    val is_limit_number: Int,
    val right_number: Int,
    val is_free: Int)
