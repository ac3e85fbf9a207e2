/*
 * Scales ViewPager pages by their offset from the center, so the current card is full size and its
 * neighbours shrink toward 90 percent; the loop over the pager's children only logs which child
 * index the page is.
 */
package com.galdero.lmsy.ui.widget;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.LogUtils;

public class CardPagerTransFormer implements ViewPager.PageTransformer {
    private float MIN_SCALE = 0.9f;//设置缩小量，即最小比例
    private ViewPager mPager;
    public CardPagerTransFormer(ViewPager pager) {
        this.mPager = pager;
    }
    @Override
    public void transformPage(View page, float position) {
        for (int i = 0; i < mPager.getChildCount(); i++) {
            if (mPager.getChildAt(i) == page) {
                LogUtils.d("tempScale getChildAt= " + i, "position = " + position);
            }
        }

        // Pages more than one width away are treated as exactly one away, so the scale never drops
        // below MIN_SCALE.
        if (position < -1) position = -1;
        if (position > 1) position = 1;
        //通过position判断是左滑还是右滑，然后算出缩放比例
        float tempScale = position < 0 ? 1 + position : 1 - position;
        float slope = 0.1f;
        // Example: position -0.5 gives tempScale 0.5 and scale 0.95; position 0 gives 1.0; -1 or 1
        // gives 0.9.
        float scaleValue = MIN_SCALE + slope * tempScale;



        LogUtils.d("tempScale = " + tempScale, "scaleValue = " + scaleValue);

        page.setScaleX(scaleValue);
        page.setScaleY(scaleValue);
    }
}
