/*
 * Carries college, major and occupation titles and covers, with college and occupation ids and a
 * type_id.
 */
package com.galdero.lmsy.data

data class Recomment(
    val college_cover: String,
    val college_id: Int,
    val college_title: String,
    val major_cover: String,
    val major_title: String,
    val occupation_cover: String,
    val occupation_id: Int,
    val occupation_title: String,
    val type_id: Int
)
