// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no Maven registry serves; it
// takes both the 3.0 and the 3.1 calls the app makes. Charts keep their data and settings and draw
// nothing.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
    public enum XAxisPosition {
        TOP, BOTTOM
    }

    private XAxisPosition position = XAxisPosition.TOP;

    public XAxisPosition getPosition() {
        return position;
    }

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }
}
