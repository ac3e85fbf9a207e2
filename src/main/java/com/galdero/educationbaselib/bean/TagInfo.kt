/*
 * Serializable tag label in which only speName is required; the id, type and college fields fall
 * back to 0, an empty string and 1.
 */
package com.galdero.educationbaselib.bean

import java.io.Serializable

data class TagInfo(val speName: String
                   ,val specialsId: Int = 0//专业id
                   ,val speTypeName: String? = ""
                   ,val speType: Int = 1
                   ,var theme:TagTheme = TagTheme.TAG_THEME_EMPTY_GRAY//主题
                   ,var collegeId: Int = 0): Serializable
{
}
