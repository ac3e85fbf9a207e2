package com.galdero.lmsy.ui.fragments

/**
 * Event keys that trigger a refresh of the user view or user info.
 */
const val REFRESH_USER_VIEW="refresh_user_view"
const val REFRESH_USER_INFO="refresh_user_info"
