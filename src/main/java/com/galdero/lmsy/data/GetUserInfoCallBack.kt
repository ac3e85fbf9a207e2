/*
 * Stores received user info before forwarding the result to the wrapped callback; failures pass
 * straight through.
 */
package com.galdero.lmsy.data

import com.galdero.lmsy.api.ApiCallBack
import com.galdero.lmsy.utils.saveUserInfo

class GetUserInfoCallBack(private val apiCallBack: ApiCallBack<UserInfo>) :
    ApiCallBack<UserInfo?> {
    override fun onSuccess(msgCode: Int, msg: String?, data: UserInfo?) {
        // A null result skips saving but is still reported as a success.
        if (data != null) {
            saveUserInfo(data)
        }
        apiCallBack.onSuccess(msgCode, msg, data)
    }

    override fun onFaild(msgCode: Int, msg: String?) {
        apiCallBack.onFaild(msgCode, msg)
    }
}
