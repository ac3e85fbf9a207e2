/*
 * Maps each goods kind to a string code, from GOOD_TYPE_CARD as "1" to GOOD_TYPE_IM as "5".
 */
package com.galdero.lmsy.data

enum class GOODS_TYPE(val goodType: String) {


    GOOD_TYPE_CARD("1"),
    GOOD_TYPE_COURSE("2"),
    GOOD_TYPE_ARTICAL("3"),
    GOOD_TYPE_ASSESS("4"),
    GOOD_TYPE_IM("5"),
}
