/*
 * Immutable value pair holding a major string and a des string.
 */
package com.galdero.educationbaselib.bean

data class MajorInfo(val major: String, val des: String)
