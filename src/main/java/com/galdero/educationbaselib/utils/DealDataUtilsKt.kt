package com.galdero.educationbaselib.utils

/**
 * 字符串为null或者没有输入 处理
 */
fun String?.dealString(replace: String?): String? = if (this.isNullOrBlank()) replace
        ?: "" else this
