package com.daltanor.controller.presentation.view.custom

import android.content.res.Configuration
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Even spacing for a grid of spanCount columns. The first headerNum items are headers and get no
 * spacing. With includeEdge the outer edges get the spacing too; otherwise only the gaps between
 * cells do. orientation is the screen orientation the grid was built for; the spacing rule is the
 * same in both.
 */
class GridItemDecoration(
    var spanCount: Int,
    private val spacing: Int,
    private val includeEdge: Boolean = false,
    private val headerNum: Int = 0,
    val orientation: Int = Configuration.ORIENTATION_PORTRAIT
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view) - headerNum
        if (position < 0) {
            outRect.set(0, 0, 0, 0)
            return
        }
        val column = position % spanCount
        if (includeEdge) {
            outRect.left = spacing - column * spacing / spanCount
            outRect.right = (column + 1) * spacing / spanCount
            if (position < spanCount) {
                outRect.top = spacing
            }
            outRect.bottom = spacing
        } else {
            outRect.left = column * spacing / spanCount
            outRect.right = spacing - (column + 1) * spacing / spanCount
            if (position >= spanCount) {
                outRect.top = spacing
            }
        }
    }
}
