/*
 * Holds one banner or pushed message entry: cover, title, content, push times, sender avatar and
 * nick name, plus jump target fields.
 */
package com.galdero.lmsy.data

/**
 * Only is_read is a var, so read state can change on an existing instance.
 */
data class Banner(val cover: String, val id: Int,
                  val jump_id: String, val jump_obj: String,
                  val jump_obj_zh: String, val jump_url: String, val title: String,val content:String,val push_time:String,val creator_uuid:String,val message_type:Int,var is_read:Int,val jump_title:String,val push_time_zh:String,val avatar:String,
                  val nick_name: String){

    companion object{
        //1，课程 2，文章 3，老师 4，外链广告 5，无跳转 6，畅学卡 7回访客户
        const val COURSE_TYPE = "1"
        const val ARTICLE_TYPE = "2"
        const val TEACHER_TYPE = "3"
        const val AD_TYPE = "4"
        const val NO_JUMP = "5"
        const val CARD_TYPE ="6"
        const val FADE_BACK = "7"
    }
}
