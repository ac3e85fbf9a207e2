/*
 * Text view that shows up to four compound drawables at one fixed size, taken from its drawWidth
 * and drawHeight attributes or from setWidthHeight. The constructor reads the drawables and the
 * size from XML. Each setter stores its part and reapplies the same bounds to every non-null
 * drawable. It then passes all four to setCompoundDrawables, which draws them at those bounds
 * rather than their intrinsic size.
 */
package com.galdero.lmsy.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.galdero.lmsy.R;
import com.galdero.lmsy.utils.DisplayUtils;

public class DrawableTextView extends AppCompatTextView {

    private Drawable drawableLeft = null;
    private Drawable drawableTop = null;
    private Drawable drawableRight = null;
    private Drawable drawableBottom = null;

    /**
     * Size in pixels for every drawable; it stays 0 when the attribute is not set, which gives the
     * drawables empty bounds.
     */
    private int drawableWidth;
    private int drawableHeight;

    public DrawableTextView(Context context) {
        this(context, null);
    }

    public DrawableTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DrawableTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        
        final TypedArray styled = context.obtainStyledAttributes(attrs, R.styleable.DrawableTextView);

        // Iterating up to getIndexCount visits only the attributes actually present, so missing
        // ones keep the field defaults.
        final int count = styled.getIndexCount();
        for (int i = 0; i < count; i++) {
            int index = styled.getIndex(i);
            switch (index) {
                case R.styleable.DrawableTextView_drawWidth :
                    drawableWidth = styled.getDimensionPixelSize(index , 0);
                    break;
                case R.styleable.DrawableTextView_drawHeight :
                    drawableHeight = styled.getDimensionPixelSize(index, 0);
                    break;
                case R.styleable.DrawableTextView_drawableLeft :
                    drawableLeft = styled.getDrawable(index);
                    break;
                case R.styleable.DrawableTextView_drawableRight:
                    drawableRight = styled.getDrawable(index);
                    break;
                case R.styleable.DrawableTextView_drawableTop :
                    drawableTop = styled.getDrawable(index);
                    break;
                case R.styleable.DrawableTextView_drawableBottom :
                    drawableBottom = styled.getDrawable(index);
                    break;
            }
        }
        // Recycled after the last read; the TypedArray must not be used afterwards.
        styled.recycle();

        if (drawableLeft != null) {
            drawableLeft.setBounds(0, 0, drawableWidth, drawableHeight);
        }
        if (drawableRight != null) {
            drawableRight.setBounds(0, 0, drawableWidth, drawableHeight);
        }
        if (drawableTop != null) {
            drawableTop.setBounds(0, 0, drawableWidth, drawableHeight);
        }
        if (drawableBottom != null) {
            drawableBottom.setBounds(0, 0, drawableWidth, drawableHeight);
        }

        // setCompoundDrawables uses the bounds set above, so the sizes must be assigned first; a
        // null drawable leaves that side empty.
        setCompoundDrawables(drawableLeft, drawableTop, drawableRight, drawableBottom);
    }

    /**
     * Width and height go through DisplayUtils.dip2px, unlike the XML values, which
     * getDimensionPixelSize already returns in pixels. The new size is applied to the current
     * drawables and is kept for any set later by setDrawable.
     */
    public void setWidthHeight(Context context, int width , int height) {
        drawableWidth = DisplayUtils.dip2px(context , width);
        drawableHeight = DisplayUtils.dip2px(context , height);

        if (drawableLeft != null) {
            drawableLeft.setBounds(0, 0, drawableWidth, drawableHeight);
        }
        if (drawableRight != null) {
            drawableRight.setBounds(0, 0, drawableWidth, drawableHeight);
        }
        if (drawableTop != null) {
            drawableTop.setBounds(0, 0, drawableWidth, drawableHeight);
        }
        if (drawableBottom != null) {
            drawableBottom.setBounds(0, 0, drawableWidth, drawableHeight);
        }

        setCompoundDrawables(drawableLeft, drawableTop, drawableRight, drawableBottom);
    }


    /**
     * Replaces all four drawables at once, so passing null clears that side. The current
     * drawableWidth and drawableHeight are applied, and these are 0 unless set by an attribute or
     * setWidthHeight.
     */
    public void setDrawable(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        drawableLeft = left;
        drawableTop = top;
        drawableRight = right;
        drawableBottom = bottom;

        if (drawableLeft != null) {
            drawableLeft.setBounds(0, 0, drawableWidth, drawableHeight);
        }
        if (drawableRight != null) {
            drawableRight.setBounds(0, 0, drawableWidth, drawableHeight);
        }
        if (drawableTop != null) {
            drawableTop.setBounds(0, 0, drawableWidth, drawableHeight);
        }
        if (drawableBottom != null) {
            drawableBottom.setBounds(0, 0, drawableWidth, drawableHeight);
        }

        setCompoundDrawables(drawableLeft, drawableTop, drawableRight, drawableBottom);
    }
}
