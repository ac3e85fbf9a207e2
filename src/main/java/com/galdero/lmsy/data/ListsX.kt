/*
 * Holds one list item with content, label, sort order, type id and status flags.
 */
package com.galdero.lmsy.data

data class ListsX(
    val content: String,
    val id: Int,
    val is_active: Int,
    val label: String,
    val sort: Int,
    val status: Int,
    val title: String,
    val type_id: Int,
    val updated_at: String
)
