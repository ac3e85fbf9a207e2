/*
 * Maps each verification-code purpose to the SMS template identifier stored in types.
 */
package com.galdero.lmsy.data

enum class SMS_CODE_TYPE(val types: String) {

    //找回密码使用的短信模板
    SMS_PASSWORD("SMS_171540300"),

    //普通发送短信验证码的模板
    SMS_NORAML("SMS_171354467"),

    //登录注册使用的短信模版
    SMS_LOGIN("SMS_171540280")
}
