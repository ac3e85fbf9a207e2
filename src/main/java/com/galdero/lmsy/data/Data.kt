/*
 * Holds one pushed message record as a Serializable value; unlike CourseVideo, every field must be
 * given.
 */
package com.galdero.lmsy.data

import java.io.Serializable

/**
 * All properties are val, so changed versions come only from the data class copy().
 */
data class Data(
        val content: String, //消息内容
        val creator_uuid: String, //推送者
        val id: Int,
        val is_read: Int,
        val jump_id: String, //跳转id
        val jump_obj: Int, //跳转对象
        val jump_url: String, //跳转URL
        val message_type: Int, //消息tag
        val push_time: String, //推送时间
        val push_time_zh: String,
        val title: String
):Serializable
