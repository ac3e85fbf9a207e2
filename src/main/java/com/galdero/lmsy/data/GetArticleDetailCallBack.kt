/*
 * Forwards a single Article result to the wrapped callback; failure and success arguments,
 * including a null article, are handed on unchanged.
 */
package com.galdero.lmsy.data

import com.galdero.lmsy.api.ApiCallBack

//获取资讯详情Callback
class GetArticleDetailCallBack(private val apiCallBack: ApiCallBack<Article>) :
    ApiCallBack<Article?> {
    override fun onFaild(msgCode: Int, msg: String?) {
        apiCallBack.onFaild(msgCode, msg);
    }

    override fun onSuccess(msgCode: Int, msg: String?, data: Article?) {
        apiCallBack.onSuccess(msgCode, msg, data);
    }

}
