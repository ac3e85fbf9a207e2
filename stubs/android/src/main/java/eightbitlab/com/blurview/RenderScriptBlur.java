// Stand-in for BlurView's RenderScriptBlur (eightbitlab.com.blurview), which no Maven registry
// serves: the blur algorithm a BlurView is given. The stand-in BlurView does not blur, so this
// holds nothing.
package eightbitlab.com.blurview;

import android.content.Context;

public class RenderScriptBlur {
    public RenderScriptBlur(Context context) {
    }
}
