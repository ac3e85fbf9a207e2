package com.galdero.lmsy.ui.fragments

/**
 * Event key; every sender and listener must use this same string.
 */
const val REFRESH_JPUSH_REFRESH="refresh_jpush_refresh"
