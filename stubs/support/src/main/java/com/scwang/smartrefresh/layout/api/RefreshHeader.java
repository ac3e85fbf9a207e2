// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh), which no registry serves: called
// members only.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

/** The view shown above the content while it refreshes. */
public interface RefreshHeader {
    View getView();
}
