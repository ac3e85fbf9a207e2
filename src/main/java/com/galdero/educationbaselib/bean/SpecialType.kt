/*
 * Serializable group pairing a name with a reassignable list of TagInfo entries.
 */
package com.galdero.educationbaselib.bean

import java.io.Serializable

data class SpecialType(
        val name: String //年份
        ,var contents:List<TagInfo>
):Serializable{
}
