/*
 * Computes each item's offsets from its adapter position alone. The column is the position modulo
 * spanCount, and the item is in a later row when its position is spanCount or more.
 */
package com.selredex.power.nnine.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Spacing for a grid of [spanCount] equal columns (each item one span): [columnSpacing] px between
 * columns, shared so every column keeps the same width, and [rowSpacing] px above every row but the
 * first.
 */
class GridSpaceItemDecoration(private val spanCount: Int, private val rowSpacing: Int, private val columnSpacing: Int) :
    RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // Items being removed or not yet bound report NO_POSITION and get no offsets.
        if (position == RecyclerView.NO_POSITION) return
        val column = position % spanCount
        outRect.left = column * columnSpacing / spanCount
        // Worked case: spanCount 3 and columnSpacing 30 give column 0 left 0 and right 20, column
        // 1 left 10 and right 10, and column 2 left 20 and right 0. Each item loses 20 px, and
        // each gap is 30 px.
        outRect.right = columnSpacing - (column + 1) * columnSpacing / spanCount
        if (position >= spanCount) outRect.top = rowSpacing
    }
}
