/*
 * Recursive rights node: besides its own lists, it nests course, evaluation and service details.
 */
package com.galdero.lmsy.data

data class RightsDetail(
    val id: Int,
    val lists: List<Right>,
    val title: String,
    val course: RightsDetail,
    val evaluation: RightsDetail,
    val service: RightsDetail
)
