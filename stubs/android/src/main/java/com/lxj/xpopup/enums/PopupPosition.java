// Stand-in for XPopup (com.lxj.xpopup), which no Maven registry serves: the side a drawer opens on.
package com.lxj.xpopup.enums;

public enum PopupPosition {
    Left, Right
}
