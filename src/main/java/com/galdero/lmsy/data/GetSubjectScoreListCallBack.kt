/*
 * Relays a SubjectScore list to the wrapped list callback without copying or filtering it; null
 * data and failures are forwarded unchanged.
 */
package com.galdero.lmsy.data

import com.galdero.lmsy.api.ApiCallBackList

class GetSubjectScoreListCallBack(private val apiCallBack: ApiCallBackList<SubjectScore>) : ApiCallBackList<SubjectScore> {
    override fun onSuccess(msgCode: Int, msg: String?, data: MutableList<SubjectScore>?) {
        apiCallBack.onSuccess(msgCode, msg, data);
    }

    override fun onFaild(msgCode: Int, msg: String?) {
        apiCallBack.onFaild(msgCode, msg)
    }

}
