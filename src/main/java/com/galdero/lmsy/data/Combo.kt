/*
 * Describes one serializable row that is either a header or a subject combination.
 */
package com.galdero.lmsy.data

import java.io.Serializable

/**
 * Every parameter has a default, so Combo() builds an empty row; only isHeader, headerTitle and
 * isSelect can change afterwards.
 */
data class Combo(
    var isHeader: Boolean = false, var headerTitle: String = "", val combo_id: Int = 0,
    val combo_name: String = "",
    val combo_type: Int = 0,
    val id: Int = 0,
    val primary_required_subject: String = "",
    val province_combo_id: Int = 0,
    val second_required_subject: String = "",
    val thinking_relevance: Int = 0,
    var isSelect: Boolean = false
) : Serializable
