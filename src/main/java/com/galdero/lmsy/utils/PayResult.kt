package com.galdero.lmsy.utils

/**
 * The result map of Alipay's PayTask.payV2: its status ("9000" paid, "6001" cancelled, ...), the
 * result text and the memo.
 */
class PayResult(rawResult: Map<String, String>?) {
    val resultStatus: String? = rawResult?.get("resultStatus")
    val result: String? = rawResult?.get("result")
    val memo: String? = rawResult?.get("memo")
}

/**
 * The result map of an Alipay authorisation: its status, and the result_code and auth_code fields
 * of its result text ("key=value" pairs joined by "&"), with their quotes and braces taken off when
 * removeBrackets.
 */
class AuthResult(rawResult: Map<String, String>?, removeBrackets: Boolean) {
    val resultStatus: String? = rawResult?.get("resultStatus")
    val result: String? = rawResult?.get("result")
    var resultCode: String? = null
        private set
    var authCode: String? = null
        private set

    init {
        for (pair in result.orEmpty().split("&")) {
            val key = pair.substringBefore("=", "")
            var value = pair.substringAfter("=", "")
            if (removeBrackets) {
                value = value.trim('"', '{', '}')
            }
            when (key) {
                "result_code" -> resultCode = value
                "auth_code" -> authCode = value
            }
        }
    }
}
