/*
 * Video link record in which only url is mutable; scheme and title stay fixed.
 */
package com.galdero.lmsy.data

data class VideoUrl(
        val scheme: String,
        val title: String,
        var url: String
)
