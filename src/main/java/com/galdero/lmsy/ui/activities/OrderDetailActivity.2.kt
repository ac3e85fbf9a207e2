package com.galdero.lmsy.ui.activities

/**
 * Keep this value unchanged; any sender and receiver must use the identical string to match.
 */
const val FINISH_ORDER_SUCCESS = "finish_order_success"
