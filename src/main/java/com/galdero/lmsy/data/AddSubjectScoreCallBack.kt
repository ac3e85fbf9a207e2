/*
 * Forwards the add-subject-score response to the wrapped callback; success data, which may be
 * null, and failure codes pass through untouched.
 */
package com.galdero.lmsy.data

import com.galdero.lmsy.api.ApiCallBack

class AddSubjectScoreCallBack(private val apiCallBack: ApiCallBack<String>) : ApiCallBack<String?> {
    override fun onSuccess(msgCode: Int, msg: String?, data: String?) {
        apiCallBack.onSuccess(msgCode, msg, data);
    }

    override fun onFaild(msgCode: Int, msg: String?) {
        apiCallBack.onFaild(msgCode, msg)
    }
}
