/*
 * Holds one page of course results together with the paging links, item bounds and counts that
 * describe that page.
 */
package com.galdero.lmsy.data

data class Progress(
    val current_page: Int,
    val data: List<Course>,
    val first_page_url: String,
    val from: Int,
    val last_page: Int,
    val last_page_url: String,
    val next_page_url: String,
    val path: String,
    val per_page: Int,
    val prev_page_url: String,
    val to: Int,
    val total: Int
)
