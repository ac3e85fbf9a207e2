/*
 * Describes one content item for a multi-type list adapter; itemType selects the view kind from
 * the constants below.
 */
package com.galdero.lmsy.data

import com.chad.library.adapter.base.entity.MultiItemEntity
import java.io.Serializable

/**
 * itemType has no default, so every construction must choose a view kind.
 */
data class Content(
        var height: Float = 0f,
        var id: String = "",
        var resource: String = "",
        val title: String = "",
        val type: Int = 1,
        val width: Float = 0f,
        override var itemType: Int
) : MultiItemEntity, Serializable {
    companion object {
        const val CONTENT_EMPTY_VIEW = 0
        const val CONTENT_TEXT = 1
        const val CONTENT_PIC = 2
        const val CONTENT_VIDEO = 3
        const val CONTENT_LINK = 4
        /**
         * The only negative kind, kept apart from the 0 to 4 range.
         */
        const val ARTICAL_TITLE = -1
    }
}
