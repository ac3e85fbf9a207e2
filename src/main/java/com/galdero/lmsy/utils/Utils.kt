package com.galdero.lmsy.utils

import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.galdero.lmsy.K12Constants
import com.galdero.lmsy.data.BaseUserInfo
import com.galdero.lmsy.data.UserInfo
import com.yc.lib.api.ApiConfig

private const val SP_LOGIN_INFO = "login_info"
private const val SP_USER_INFO = "user_info"

/**
 * The development host is plain http, as is a host given by k12.host; the others are https.
 */
fun isNeedHttps(): Boolean {
    return K12Constants.LOCAL_HOST == null && K12Constants.hostType != K12Constants.HOST_TYPE.HOST_TYPE_DVE
}

fun saveLoginInfo(info: BaseUserInfo?) {
    SPUtils.getInstance().put(SP_LOGIN_INFO, if (info == null) "" else GsonUtils.toJson(info))
}

/**
 * Null until a log in has been saved.
 */
fun getLoginInfo(): BaseUserInfo? {
    val json = SPUtils.getInstance().getString(SP_LOGIN_INFO)
    return if (json.isNullOrEmpty()) null else GsonUtils.fromJson(json, BaseUserInfo::class.java)
}

fun saveUserInfo(info: UserInfo) {
    SPUtils.getInstance().put(SP_USER_INFO, GsonUtils.toJson(info))
}

/**
 * An empty UserInfo (no mobile) until one has been saved.
 */
fun getUserInfo(): UserInfo {
    val json = SPUtils.getInstance().getString(SP_USER_INFO)
    return if (json.isNullOrEmpty()) UserInfo() else GsonUtils.fromJson(json, UserInfo::class.java)
}

/**
 * The headers every request carries: the saved access token and the app's identity.
 */
fun resetCommonHeasers() {
    val headers = ApiConfig.getHeadersParams()
    headers.clear()
    headers["token"] = getLoginInfo()?.access_token ?: ""
    headers["X-apptype"] = "android"
    headers["X-appkey"] = "YOUR_APP_KEY"
    headers["X-appversion"] = AppUtils.getAppVersionCode().toString()
}
