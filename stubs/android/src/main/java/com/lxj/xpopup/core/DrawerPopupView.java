// Stand-in for XPopup (com.lxj.xpopup), which no Maven registry serves: a popup whose content
// fills the window's height on its left side, or its right side for PopupPosition.Right.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;

import com.lxj.xpopup.enums.PopupPosition;

public class DrawerPopupView extends BasePopupView {
    public DrawerPopupView(Context context) {
        super(context);
    }

    @Override
    protected void placeContent(LayoutParams params) {
        params.gravity = popupInfo.popupPosition == PopupPosition.Right ? Gravity.END : Gravity.START;
        params.height = LayoutParams.MATCH_PARENT;
    }
}
