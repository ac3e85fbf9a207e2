/*
 * Builds a full-screen black dialog around a ViewPager, with one page per image of the applied
 * config and an optional index label over it. apply must come first, because show rebuilds
 * everything from the config on each call. Each page loads its image through the config's loader,
 * starting from a placeholder, and hides its progress bar when the load is done. The dialog field
 * is set only while the dialog is open, and isShown and dismiss rely on that.
 */
package com.galdero.educationbaselib.views.imagebrowse.transfer

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

/**
 * A full-screen browser of a TransferConfig's images: swipe between them, a tap closes it, a long
 * press tells the config's listener.
 */
class Transferee private constructor(private val context: Context) {
    private var config: TransferConfig? = null
    private var dialog: Dialog? = null

    interface OnTransfereeLongClickListener {
        fun onLongClick(view: ImageView?, imageUri: String?, pos: Int)
    }

    fun apply(config: TransferConfig): Transferee {
        this.config = config
        return this
    }

    fun isShown(): Boolean = dialog?.isShowing == true

    fun show() {
        val config = config ?: return
        val images = config.sourceImageList
        // Without images nothing opens. This also keeps the clamp below valid, since its range
        // needs at least one image.
        if (images.isEmpty()) return
        val root = FrameLayout(context)
        root.setBackgroundColor(Color.BLACK)
        val pager = ViewPager(context)
        root.addView(pager, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        val dialog = Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
        pager.adapter = object : PagerAdapter() {
            override fun getCount() = images.size

            override fun isViewFromObject(view: View, item: Any) = view === item

            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                val page = FrameLayout(context)
                val image = ImageView(context)
                image.scaleType = ImageView.ScaleType.FIT_CENTER
                page.addView(image, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
                image.setOnClickListener { dialog.dismiss() }
                image.setOnLongClickListener {
                    config.longClickListener?.onLongClick(image, images[position], position)
                    // Returning true consumes the long press, so it does not also count as the tap
                    // that closes the dialog.
                    true
                }
                val progress = config.progressIndicator?.attach(page)
                // Uses the on-screen thumbnail, else the miss placeholder when it is non-zero,
                // else none.
                val placeholder = config.thumbnail(position)
                    ?: if (config.missPlaceHolder != 0) ContextCompat.getDrawable(context, config.missPlaceHolder) else null
                config.imageLoader?.loadSource(images[position], image, placeholder, config.errorPlaceHolder) {
                    progress?.let { bar -> config.progressIndicator?.onFinish(bar) }
                }
                container.addView(page)
                return page
            }

            override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
                container.removeView(item as View)
            }
        }
        if (!config.justLoadHitImage) {
            // Keeps every page alive so that all images load at once, instead of only those near
            // the current page.
            pager.offscreenPageLimit = images.size
        }
        config.indexIndicator?.attach(root)
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                config.indexIndicator?.onShow(position, images.size)
            }
        })
        // Clamps the saved thumbnail index into the list. For example, 5 with 3 images opens page
        // 2.
        val start = config.nowThumbnailIndex.coerceIn(0, images.size - 1)
        pager.currentItem = start
        // Set directly because selecting page 0, which is already current, raises no change event.
        config.indexIndicator?.onShow(start, images.size)
        dialog.setContentView(root)
        // Clearing the field makes isShown false and dismiss a no-op after the dialog closes.
        dialog.setOnDismissListener { this.dialog = null }
        this.dialog = dialog
        dialog.show()
    }

    fun dismiss() {
        dialog?.dismiss()
    }

    companion object {
        fun getDefault(context: Context): Transferee = Transferee(context)
    }
}
