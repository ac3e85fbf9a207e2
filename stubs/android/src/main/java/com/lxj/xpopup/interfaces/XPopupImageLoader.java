// Stand-in for XPopup (com.lxj.xpopup), which no Maven registry serves: loads images for the
// popups and fetches their files for saving.
package com.lxj.xpopup.interfaces;

import android.content.Context;
import android.widget.ImageView;

import java.io.File;

public interface XPopupImageLoader {
    void loadImage(int position, Object uri, ImageView imageView);

    File getImageFile(Context context, Object uri);
}
