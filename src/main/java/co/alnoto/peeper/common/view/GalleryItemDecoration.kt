/*
 * Adds spacing around items in a StaggeredGridLayoutManager gallery. The first column gets the
 * gallery's left padding on its outer edge and the last column gets the right padding, while each
 * inner edge gets half the column spacing, so two neighbouring cells together make one full gap.
 * Each non-full-span item also gets row spacing below it. Full-span items, and views whose layout
 * params or layout manager are not from a staggered grid, get nothing beyond the default offsets.
 */
package co.alnoto.peeper.common.view

import android.content.Context
import android.graphics.Rect
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.StaggeredGridLayoutManager
import android.view.View
import co.alnoto.peeper.R

class GalleryItemDecoration(context: Context): RecyclerView.ItemDecoration() {
    private val leftPadding = context.resources.getDimensionPixelSize(R.dimen.Gallery_Left_Padding)
    private val rightPadding = context.resources.getDimensionPixelSize(R.dimen.Gallery_Right_Padding)
    /**
     * This is half the gap, and both cells beside a shared edge add it.
     */
    private val columnSpacing = context.resources.getDimensionPixelSize(R.dimen.Gallery_Column_Spacing_Half)
    private val rowSpacing = context.resources.getDimensionPixelSize(R.dimen.Gallery_Row_Spacing)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)

        val layoutParams = view.layoutParams as? StaggeredGridLayoutManager.LayoutParams

        layoutParams?.let {
            // Full-span items, such as headers spanning every column, are left with only the
            // offsets from super.
            if (it.isFullSpan) {

            } else {
                val layoutManager = parent.layoutManager as? StaggeredGridLayoutManager

                layoutManager?.let { gridLayout ->
                    outRect.bottom = rowSpacing

                    // With spanCount 3, span 0 gets leftPadding and a half gap, span 2 gets a half
                    // gap and rightPadding, and span 1 gets a half gap on both sides. With
                    // spanCount 1, span 0 matches the first branch, so its right side gets the
                    // half gap and not rightPadding.
                    when (layoutParams.spanIndex) {
                        0 -> {
                            outRect.left = leftPadding
                            outRect.right = columnSpacing
                        }
                        gridLayout.spanCount -1 -> {
                            outRect.left = columnSpacing
                            outRect.right = rightPadding
                        }
                        else -> {
                            outRect.left = columnSpacing
                            outRect.right = columnSpacing
                        }
                    }
                }
            }
        }
    }

}
