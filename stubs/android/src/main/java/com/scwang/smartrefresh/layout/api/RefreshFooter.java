// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh), which no Maven registry serves:
// a footer that the layout shows at its bottom while loading more.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshFooter {
    View getView();

    /** Tells the footer whether every page has been loaded; returns whether it shows that. */
    boolean setNoMoreData(boolean noMoreData);
}
