/*
 * Holds one item record as plain values (prices in several string forms, flags, timestamps and
 * display text), with nothing computed or checked here.
 */
package com.galdero.lmsy.data

import java.io.Serializable

/**
 * Every parameter has a default, so an absent field keeps -1, 0, false or an empty string, which
 * callers cannot tell apart from a real value. Only content and theme_color can change after
 * construction, and theme_color alone may be null. Java serialization also needs detail's elements
 * to be serializable.
 */
data class VipItemInfo(
    val comment: String = "",
    var content: String = "",
    val cover: String = "",
    val created_at: String = "",
    val created_by: String = "",
    val detail: List<Any> = ArrayList(),
    val effective_time: Int = -1,
    val goods_type: String = "",
    val id: String = "",
    val is_active: Int = -1,
    val is_experience: Boolean = false,
    val is_recommend: Boolean = false,
    val is_show: String = "",
    val is_vip: Boolean = false,
    val original_price: String = "",
    val original_price_zh: String = "",
    val price: String = "",
    val price_type: Int = -1,
    val price_zh: String = "",
    val share_url: String = "",
    val special_end_time: String = "",
    val special_price: String = "",
    val special_start_time: String = "",
    val special_price_zh: String = "",
    val title: String = "",
    val updated_at: String = "",
    val updated_by: String = "",
    val vip_price: String = "",
    val vip_price_zh: String = "",
    val is_show_int: Int = 0,
    val reality_price: String = "",
    val introduce: String = "",
    val is_buy: Int = 0,
    val right_end_date: String = "",
    var theme_color: String? = ""
) : Serializable
