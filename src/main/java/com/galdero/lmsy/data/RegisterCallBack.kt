/*
 * Saves login info and resets the common headers when registration returns an access token, then
 * forwards the result to the wrapped callback.
 */
package com.galdero.lmsy.data

import android.text.TextUtils
import com.galdero.lmsy.api.ApiCallBack
import com.galdero.lmsy.utils.resetCommonHeasers
import com.galdero.lmsy.utils.saveLoginInfo

class RegisterCallBack(private val apiCallBack: ApiCallBack<BaseUserInfo>) :
    ApiCallBack<BaseUserInfo?> {
    override fun onSuccess(msgCode: Int, msg: String?, data: BaseUserInfo?) {
        data?.let {
            // A null or empty token skips both steps, yet success is still forwarded.
            if (!TextUtils.isEmpty(data.access_token)) {
                saveLoginInfo(data)
                resetCommonHeasers();
            }
        }
        apiCallBack.onSuccess(msgCode, msg, data)
    }

    override fun onFaild(msgCode: Int, msg: String?) {
        apiCallBack.onFaild(msgCode, msg)
    }

}
