package com.galdero.lmsy.ui.activities

/**
 * Request codes for activity results, kept distinct so each result can be told apart.
 */
const val REQEUST_CODE_PAY = 279

const val REQEUST_CODE_OPEN_VIP = 280
