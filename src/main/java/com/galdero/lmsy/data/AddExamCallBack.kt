/*
 * Relays a string result from the add-exam request to the wrapped callback, forwarding success and
 * failure arguments unchanged, null included.
 */
package com.galdero.lmsy.data

import com.galdero.lmsy.api.ApiCallBack

class AddExamCallBack(private val apiCallBack: ApiCallBack<String>) : ApiCallBack<String?> {
    override fun onSuccess(msgCode: Int, msg: String?, data: String?) {
        apiCallBack.onSuccess(msgCode, msg, data);
    }

    override fun onFaild(msgCode: Int, msg: String?) {
        apiCallBack.onFaild(msgCode, msg)
    }
}
