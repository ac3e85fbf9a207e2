/*
 * Shared constants: a request code, keys for passing a string or an object, the page size used by
 * paged list loads, keys for saved college, major and occupation search histories with a history
 * size of 15, and jump keys for collected items.
 */
package com.galdero.educationbaselib.bean

class ThreeLibConstants {
    companion object {
        const val REQUEST_CALL_CODE = 0x100
        const val PASS_STRING = "pass_string"
        const val PASS_OBJECT = "pass_object"
        const val PAGE_SIZE = 20
        const val SAVE_SEARCH_COLLEGE_HISTORY = "save_search_college_history"
        const val SAVE_SEARCH_COLLEGE_HISTORY_SIZE = 15

        const val SAVE_SEARCH_MAJOR_HISTORY = "save_search_major_history"
        const val SAVE_SEARCH_OCCUPATION_HISTORY = "save_search_occupation_history"

        val JUMP_COLLECT_COLLEGE = "open_collect_college"

        val JUMP_COLLECT_Major = "open_collect_major"
        val JUMP_COLLECT_OCCUPATION = "open_collect_occupation"

        const val APP_KEY = "B8D112C7044F182C"
    }
}
