// Stand-in for the com.zgxyzx IM UI kit of the older version, which no registry serves: called
// members only.
package com.zgxyzx.nim.uikit.api.wrapper;

import com.zgxyzx.nim.uikit.common.activity.ToolBarOptions;

public class NimToolBarOptions extends ToolBarOptions {
}
