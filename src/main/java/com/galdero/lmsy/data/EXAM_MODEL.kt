/*
 * Lists two exam models, each carrying an integer key, 1 or 2.
 */
package com.galdero.lmsy.data

enum class EXAM_MODEL(val key:Int) {
    //新高考
    NEW_EXAM_MODEL(1),

    //传统
    TRADITON_EXAM_MODEL(2),
}
