// Stand-in for XPopup (com.lxj.xpopup), which no Maven registry serves: the settings that
// XPopup.Builder hands a popup.
package com.lxj.xpopup.core;

import android.view.View;

import com.lxj.xpopup.enums.PopupPosition;
import com.lxj.xpopup.interfaces.SimpleCallback;

public class PopupInfo {
    /** The popup opens just below this view. */
    public View atView;
    public PopupPosition popupPosition;
    public SimpleCallback xPopupCallback;
    /** The most height the content may take, in px; 0 leaves it free. */
    public int maxHeight;
}
