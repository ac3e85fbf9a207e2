// Stand-in for the com.zgxyzx IM UI kit of the older version, which no registry serves: called
// members only.
package com.zgxyzx.nim.uikit.common.activity;

/** How UI.setToolBar sets up the tool bar: its title and whether it shows a way back. */
public class ToolBarOptions {
    public int titleId = 0;
    public String titleString;
    public boolean isNeedNavigate = true;
}
