/*
 * Holds one course video record as a Serializable value; every parameter has a default, so any
 * subset of fields can be given.
 */
package com.galdero.lmsy.data

import java.io.Serializable

data class CourseVideo(
    val video_id: Int = 0,
    val ordinal: Int = 0,
    val created_at: String = "",
    val is_listen: Int = 1,
    val id: Int = 0,
    var pic_url: String = "",//图片地址
    var title: String = "",
    var url: String = "",//视频地址
    var cover: String = "",//封面图
    val watch_number: Int = 0,//观看次数
    val video_time: String = "",//视频时间
    val video_type: Int = 1
) : Serializable
