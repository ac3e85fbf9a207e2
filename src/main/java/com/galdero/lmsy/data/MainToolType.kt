/*
 * Lists the five tool kinds a MainTool can hold in its enum field.
 */
package com.galdero.lmsy.data

enum class MainToolType {
    SMART_CHOOSE,
    COLLEGE_SCORE,
    SEARCH_COLLEGE,
    SEARCH_MAJOR,
    SEARCH_OCCUPATION,
}
