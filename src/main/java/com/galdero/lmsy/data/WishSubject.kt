/*
 * Holds college and major lists typed as List<Any>, so their elements must be cast when read.
 */
package com.galdero.lmsy.data

data class WishSubject(
        //学院
        val college: List<Any>,
    //专业
    val major: List<Any>,
    //专业名字+学院名字
    val report_id: String
)
