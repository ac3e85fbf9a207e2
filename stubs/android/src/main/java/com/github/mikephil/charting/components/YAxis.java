// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no Maven registry serves; it
// takes both the 3.0 and the 3.1 calls the app makes. Charts keep their data and settings and draw
// nothing.
package com.github.mikephil.charting.components;

/** A value axis; spaceTop is headroom above the largest value, in percent of the range. */
public class YAxis extends AxisBase {
    public enum YAxisLabelPosition {
        OUTSIDE_CHART, INSIDE_CHART
    }

    private YAxisLabelPosition position = YAxisLabelPosition.OUTSIDE_CHART;
    private float spaceTop = 10f;
    private boolean inverted;

    public YAxisLabelPosition getPosition() {
        return position;
    }

    public void setPosition(YAxisLabelPosition position) {
        this.position = position;
    }

    public float getSpaceTop() {
        return spaceTop;
    }

    public void setSpaceTop(float percent) {
        spaceTop = percent;
    }

    public boolean isInverted() {
        return inverted;
    }

    public void setInverted(boolean enabled) {
        inverted = enabled;
    }
}
