/*
 * Wraps one Glide request per call. with() makes a loader bound to a context. loadSource then
 * loads url into the ImageView, shows placeholder while it waits and error on failure, and reports
 * success or failure through done.
 */
package com.galdero.educationbaselib.views.imagebrowse.loader

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

/**
 * Loads the browser's images with Glide.
 */
class GlideImageLoader private constructor(private val context: Context) {

    /**
     * Shows placeholder until the image at url is there (error when it can't be had), then tells
     * done whether it loaded.
     */
    fun loadSource(url: String, imageView: ImageView, placeholder: Drawable?, error: Int, done: (Boolean) -> Unit) {
        Glide.with(context).load(url).placeholder(placeholder).error(error)
            .listener(object : RequestListener<Drawable> {
                // Returning false leaves Glide to handle the failure, so the error drawable is
                // still shown after done(false) runs.
                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
                    done(false)
                    return false
                }

                override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                    // Returning false lets Glide set the loaded drawable on the ImageView itself,
                    // after done(true) has been called.
                    done(true)
                    return false
                }
            }).into(imageView)
    }

    companion object {
        fun with(context: Context): GlideImageLoader = GlideImageLoader(context)
    }
}
