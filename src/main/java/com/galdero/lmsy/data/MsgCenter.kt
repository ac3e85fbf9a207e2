/*
 * Message-group summary; serializing it also requires its Data value to be serializable.
 */
package com.galdero.lmsy.data

import java.io.Serializable

data class MsgCenter(
        val data: Data,
        val count : Int,
        val cover: String,
        val is_read: Int,
        val message_group: String,
        val message_group_id: String
): Serializable
