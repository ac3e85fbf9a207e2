/*
 * Draws starCount five-pointed stars in a row, sized from the view height. The first round(star)
 * stars are orange and the rest light grey. The setters store their value and call invalidate, and
 * onDraw rebuilds every star's path with starPath on each draw.
 */
package com.galdero.lmsy.ui.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of starCount stars, the first star ones filled (a score, not an input).
 */
public class RatingBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int starCount = 5;
    private float star;

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStarCount(int starCount) {
        this.starCount = starCount;
        invalidate();
    }

    public void setStar(float star) {
        // The value is clamped to 0..starCount using the current count; changing the count later
        // does not clamp it again. With 5 stars, setStar(7) stores 5 and setStar(-1) stores 0.
        this.star = Math.max(0, Math.min(star, starCount));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = getHeight();
        for (int i = 0; i < starCount; i++) {
            // Math.round rounds halves up, so a star value of 3.5 fills 4 stars and 3.4 fills 3.
            paint.setColor(i < Math.round(star) ? Color.rgb(0xFB, 0x8C, 0x00) : Color.LTGRAY);
            // Each star is one height wide, and centres are 1.2 heights apart. With a height of 20
            // the centres sit at x 10, 34 and 58, leaving a 4-pixel gap between stars.
            canvas.drawPath(starPath(i * size * 1.2f + size / 2, size / 2, size / 2), paint);
        }
    }

    private static Path starPath(float cx, float cy, float r) {
        Path path = new Path();
        // Ten points alternate between outer radius r and inner radius 0.4r, 36 degrees apart,
        // starting straight up. y is subtracted because canvas y grows downward.
        for (int i = 0; i < 10; i++) {
            double angle = Math.PI / 2 + i * Math.PI / 5;
            float radius = i % 2 == 0 ? r : r * 0.4f;
            float x = cx + (float) (radius * Math.cos(angle));
            float y = cy - (float) (radius * Math.sin(angle));
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        path.close();
        return path;
    }
}
