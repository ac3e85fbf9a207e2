/*
 * Sends a pay-verification request. It adds version 1 to the caller's params, builds
 * ApiServiceOther.addOrder against K12Constants.PAY_HOST_K12, and passes that call to API.getData
 * with PayInfo as the result type and a PayVertifyCallback.
 */
package com.galdero.lmsy.data

import com.galdero.lmsy.K12Constants
import com.galdero.lmsy.api.API
import com.galdero.lmsy.api.ApiCallBack
import com.galdero.lmsy.api.ApiServiceOther
import com.yc.lib.api.ApiConfig

class APIImpOther {

    companion object {
        fun getPayVertify(params: HashMap<String, String>, apiCallBack: ApiCallBack<PayInfo>) {
            // This writes into the caller's own map and replaces any existing version entry.
            params.put("version", "1")
            API.getData(
                ApiConfig.getInstants()
                    .create(ApiServiceOther::class.java)
                    .addOrder(
                        K12Constants.PAY_HOST_K12,
                        params
                    ),
                PayInfo::class.java,
                PayVertifyCallback(apiCallBack)
            )
        }
    }
}
