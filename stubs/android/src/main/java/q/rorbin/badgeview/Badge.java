// Stand-in for BadgeView (q.rorbin.badgeview), which no Maven registry serves: a badge bound to a
// target view.
package q.rorbin.badgeview;

import android.view.View;

public interface Badge {
    /** 0 hides the badge, a negative number shows a dot. */
    Badge setBadgeNumber(int number);

    String getBadgeText();

    /** null hides the badge, "" shows a dot. */
    Badge setBadgeText(String text);

    /** Shows numbers over 99 in full instead of as "99+". */
    Badge setExactMode(boolean exact);

    Badge setBadgeBackgroundColor(int color);

    /** Moves the badge in from the target's top-right corner, in dp or px. */
    Badge setGravityOffset(float offsetX, float offsetY, boolean isDpValue);

    Badge bindTarget(View targetView);
}
