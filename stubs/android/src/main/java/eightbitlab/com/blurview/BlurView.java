// Stand-in for BlurView (eightbitlab.com.blurview), which no Maven registry serves: a FrameLayout
// that, once set up, lays a translucent white cover over what lies behind it instead of blurring
// it; its own children draw on top. The frame-clear drawable, radius and algorithm are not used.
package eightbitlab.com.blurview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class BlurView extends FrameLayout {
    private static final int COVER = 0xD9FFFFFF;
    private boolean setUp;

    public BlurView(Context context) {
        super(context);
    }

    public BlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BlurView setupWith(ViewGroup rootView) {
        setUp = true;
        invalidate();
        return this;
    }

    public BlurView setFrameClearDrawable(Drawable windowBackground) {
        return this;
    }

    public BlurView setBlurRadius(float radius) {
        return this;
    }

    public BlurView setBlurAlgorithm(RenderScriptBlur algorithm) {
        return this;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (setUp) canvas.drawColor(COVER);
        super.dispatchDraw(canvas);
    }
}
