/*
 * Immutable service entry: title, content, icon, active flag and timestamps.
 */
package com.galdero.lmsy.data

data class Service(
    val content: String,
    val created_at: String,
    val id: Int,
    val icon: String,
    val is_active: Int,
    val title: String,
    val updated_at: String
)
