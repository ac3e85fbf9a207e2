/*
 * Serializable holder for province lists, a reference, years, plus mutable rank and score.
 */
package com.galdero.lmsy.data

import java.io.Serializable

data class SchoolOptions(
    val province_list_user: List<Province>,
    val province_list_college: List<Province>,
    val reference: Reference,
    val year_list: List<Int>,
    var rank: Int,
    var score: Int
) : Serializable
