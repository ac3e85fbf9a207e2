package ddzx.com.three_lib.utils;

import android.graphics.Color;

/**
 * Line colours of the score charts: lowest score, average score, provincial control line.
 */
public class ChartColor {
    public static final int[] LINE_COLORS = {
            Color.rgb(0x3D, 0x8B, 0xF7),
            Color.rgb(0xF5, 0xA6, 0x23),
            Color.rgb(0xE8, 0x4C, 0x3D)
    };
}
