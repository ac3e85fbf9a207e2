/*
 * Serializable plain class of three nullable strings, so equality is by reference.
 */
package com.galdero.lmsy.data

import java.io.Serializable

class StoreOrder(
    var order_id: String?,
    var order_number: String?,
    var price: String?
) : Serializable
