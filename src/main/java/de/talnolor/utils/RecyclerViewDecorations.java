package de.talnolor.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView decorations for the purpose of placing spaces between items
 */
public abstract class RecyclerViewDecorations {

    /**
     * A {@link RecyclerView.ItemDecoration} which puts left and right spaces around every item, a bottom
     * space below every item and a top space above the first item.
     * 
     * The left and right spaces are set without regard to the the existence of a parent view. If no padding is specified for the parent view, this may lead to reduced horizontal padding to the left and right of the parent view.
     */
    public static class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        public final int horizontalSpacing;
        public final int verticalSpacing;

        /**
         * @param horizontalSpacing the left and right spacing between two items
         * @param verticalSpacing   the top and bottom spacing between two items
         */
        public SpacesItemDecoration(int horizontalSpacing, int verticalSpacing) {
            this.horizontalSpacing = horizontalSpacing;
            this.verticalSpacing = verticalSpacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            // Every item gets the full horizontal spacing on both sides, as well as the bottom
            // spacing.
            outRect.right = outRect.left = horizontalSpacing;
            outRect.bottom = verticalSpacing;

            // Add top spacing only for the first item
            if (parent.getChildLayoutPosition(view) == 0) {
                outRect.top = verticalSpacing;
            } else {
                outRect.top = 0;
            }
        }
    }

    /**
     * A {@link RecyclerView.ItemDecoration} which puts spaces between every item of a grid layout and no
     * spaces around the items themselves (aka margin)
     **/
    public static class GridSpacesItemDecoration extends SpacesItemDecoration {
        public final int spanCount;
        public final boolean includeEdge;
        public final boolean reverseLayout;

        /**
         * @param horizontalSpacing the left and right spacing between two items
         * @param verticalSpacing   the top and bottom spacing between two items
         */
        public GridSpacesItemDecoration(int spanCount, int horizontalSpacing, int verticalSpacing, boolean reverseLayout) {
            this(spanCount, horizontalSpacing, verticalSpacing, false, reverseLayout);
        }

        /**
         * @param horizontalSpacing the left and right spacing between two items
         * @param verticalSpacing   the top and bottom spacing between two items
         * @param includeEdge       whether the last row should have bottom spacing or not
         */
        public GridSpacesItemDecoration(int spanCount, int horizontalSpacing, int verticalSpacing, boolean includeEdge, boolean reverseLayout) {
            super(horizontalSpacing, verticalSpacing);
            this.spanCount = spanCount;
            this.includeEdge = includeEdge;
            this.reverseLayout = reverseLayout;
        }

        @Override
        public void getItemOffsets(Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            int position = parent.getChildLayoutPosition(view); // item position
            // This assumes every item occupies exactly one column.
            int column = position % spanCount; // item column

            // The spacing is split so each gap totals horizontalSpacing and the outer edges get
            // none. With 3 columns and 12px: column 0 gets 0/8, column 1 gets 4/4, column 2 gets
            // 8/0.
            int left = column * horizontalSpacing / spanCount;
            int right = horizontalSpacing - (column + 1) * horizontalSpacing / spanCount;

            // In a reversed layout, left and right are swapped to mirror the columns.
            outRect.left = reverseLayout ? right : left;
            outRect.right = reverseLayout ? left : right;

            // Add bottom spacing to all rows but the last one, unless the edge is included
            if (includeEdge || position / spanCount < (parent.getAdapter().getItemCount() - 1) / spanCount) {
                outRect.bottom = this.verticalSpacing;
            }
        }
    }

}
