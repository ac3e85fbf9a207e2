/*
 * Callback for confirming a chosen SchoolBean.
 */
package com.galdero.lmsy.ui.widget

import com.galdero.lmsy.data.SchoolBean

interface OnSchoolSureClick {
    fun onSureClick(data: SchoolBean)
}
