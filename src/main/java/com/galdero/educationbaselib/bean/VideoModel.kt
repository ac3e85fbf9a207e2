/*
 * Holds a video's title, defaulting to 视频, plus its url and image url.
 */
package com.galdero.educationbaselib.bean

data class VideoModel(val title: String = "视频", var url: String,var imageUrl:String)
