// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no Maven registry serves; it
// takes both the 3.0 and the 3.1 calls the app makes. Charts keep their data and settings and draw
// nothing.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;

/** A pie; the hole radii are percent of the pie's radius. */
public class PieChart extends Chart<PieData> {
    private float rotationAngle = 270f;
    private float holeRadius = 50f;
    private int holeColor = 0xFFFFFFFF;
    private float transparentCircleRadius = 55f;
    private CharSequence centerText = "";

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public float getRotationAngle() {
        return rotationAngle;
    }

    public void setRotationAngle(float angle) {
        rotationAngle = angle;
    }

    public float getHoleRadius() {
        return holeRadius;
    }

    public void setHoleRadius(float percent) {
        holeRadius = percent;
    }

    public int getHoleColor() {
        return holeColor;
    }

    public void setHoleColor(int color) {
        holeColor = color;
    }

    public float getTransparentCircleRadius() {
        return transparentCircleRadius;
    }

    public void setTransparentCircleRadius(float percent) {
        transparentCircleRadius = percent;
    }

    public CharSequence getCenterText() {
        return centerText;
    }

    public void setCenterText(CharSequence text) {
        centerText = text != null ? text : "";
    }
}
