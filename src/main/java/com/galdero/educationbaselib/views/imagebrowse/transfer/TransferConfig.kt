package com.galdero.educationbaselib.views.imagebrowse.transfer

import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.galdero.educationbaselib.views.imagebrowse.loader.GlideImageLoader
import com.galdero.educationbaselib.views.imagebrowse.style.index.NumberIndexIndicator
import com.galdero.educationbaselib.views.imagebrowse.style.progress.ProgressBarIndicator

/**
 * What the image browser shows: the images, the one to open on, the placeholders and indicators,
 * and the list of thumbnails it opens from.
 */
class TransferConfig private constructor(builder: Builder) {
    val sourceImageList: List<String> = builder.sourceImageList
    val missPlaceHolder = builder.missPlaceHolder
    val errorPlaceHolder = builder.errorPlaceHolder
    val progressIndicator = builder.progressIndicator
    val indexIndicator = builder.indexIndicator
    val imageLoader = builder.imageLoader
    val justLoadHitImage = builder.justLoadHitImage
    val longClickListener = builder.longClickListener
    private val recyclerView = builder.recyclerView
    private val imageId = builder.imageId
    var nowThumbnailIndex = 0
        private set

    fun setNowThumbnailIndex(index: Int) {
        nowThumbnailIndex = index
    }

    /** The picture the thumbnail at this position shows, if it is on screen. */
    fun thumbnail(position: Int): Drawable? {
        val holder = recyclerView?.findViewHolderForAdapterPosition(position) ?: return null
        return holder.itemView.findViewById<ImageView>(imageId)?.drawable
    }

    class Builder {
        internal var sourceImageList: List<String> = emptyList()
        internal var missPlaceHolder = 0
        internal var errorPlaceHolder = 0
        internal var progressIndicator: ProgressBarIndicator? = null
        internal var indexIndicator: NumberIndexIndicator? = null
        internal var imageLoader: GlideImageLoader? = null
        internal var justLoadHitImage = false
        internal var longClickListener: Transferee.OnTransfereeLongClickListener? = null
        internal var recyclerView: RecyclerView? = null
        internal var imageId = 0

        fun setSourceImageList(list: List<String>) = apply { sourceImageList = list }
        fun setMissPlaceHolder(res: Int) = apply { missPlaceHolder = res }
        fun setErrorPlaceHolder(res: Int) = apply { errorPlaceHolder = res }
        fun setProgressIndicator(indicator: ProgressBarIndicator) = apply { progressIndicator = indicator }
        fun setIndexIndicator(indicator: NumberIndexIndicator) = apply { indexIndicator = indicator }
        fun setImageLoader(loader: GlideImageLoader) = apply { imageLoader = loader }

        /** Load only the image shown and its neighbours, not all of them at once. */
        fun setJustLoadHitImage(just: Boolean) = apply { justLoadHitImage = just }
        fun setOnLongClcikListener(listener: Transferee.OnTransfereeLongClickListener) = apply { longClickListener = listener }

        /** The thumbnails are the ImageViews with this id in the list's rows. */
        fun bindRecyclerView(recyclerView: RecyclerView, imageId: Int): TransferConfig {
            this.recyclerView = recyclerView
            this.imageId = imageId
            return TransferConfig(this)
        }
    }

    companion object {
        fun build(): Builder = Builder()
    }
}
