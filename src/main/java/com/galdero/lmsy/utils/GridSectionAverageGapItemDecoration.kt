package com.galdero.lmsy.utils

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ConvertUtils

/**
 * Even gaps (dp) between the cells of a sectioned grid: gapH between the cells of a row, gapV
 * between rows, and the section's edges padded by sectionEdgeH (left and right) and sectionEdgeV
 * (above its header). A header spans the row and gets only the top padding.
 */
class GridSectionAverageGapItemDecoration(
    private val gapH: Float, private val gapV: Float,
    private val sectionEdgeH: Float, private val sectionEdgeV: Float
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val manager = parent.layoutManager as? GridLayoutManager ?: return
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) {
            return
        }
        val spanCount = manager.spanCount
        val lookup = manager.spanSizeLookup
        if (lookup.getSpanSize(position) == spanCount) {
            outRect.set(0, ConvertUtils.dp2px(sectionEdgeV), 0, 0)
            return
        }
        val column = lookup.getSpanIndex(position, spanCount)
        // The row's width less its edges and gaps is shared out, so every cell is as wide.
        val edge = ConvertUtils.dp2px(sectionEdgeH)
        val gap = ConvertUtils.dp2px(gapH)
        val each = (2 * edge + (spanCount - 1) * gap) / spanCount
        val left = edge + column * (gap - each)
        outRect.set(left, ConvertUtils.dp2px(gapV), each - left, 0)
    }
}
