/*
 * Wraps an ApiCallBack<UserInfo>. On success it first passes a returned user to saveUserInfo and
 * then forwards the result. Failures are forwarded untouched.
 */
package com.galdero.lmsy.data

import android.text.TextUtils

import com.galdero.lmsy.api.ApiCallBack
import com.galdero.lmsy.utils.saveUserInfo

class UpdateUserCallBack : ApiCallBack<UserInfo> {

    private var apiCallBack: ApiCallBack<UserInfo>;

    constructor(apiCallBack: ApiCallBack<UserInfo>) {
        this.apiCallBack = apiCallBack
    }


    override fun onSuccess(msgCode: Int, msg: String?, data: UserInfo?) {
        // If the data is null or the mobile is empty, the save is skipped, but the wrapped
        // callback is still notified.
        if (data != null && !TextUtils.isEmpty(data.mobile)) {
            saveUserInfo(data)
        }
        apiCallBack.onSuccess(msgCode, msg, data)
    }

    override fun onFaild(msgCode: Int, msg: String?) {
        apiCallBack.onFaild(msgCode, msg)
    }
}
