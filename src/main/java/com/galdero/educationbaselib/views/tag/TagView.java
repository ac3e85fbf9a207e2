/*
 * Draws one text string in a filled rounded rectangle with an optional stroked border, sizing
 * itself to the text plus padding and border. Sizes start from dp and sp values scaled by the
 * display density at construction. Each setter either asks for a new layout, for values that
 * change the measured size, or only a redraw, for colours, corner radius and the baseline shift.
 */
package com.galdero.educationbaselib.views.tag;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

/**
 * One tag of a TagContainerLayout: its text in a rounded box with a border. Sizes are in pixels.
 */
public class TagView extends View {
    private final String text;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF box = new RectF();
    private float borderRadius;
    private float borderWidth;
    private int tagBorderColor = Color.LTGRAY;
    private int tagBackgroundColor = Color.WHITE;
    private int tagTextColor = Color.DKGRAY;
    private float textSize;
    private int horizontalPadding;
    private int verticalPadding;
    /** How far the text's baseline sits below the box's middle line, besides half its cap height. */
    private float bdDistance;

    /**
     * TagContainerLayout calls only the first two of these methods.
     */
    public interface OnTagClickListener {
        void onTagClick(int position, String text);

        void onTagLongClick(int position, String text);

        void onSelectedTagDrag(int position, String text);

        void onTagCrossClick(int position);
    }

    public TagView(Context context, String text) {
        super(context);
        // Null text is stored as empty, so measuring and drawing never see null.
        this.text = text == null ? "" : text;
        float density = context.getResources().getDisplayMetrics().density;
        borderRadius = 15 * density;
        borderWidth = density;
        // scaledDensity makes the 13sp text follow the user's font scale.
        textSize = 13 * context.getResources().getDisplayMetrics().scaledDensity;
        horizontalPadding = Math.round(8 * density);
        verticalPadding = Math.round(4 * density);
    }

    public String getText() {
        return text;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        paint.setTextSize(textSize);
        Paint.FontMetrics font = paint.getFontMetrics();
        // Example at density 2 with text measuring 50px: 50 + 2*16 + 2*2 = 86px wide, rounded up.
        int width = (int) Math.ceil(paint.measureText(text) + 2 * horizontalPadding + 2 * borderWidth);
        int height = (int) Math.ceil(font.descent - font.ascent + 2 * verticalPadding + 2 * borderWidth);
        // resolveSize lets an EXACTLY spec, or a smaller AT_MOST spec, override the wanted size.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float half = borderWidth / 2;
        // The box is inset by half the border width because a stroke is centred on its path. This
        // keeps the whole border inside the view.
        box.set(half, half, getWidth() - half, getHeight() - half);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(tagBackgroundColor);
        canvas.drawRoundRect(box, borderRadius, borderRadius, paint);
        // A zero width is skipped because Android draws a zero stroke width as a one-pixel
        // hairline.
        if (borderWidth > 0) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(borderWidth);
            paint.setColor(tagBorderColor);
            canvas.drawRoundRect(box, borderRadius, borderRadius, paint);
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(tagTextColor);
        paint.setTextSize(textSize);
        Paint.FontMetrics font = paint.getFontMetrics();
        // Centres the glyphs vertically. Ascent is negative, so with height 40, ascent -12 and
        // descent 4 the baseline is 20 + 4 = 24, which is then shifted by bdDistance.
        float baseline = getHeight() / 2f - (font.ascent + font.descent) / 2 + bdDistance;
        canvas.drawText(text, (getWidth() - paint.measureText(text)) / 2, baseline, paint);
    }

    public float getBorderRadius() {
        return borderRadius;
    }

    public void setBorderRadius(float borderRadius) {
        this.borderRadius = borderRadius;
        invalidate();
    }

    public float getBorderWidth() {
        return borderWidth;
    }

    public void setBorderWidth(float borderWidth) {
        this.borderWidth = borderWidth;
        // Border width changes the measured size, so it needs a new layout rather than just a
        // redraw.
        requestLayout();
    }

    public int getTagBorderColor() {
        return tagBorderColor;
    }

    public void setTagBorderColor(int tagBorderColor) {
        this.tagBorderColor = tagBorderColor;
        invalidate();
    }

    public int getTagBackgroundColor() {
        return tagBackgroundColor;
    }

    public void setTagBackgroundColor(int tagBackgroundColor) {
        this.tagBackgroundColor = tagBackgroundColor;
        invalidate();
    }

    public int getTagTextColor() {
        return tagTextColor;
    }

    public void setTagTextColor(int tagTextColor) {
        this.tagTextColor = tagTextColor;
        invalidate();
    }

    public float getTextSize() {
        return textSize;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
        requestLayout();
    }

    public int getHorizontalPadding() {
        return horizontalPadding;
    }

    public void setHorizontalPadding(int horizontalPadding) {
        this.horizontalPadding = horizontalPadding;
        requestLayout();
    }

    public int getVerticalPadding() {
        return verticalPadding;
    }

    public void setVerticalPadding(int verticalPadding) {
        this.verticalPadding = verticalPadding;
        requestLayout();
    }

    public float getBdDistance() {
        return bdDistance;
    }

    public void setBdDistance(float bdDistance) {
        this.bdDistance = bdDistance;
        invalidate();
    }
}
