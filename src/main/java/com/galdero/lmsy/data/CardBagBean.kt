/*
 * Describes one card, with goods id, price, rights, service dates and status.
 */
package com.galdero.lmsy.data

import java.io.Serializable

/**
 * visibility defaults to false, so when it is omitted, status_code must be passed by name.
 */
data class CardBagBean(val card_id: String,val customer_service_phone: String,val effective_time: String,
                       val goods_id: String, val identifier_code: String, val price: String,
                       val rights: String, val service_end_date: String, val service_start_date: String,
                       val status: String, val thumbnail_cover: String, val title: String, var visibility: Boolean = false,val status_code:Int):Serializable
