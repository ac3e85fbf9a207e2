package ddzx.com.three_lib.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import ddzx.com.three_lib.R;

/**
 * Image loading of the library's lists.
 */
public class GUtils {
    /** Loads the url into the view, with the list placeholder while it loads or when it fails. */
    public static void display(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).apply(RequestOptions.placeholderOf(R.drawable.default_list_icon)
                .error(R.drawable.default_list_icon)).into(imageView);
    }
}
