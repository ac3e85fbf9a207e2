// Stand-in for XPopup (com.lxj.xpopup), which no Maven registry serves: hears a popup's life
// (created once, each show, each dismiss); override what is needed.
package com.lxj.xpopup.interfaces;

import com.lxj.xpopup.core.BasePopupView;

public class SimpleCallback {
    public void onCreated() {
    }

    public void onShow() {
    }

    public void onDismiss() {
    }

    public void onDismiss(BasePopupView popupView) {
        onDismiss();
    }
}
