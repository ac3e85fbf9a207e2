/*
 * Share payload of title, body text, link and image.
 */
package com.galdero.lmsy.utils

data class ShareContent(
    val title: String, var content: String,
    val url: String, var img: String)
