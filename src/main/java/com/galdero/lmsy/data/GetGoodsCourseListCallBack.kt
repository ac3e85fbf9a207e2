/*
 * Relays a Course list to the wrapped list callback unchanged; success hands on the same list
 * reference or null, and failure hands on the code and message.
 */
package com.galdero.lmsy.data

import com.galdero.lmsy.api.ApiCallBackList

class GetGoodsCourseListCallBack(private val apiCallBack: ApiCallBackList<Course>) : ApiCallBackList<Course> {
    override fun onSuccess(msgCode: Int, msg: String?, data: MutableList<Course>?) {
        apiCallBack.onSuccess(msgCode, msg, data);
    }

    override fun onFaild(msgCode: Int, msg: String?) {
        apiCallBack.onFaild(msgCode, msg)
    }

}
