/*
 * Hands an Article list result to the wrapped list callback as received; the list is not copied or
 * filtered, and null is passed on.
 */
package com.galdero.lmsy.data

import com.galdero.lmsy.api.ApiCallBackList

//获取资讯列表Callback
class GetArticleListCallBack(private val apiCallBack: ApiCallBackList<Article>) :
    ApiCallBackList<Article> {
    override fun onSuccess(msgCode: Int, msg: String?, data: MutableList<Article>?) {
        apiCallBack.onSuccess(msgCode, msg, data)
    }

    override fun onFaild(msgCode: Int, msg: String?) {
        apiCallBack.onFaild(msgCode, msg)
    }
}
