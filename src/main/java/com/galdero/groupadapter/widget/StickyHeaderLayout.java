package com.galdero.groupadapter.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The frame around a grouped list (GroupedRecyclerViewAdapter) whose callers ask which item is the
 * first one shown, to find the group of a tapped pinned header. The list is its child.
 */
public class StickyHeaderLayout extends FrameLayout {

    public StickyHeaderLayout(Context context) {
        super(context);
    }

    public StickyHeaderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The adapter position of the first item the list shows; 0 before it is laid out. */
    public int getFirstVisibleItem() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RecyclerView
                    && ((RecyclerView) child).getLayoutManager() instanceof LinearLayoutManager) {
                return Math.max(0, ((LinearLayoutManager) ((RecyclerView) child).getLayoutManager())
                        .findFirstVisibleItemPosition());
            }
        }
        return 0;
    }
}
