/*
 * Forwards a ScoreList list to the wrapped list callback as received; success hands on the list or
 * null, and failure hands on its code and message.
 */
package com.galdero.lmsy.data

import com.galdero.lmsy.api.ApiCallBackList

class GetScoreListCallBack(private val apiCallBack: ApiCallBackList<ScoreList>) : ApiCallBackList<ScoreList> {
    override fun onSuccess(msgCode: Int, msg: String?, data: MutableList<ScoreList>?) {
        apiCallBack.onSuccess(msgCode, msg, data);
    }

    override fun onFaild(msgCode: Int, msg: String?) {
        apiCallBack.onFaild(msgCode, msg)
    }

}
