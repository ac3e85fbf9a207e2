/*
 * XPopup image loader backed by Glide. loadImage shows the uri in an ImageView, with a default
 * icon while loading and on error. getImageFile downloads the source to a file and blocks until it
 * is done.
 */
package com.galdero.lmsy.utils

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.galdero.lmsy.R
import com.lxj.xpopup.interfaces.XPopupImageLoader
import java.io.File

class ImageLoader : XPopupImageLoader {
    override fun loadImage(position: Int, uri: Any, imageView: ImageView) {
        Glide.with(imageView).load(uri)
            .apply(
                RequestOptions().placeholder(R.drawable.default_list_icon)
                    .error(R.drawable.default_list_icon)
            ).into(imageView)
    }

    override fun getImageFile(context: Context, uri: Any): File? {
        return try {
            // submit().get() blocks the calling thread until the download finishes.
            Glide.with(context).downloadOnly().load(uri).submit().get()
        } catch (e: Exception) {
            // Any failure is logged and yields null instead of propagating.
            e.printStackTrace()
            null
        }
    }
}
