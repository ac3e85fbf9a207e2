package com.galdero.lmsy.ui.custom;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A ViewPager nested in another: it does not turn by swiping, so the swipe goes to the outer one.
 */
public class NoScrollHorizontallyViewPager extends StopScrollViewPager {
    public NoScrollHorizontallyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        return false;
    }
}
