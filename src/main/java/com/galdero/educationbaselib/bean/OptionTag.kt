/*
 * Pairs a key and value string with admission group and batch Options, each defaulting to
 * Option().
 */
package com.galdero.educationbaselib.bean

data class OptionTag(
    val admissionGroup: Option = Option(),
    val admissionBatch: Option = Option(),
    val key: String,
    val value: String
)
