/*
 * Immutable service info with titles, main content, and WeChat and Weibo fields.
 */
package com.galdero.lmsy.data

data class ServiceInfo(
    val content_title: String,
    val id: Int,
    val main_content: String,
    val title: String,
    val wechat_subscription: String,
    val weibo: String
)
