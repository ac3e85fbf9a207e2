/*
 * Enum of three tag display styles, each carrying an Int code from 1 to 3.
 */
package com.galdero.educationbaselib.bean

import java.io.Serializable

enum class TagTheme(var theme: Int = 1):Serializable {
   TAG_THEME_EMPTY_GRAY(1),//空心灰色
   TAG_THEME_SOLID_GRAY(2),//实心灰色
   TAG_THEME_SOLID_PINK(3)//实心粉色
}
