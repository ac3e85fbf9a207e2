/*
 * Forwards a comment list and its total count to the wrapped callback, and passes failures on as
 * well.
 */
package com.galdero.lmsy.data

import com.galdero.lmsy.api.ApiCallBackListWithTotal

//获取评论列表Callback
class GetCommentListCallBack(private val apiCallBack: ApiCallBackListWithTotal<Comment>) :
    ApiCallBackListWithTotal<Comment> {
    override fun onFaild(msgCode: Int, msg: String?) {
        apiCallBack.onFaild(msgCode, msg)
    }

    override fun onSuccess(
        msgCode: Int,
        msg: String?,
        data: MutableList<Comment>?,
        total: Int
    ) {
        // The total is not checked against the list size.
        apiCallBack.onSuccess(msgCode, msg, data, total)
    }
}
