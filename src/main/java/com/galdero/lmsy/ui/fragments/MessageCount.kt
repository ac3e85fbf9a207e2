/*
 * Carries the unread total from HomeFragment to MineFragment's badge.
 */
package com.galdero.lmsy.ui.fragments

data class MessageCount(val msg: Int)
