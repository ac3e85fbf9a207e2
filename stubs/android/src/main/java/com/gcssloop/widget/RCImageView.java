// Stand-in for rclayout's RCImageView (com.gcssloop.widget), which no Maven registry serves: a
// plain ImageView, without the rounded clipping.
package com.gcssloop.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RCImageView extends ImageView {
    public RCImageView(Context context) {
        super(context);
    }

    public RCImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
