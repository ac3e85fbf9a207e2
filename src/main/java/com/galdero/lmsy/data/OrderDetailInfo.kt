/*
 * Holds one order's details: its Detail line items, several price strings, times and payment info.
 */
package com.galdero.lmsy.data

data class OrderDetailInfo(
        val actual_price: String,
        val detail: List<Detail>,
        val id: Int,
        val mobile: String,
        val order_number: String,
        var order_status: Int,
        var order_status_zh: String,
        val order_time: String,
        val pay_time: String,
        val price: String,
        val remain_time: Long,
        val reality_price: String,
        val original_price: String,
        val trading_number: String,
        val pay_type_zh: String,
        val buy_way: Int
)
