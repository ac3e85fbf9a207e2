/*
 * Immutable record tying an order and goods SKU to a nested rights detail.
 */
package com.galdero.lmsy.data

data class Rights(
    val detail: RightsDetail,
    val goods_sku: String,
    val id: Int,
    val order_id: Int,
    val right_end_date: String,
    val title: String
)
