/*
 * Titled group of ListsX entries with an id and has_more count; lists and isExpand are mutable,
 * unlike the other fields.
 */
package com.galdero.lmsy.data

data class Question(
    val has_more: Int,
    val id: Int,
    var lists: List<ListsX>,
    val title: String,
    var isExpand: Boolean
)
