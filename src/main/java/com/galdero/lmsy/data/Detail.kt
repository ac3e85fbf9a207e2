/*
 * Holds one immutable record of goods and order fields, with value-based equality, hashing and
 * copy generated by the data class.
 */
package com.galdero.lmsy.data

/**
 * Price amounts are kept as strings, while rights is typed Any and accepts any value.
 */
data class Detail(
    val cover: String,
    val created_at: String,
    val created_by: String,
    val effective_time: Int,
    val goods_id: Int,
    val goods_type: String,
    val id: Int,
    val is_experience: Int,
    val is_vip: Int,
    val number: Int,
    val order_id: Int,
    val original_price: String,
    val preferential: String,
    val price: String,
    val rights: Any,
    val title: String,
    val total_price: String,
    val type: Int,
    val updated_at: String,
    val updated_by: String,
    val reality_price: String
)
