// Stand-in for BadgeView's QBadgeView (q.rorbin.badgeview), which no Maven registry serves. The
// badge is drawn in the target view's overlay at its top-right corner: a dot, or the number or
// text in a filled circle.
package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.view.View;

public class QBadgeView extends Drawable implements Badge, View.OnLayoutChangeListener {
    private final float density;
    private final Paint background = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private View target;
    private String text;
    private boolean exact;
    private float offsetX;
    private float offsetY;

    public QBadgeView(Context context) {
        density = context.getResources().getDisplayMetrics().density;
        background.setColor(0xFFE84E40);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(11 * context.getResources().getDisplayMetrics().scaledDensity);
        textPaint.setTextAlign(Paint.Align.CENTER);
        offsetX = offsetY = 1 * density;
    }

    @Override
    public Badge setBadgeNumber(int number) {
        return setBadgeText(number < 0 ? "" : number == 0 ? null
                : !exact && number > 99 ? "99+" : String.valueOf(number));
    }

    @Override
    public String getBadgeText() {
        return text;
    }

    @Override
    public Badge setBadgeText(String text) {
        this.text = text;
        invalidateSelf();
        return this;
    }

    @Override
    public Badge setExactMode(boolean exact) {
        this.exact = exact;
        return this;
    }

    @Override
    public Badge setBadgeBackgroundColor(int color) {
        background.setColor(color);
        invalidateSelf();
        return this;
    }

    @Override
    public Badge setGravityOffset(float offsetX, float offsetY, boolean isDpValue) {
        this.offsetX = isDpValue ? offsetX * density : offsetX;
        this.offsetY = isDpValue ? offsetY * density : offsetY;
        invalidateSelf();
        return this;
    }

    /**
     * The real library's QBadgeView is a View: bindTarget moves the target into a container view
     * laid out with the badge. This stub leaves the view tree unchanged and instead draws itself
     * as a Drawable in the target's overlay, resized by the layout listener.
     */
    @Override
    public Badge bindTarget(View targetView) {
        if (target != null) {
            target.getOverlay().remove(this);
            target.removeOnLayoutChangeListener(this);
        }
        target = targetView;
        if (target != null) {
            setBounds(0, 0, target.getWidth(), target.getHeight());
            target.getOverlay().add(this);
            target.addOnLayoutChangeListener(this);
        }
        return this;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
            int oldLeft, int oldTop, int oldRight, int oldBottom) {
        setBounds(0, 0, right - left, bottom - top);
    }

    @Override
    public void draw(Canvas canvas) {
        if (text == null) return;
        float radius = text.isEmpty() ? 4 * density
                : Math.max(textPaint.getTextSize(), textPaint.measureText(text)) / 2 + 3 * density;
        float cx = getBounds().right - offsetX - radius;
        float cy = getBounds().top + offsetY + radius;
        canvas.drawCircle(cx, cy, radius, background);
        canvas.drawText(text, cx, cy - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        background.setAlpha(alpha);
        textPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        background.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
