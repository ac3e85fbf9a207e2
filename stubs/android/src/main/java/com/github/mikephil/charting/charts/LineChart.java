// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no Maven registry serves; it
// takes both the 3.0 and the 3.1 calls the app makes. Charts keep their data and settings and draw
// nothing.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.LineData;

public class LineChart extends BarLineChartBase<LineData> {
    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
