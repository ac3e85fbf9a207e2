/*
 * Callback for confirming a chosen DictBean entry.
 */
package com.galdero.lmsy.ui.widget

import com.galdero.lmsy.data.DictBean

interface OnSureClick {
    fun onSureClick(data: DictBean)
}
