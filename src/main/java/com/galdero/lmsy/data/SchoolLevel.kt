/*
 * Pairs a numeric school-level key with its display value.
 */
package com.galdero.lmsy.data

data class SchoolLevel(
    //1幼儿园2小学3初中4高中
    val key: Int,
    val value: String
)
