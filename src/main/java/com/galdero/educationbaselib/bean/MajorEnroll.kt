package com.galdero.educationbaselib.bean

/**
 * 招生计划  返回的结果 （年份  招生人数）  计划招生人数
 */
data class MajorEnroll(val number: Int, val title: String)
