/*
 * A bottom list popup whose maximum and minimum height are both 45% of the window height, so it
 * keeps one height whatever the item count, e.g. 900px for a 2000px window.
 */
package com.galdero.educationbaselib.views.dialog

import android.content.Context
import com.lxj.xpopup.impl.BottomListPopupView
import com.lxj.xpopup.util.XPopupUtils

class CustomBottomListPopupView:BottomListPopupView {
    constructor(context: Context): super(context){

    }
    override fun getMaxHeight(): Int {
        return (XPopupUtils.getWindowHeight(context) * .45f).toInt()
    }

    override fun getMinimumHeight(): Int {
        return (XPopupUtils.getWindowHeight(context) * .45f).toInt()
    }
}
