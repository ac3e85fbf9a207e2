/*
 * Holds one comment record; replies nest in response, so a comment carries a tree of further
 * Comment objects.
 */
package com.galdero.lmsy.data

/**
 * response defaults to an empty ArrayList, so callers may omit it.
 */
data class Comment(
        val avatar: String,
        val content: String,
        val created_at: String,
        val from_uuid: String,
        val id: Int,
        val is_check: Int,
        val nick_name: String,
        val parent_id: Int,
        var relative_child: String,
        val relative_child_id: String,
        val relative_id: Int,
        val response:MutableList<Comment> =ArrayList(),
        val to_uuid: String,
        val type: Int
)
