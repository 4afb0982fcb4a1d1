/*
 * Shares spacing across grid columns, with or without an outer border, and can skip a leading
 * header; the column is position modulo spanCount, so each item is taken to fill one cell.
 */
package com.melrador.kingdate.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    public int spanCount;
    public int spacing;
    public boolean includeEdge;
    /**
     * Not set by the constructor; when true, item 0 gets no offsets and later positions shift back
     * by one.
     */
    public boolean hasHeader;

    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if(hasHeader && position == 0) {
            return;
        }

        if(hasHeader) {
            position -= 1;
        }
        int column = position % spanCount; // item column
        if (includeEdge) {
            // Example with spanCount 3 and spacing 30: columns 0, 1 and 2 get left/right of 30/10,
            // 20/20 and 10/30, so every gap, inner or outer, is 30.
            outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
            outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

            if (position < spanCount) { // top edge
                outRect.top = spacing;
            }
            outRect.bottom = spacing; // item bottom
        } else {
            // Same example: 0/20, 10/10 and 20/0, which leaves 30 between columns and nothing at
            // the outer sides.
            outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
            outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f /    spanCount) * spacing)
            if (position >= spanCount) {
                outRect.top = spacing; // item top
            }
        }
    }
}
