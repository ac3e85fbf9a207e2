package com.galdero.educationbaselib.bean

/**
 * The EventBus messages (type) a screen posts after a collect or uncollect succeeded, so that other
 * screens showing the same item follow.
 */
enum class CollectTypeStatus(val type: String) {
    COLLEGE_DETAIL_CABCEL("college_detail_cancel"),
    COLLEGE_SCORE_LINE_ENCROLL_ADD("college_score_line_encroll_add"),
    COLLEGE_SCORE_LINE_ENCROLL_CANCEL("college_score_line_encroll_cancel"),
    OCCUPATION_ADD("occupation_add"),
    OCCUPATION_CANCEL("occupation_cancel")
}
