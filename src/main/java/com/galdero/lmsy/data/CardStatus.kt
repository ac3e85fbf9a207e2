/*
 * Maps four card states to the Int codes 1 to 4, read through getCardStatus.
 */
package com.galdero.lmsy.data

enum class CardStatus(private val cardStatus: Int) {
    ACTIVATED(1),//已激活
    WAITING_ACTIVE(2),//待激活
    FROZEN(3),//冻结中
    TIME_OUT(4);//已到期

    fun getCardStatus(): Int {
        return cardStatus
    }
}
