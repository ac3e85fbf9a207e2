/*
 * Request codes that tell add and edit results apart in onActivityResult.
 */
package com.galdero.lmsy.ui.activities

const val ADD_RECEIVE = 0x120

const val EDIT_RECEIVE = 0x121
