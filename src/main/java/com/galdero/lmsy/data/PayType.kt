/*
 * Maps each of the two payment choices to the string code it carries in payType.
 */
package com.galdero.lmsy.data

enum class PayType(val payType: String) {
    PAY_TYPE_ALIPAY("1"), // alipay
    PAY_TYPE_WX("2") // wx
}
