package com.galdero.lmsy.data

//上一次到达的订单信息
data class LastOrderMsg(
    val jump_id: String,
    val jump_obj: Int,
    val message_id: Int,
    val rights_cover: String,
    val title: String
)
