/*
 * Serializable key/value tag with two flags that callers can toggle, both false by default.
 */
package com.galdero.educationbaselib.bean

import java.io.Serializable

data class Tag(val key: String,
               val value:String,
               var isSelected :Boolean = false,
               var isProvinceTag:Boolean = false):Serializable
