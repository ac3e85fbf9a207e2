/*
 * Stores login data and resets the common headers when the response carries an access token, then
 * always forwards the result to the wrapped callback.
 */
package com.galdero.lmsy.data

import android.text.TextUtils
import com.galdero.lmsy.api.ApiCallBack
import com.galdero.lmsy.utils.resetCommonHeasers
import com.galdero.lmsy.utils.saveLoginInfo

class LoginCallBack(private val apiCallBack: ApiCallBack<BaseUserInfo>) :
    ApiCallBack<BaseUserInfo?> {
    override fun onSuccess(msgCode: Int, msg: String?, data: BaseUserInfo?) {
        if (data != null) {
            // TextUtils.isEmpty treats null and "" alike, so either one skips both saving and the
            // header reset.
            if (!TextUtils.isEmpty(data.access_token)) {
                saveLoginInfo(data)
                resetCommonHeasers();
            }
        }
        apiCallBack.onSuccess(msgCode, msg, data);
    }

    override fun onFaild(msgCode: Int, msg: String?) {
        apiCallBack.onFaild(msgCode, msg)
    }

}
