/*
 * Lists price kinds with an Int code each; declaration order differs from the code, e.g.
 * LIMITED_TIME_PRIVILEG has ordinal 3 but type 2.
 */
package com.galdero.lmsy.data

enum class PriceType( val type:Int) {
    ALL_FREE(1),  //全场免费
    VIP_FREE(3),
    VIP_PRIVILEG(4),
    LIMITED_TIME_PRIVILEG(2),   //限时特惠
    BUYED(5), //已购买
    EXCULUSIVE(6)
}
