/*
 * Declares one top-level integer constant, ADDRESS_CODE, in the activities package.
 */
package com.galdero.lmsy.ui.activities

const val ADDRESS_CODE = 0x123
