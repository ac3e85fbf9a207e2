package com.galdero.lmsy.ui.activities

/**
 * Top-level, so other files can import it directly by name.
 */
const val REFRESH_COMMEND = "refresh_commend"
