// Stand-in for the NetEase IM UI kit's CircleImageView (com.netease.nim.uikit.common.ui.imageview):
// an image drawn in a circle, handed on to the served de.hdodenhof CircleImageView.
package com.netease.nim.uikit.common.ui.imageview;

import android.content.Context;
import android.util.AttributeSet;

public class CircleImageView extends de.hdodenhof.circleimageview.CircleImageView {

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
