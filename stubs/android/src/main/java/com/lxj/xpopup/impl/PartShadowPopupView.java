// Stand-in for XPopup (com.lxj.xpopup), which no Maven registry serves: a popup that opens just
// below its atView, across the window's width, dimming only what lies under it.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.view.Gravity;

import com.lxj.xpopup.core.BasePopupView;

public class PartShadowPopupView extends BasePopupView {
    public PartShadowPopupView(Context context) {
        super(context);
    }

    @Override
    protected void placeContent(LayoutParams params) {
        params.gravity = Gravity.TOP;
        params.width = LayoutParams.MATCH_PARENT;
    }
}
