/*
 * Relays a SchoolBean list to the wrapped list callback unchanged, with no copying or filtering;
 * null lists and failures pass straight through.
 */
package com.galdero.lmsy.data

import com.galdero.lmsy.api.ApiCallBackList

//获取学校数据
class GetSchoolListCallBack(private val apiCallBack: ApiCallBackList<SchoolBean>) :
    ApiCallBackList<SchoolBean> {
    override fun onSuccess(msgCode: Int, msg: String?, data: MutableList<SchoolBean>?) {
        apiCallBack.onSuccess(msgCode, msg, data)
    }

    override fun onFaild(msgCode: Int, msg: String?) {
        apiCallBack.onFaild(msgCode, msg)
    }

}
