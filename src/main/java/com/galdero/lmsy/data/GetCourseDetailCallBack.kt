/*
 * Forwards a CourseDetail result to the wrapped callback unchanged; a null detail on success is
 * handed on rather than reported as a failure.
 */
package com.galdero.lmsy.data

import com.galdero.lmsy.api.ApiCallBack

//获取课程详情Callback
class GetCourseDetailCallBack(private val apiCallBack: ApiCallBack<CourseDetail>) :
    ApiCallBack<CourseDetail?> {
    override fun onSuccess(msgCode: Int, msg: String?, data: CourseDetail?) {
        apiCallBack.onSuccess(msgCode, msg, data)
    }

    override fun onFaild(msgCode: Int, msg: String?) {
        apiCallBack.onFaild(msgCode, msg)
    }
}
