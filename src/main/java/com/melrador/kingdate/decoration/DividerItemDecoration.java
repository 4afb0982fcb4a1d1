/*
 * Reserves space after each item of a RecyclerView and paints a solid color strip into it.
 * getItemOffsets adds dividerSize to each item's right edge when orientation is
 * LinearLayoutManager.HORIZONTAL, and to its bottom edge for any other value. onDraw then draws
 * the same ColorDrawable into that gap for every attached child, the last one included. Both
 * methods branch on the same fields, so the strip and the space line up.
 */
package com.melrador.kingdate.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    public final Drawable divider;
    public final int dividerSize;
    public final int orientation;

    public DividerItemDecoration(Context context, int dividerColorResId, int dividerSizeResId, int orientation) {
        // Color and size are resolved once here; for example, a 1dp dimension on a 3x-density
        // screen gives a dividerSize of 3 pixels.
        divider = new ColorDrawable(ContextCompat.getColor(context, dividerColorResId));
        dividerSize = context.getResources().getDimensionPixelSize(dividerSizeResId);
        this.orientation = orientation;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (orientation == LinearLayoutManager.HORIZONTAL) {
            outRect.set(0, 0, dividerSize, 0);
        } else {
            outRect.set(0, 0, 0, dividerSize);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {

        if (orientation == LinearLayoutManager.HORIZONTAL) {
            // The strip spans the parent's height inside its top and bottom padding.
            int top = parent.getPaddingTop();
            int bottom = parent.getHeight() - parent.getPaddingBottom();
            int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

                // Starting past the child's right margin puts the strip in the inset that
                // getItemOffsets added rather than over the margin.
                int left = child.getRight() + params.rightMargin;
                int right = left + dividerSize;

                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
        } else {
            int left = parent.getPaddingLeft();
            int right = parent.getWidth() - parent.getPaddingRight();
            int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

                int top = child.getBottom() + params.bottomMargin;
                int bottom = top + dividerSize;

                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
        }
    }
}
