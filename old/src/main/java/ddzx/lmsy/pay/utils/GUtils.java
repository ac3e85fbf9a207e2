package ddzx.lmsy.pay.utils;

import android.content.Context;
import android.content.res.Resources;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

/**
 * Image helpers of the pay module.
 */
public class GUtils {
    /** Full screen width, with the height at scale times the width. */
    public static LinearLayout.LayoutParams getLayoutParams(float scale) {
        int width = Resources.getSystem().getDisplayMetrics().widthPixels;
        return new LinearLayout.LayoutParams(width, (int) (width * scale));
    }

    public static void display(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    /** The image with its corners rounded by radius pixels. */
    public static void display(Context context, String url, ImageView imageView, int radius) {
        Glide.with(context).load(url).apply(RequestOptions.bitmapTransform(new RoundedCorners(radius))).into(imageView);
    }
}
