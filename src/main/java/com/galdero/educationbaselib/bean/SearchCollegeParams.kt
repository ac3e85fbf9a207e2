/*
 * Serializable bundle of search text, spinner value, tag list and title.
 */
package com.galdero.educationbaselib.bean

import java.io.Serializable

data class SearchCollegeParams(
    val param: String,
    val spinner: Int,
    val tags: MutableList<Tag>,
    val title: String,
    var isProvinceTag: Boolean = false
) : Serializable
