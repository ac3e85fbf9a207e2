/*
 * Serializable share payload holding the title, content and cover strings.
 */
package com.galdero.lmsy.data

import java.io.Serializable

data class ShareDetail(
    val share_content: String,
    val share_cover: String,
    val share_title: String
) : Serializable
