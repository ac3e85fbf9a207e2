package com.galdero.lmsy.data

/**
 * Only resource_uri lacks a default; resource_type otherwise starts at 1.
 */
data class WishResource(
        //1:图片 2:视频 3:pdf 4:ppt 5:word
        var resource_type: Int = 1,
        var resource_uri: String,
        var resource_title: String = ""
)
