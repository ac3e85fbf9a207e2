/*
 * Matisse filter that checks GIF items against a minimum pixel width and height and a maximum byte
 * size. Items that pass or need no filtering get null; a failing item gets a dialog-style
 * IncapableCause.
 */
package com.galdero.lmsy.utils

import android.content.Context
import com.galdero.lmsy.R
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.filter.Filter
import com.zhihu.matisse.internal.entity.IncapableCause
import com.zhihu.matisse.internal.entity.Item
import com.zhihu.matisse.internal.utils.PhotoMetadataUtils

class GifSizeFilter(
    private val mMinWidth: Int,
    private val mMinHeight: Int,
    private val mMaxSize: Int
) : Filter() {

    override fun constraintTypes(): Set<MimeType> {
        return object : HashSet<MimeType>() {
            init {
                add(MimeType.GIF)
            }
        }
    }

    override fun filter(context: Context, item: Item): IncapableCause? {
        // Accept at once when the base class reports that this item needs no filtering.
        if (!needFiltering(context, item)) {
            return null
        }

        // Reads the pixel bounds through the content resolver; x is the width and y the height.
        val size = context.contentResolver.let { PhotoMetadataUtils.getBitmapBound(it, item.contentUri) }

        // Any single failed limit rejects; e.g. with mMinWidth 100, a 90 px wide GIF fails even if
        // its height and size pass. The message shows only the minimum width and the size in MB.
        return if (size.x < mMinWidth || size.y < mMinHeight || item.size > mMaxSize) {
            IncapableCause(
                IncapableCause.DIALOG, context.getString(
                    R.string.error_gif,
                    mMinWidth,
                    PhotoMetadataUtils.getSizeInMB(mMaxSize).toString()
                )
            )
        }else{
            null
        }
    }
}
