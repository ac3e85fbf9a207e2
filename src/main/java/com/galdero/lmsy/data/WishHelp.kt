/*
 * Bundles lists of Group, Question and Service items into one immutable value.
 */
package com.galdero.lmsy.data

data class WishHelp(
    val group: List<Group>,
    val question: List<Question>,
    val service: List<Service>
)
