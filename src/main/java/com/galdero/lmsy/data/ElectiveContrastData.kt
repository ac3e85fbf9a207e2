package com.galdero.lmsy.data

//专业报告-对应专业的具体分析
data class ElectiveContrastData(
    var index:Int = 0, //索引
    val key: String,
    val value: List<Value>,
    val logo: String,
    val title: String,
    val explain: String,
    val subject_id: Int,
)
