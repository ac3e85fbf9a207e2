package com.galdero.lmsy.data

/**
 * 微信获取接口
 */
data class WxAccessToken(val access_token: String, val expires_in: String, val refresh_token: String, val openid: String, val scope: String)
