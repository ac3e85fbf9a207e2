// Stand-in for RxBanner (cn.levey.bannerlib), which no registry serves: called members only.
package cn.levey.bannerlib.manager;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/** A list laid out in one row or column (orientation 0 horizontal, 1 vertical). */
public class ScaleLayoutManager extends LinearLayoutManager {
    public ScaleLayoutManager(Context context, int orientation) {
        super(context, orientation, false);
    }
}
