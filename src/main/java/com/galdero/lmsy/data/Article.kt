/*
 * Holds one article record: display text, writer details, content blocks, ad fields and a jump
 * target. Only collect_count and has_collect are var, so collect state can change on the same
 * instance.
 */
package com.galdero.lmsy.data

/**
 * is_free and is_show default to 1 when a caller omits them; every other field must be passed.
 */
data class Article(
    val classify: String,
    var collect_count: Int,
    val comment_count: Int,
    val cover: String,
    val created_at: String,
    val is_free: Int = 1,
    val is_top: Int,
    val position: String,
    val summary: String,
    val tags: List<String>,
    val title: String,
    val view_count: String,
    val writer_avatar: String,
    val writer_realname: String,
    val id: String,
    val header_cover: String,
    var has_collect: Int,
    val content: List<Content>,
    val share_url: String,
    val is_show: Int = 1,
    val is_active: Int,
    val ad_is_active: Int,
    val ad_cover: String,
    val jump_obj: String,
    val jump_id: String,
    val jump_url: String
)
