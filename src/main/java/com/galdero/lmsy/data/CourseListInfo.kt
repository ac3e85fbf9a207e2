/*
 * Pairs a Progress value with a list of recommended Course entries.
 */
package com.galdero.lmsy.data

data class CourseListInfo(
    val progress: Progress,
    val recommend: List<Course>
)
