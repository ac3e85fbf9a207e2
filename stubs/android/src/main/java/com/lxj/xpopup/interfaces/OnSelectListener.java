// Stand-in for XPopup (com.lxj.xpopup), which no Maven registry serves: told which list row was
// picked.
package com.lxj.xpopup.interfaces;

public interface OnSelectListener {
    void onSelect(int position, String text);
}
