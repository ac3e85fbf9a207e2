/*
 * Relays an add-comment response to the wrapped callback, passing the code, the message and a
 * possibly null comment through unchanged.
 */
package com.galdero.lmsy.data

import com.galdero.lmsy.api.ApiCallBack

//添加评论Callback
class AddCommentCallBack(private val apiCallBack: ApiCallBack<Comment>) : ApiCallBack<Comment?> {
    override fun onSuccess(msgCode: Int, msg: String?, data: Comment?) {
        apiCallBack.onSuccess(msgCode, msg, data);
    }

    override fun onFaild(msgCode: Int, msg: String?) {
        apiCallBack.onFaild(msgCode, msg)
    }
}
