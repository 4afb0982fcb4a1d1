/*
 * Builds RecyclerView layout managers, linear or grid, with a choice of orientation and reversed
 * order; the shorter overloads use vertical and not reversed.
 */
package com.melrador.kingdate.util;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

public class LayoutManagers {
    /**
     * 创建一个线性排列的RecyclerView.LayoutManager
     */
    public static LinearLayoutManager createLinearLayoutManager(Context context) {
        return createLinearLayoutManager(context, true, false);
    }

    /**
     * 创建一个线性排列的RecyclerView.LayoutManager
     *
     * @param vertical      true 表示垂直排列，false表示水平排列
     * @param reverseLayout 列表是否逆向输出，若true，则水平排列将从右至左，垂直排列将从下至上
     */
    @SuppressLint("WrongConstant")
    public static LinearLayoutManager createLinearLayoutManager(Context context, boolean vertical, boolean reverseLayout) {
        if (vertical) {
            return new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, reverseLayout);
        }

        return new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, reverseLayout);
    }

    /**
     * 创建一个网格排列的RecyclerView.LayoutManager
     * 其支持水平排列及垂直排列
     *
     * @param spanCount 每列或每行显示数目
     */
    public static GridLayoutManager createGridLayoutManager(Context context, int spanCount) {
        // Vertical and not reversed, so spanCount is the number of columns.
        return createGridLayoutManager(context, spanCount, true, false);
    }

    /**
     * 创建一个网格排列的RecyclerView.LayoutManager
     * 其支持水平排列及垂直排列
     *
     * @param spanCount     每列或每行显示数目
     * @param vertical      true 表示垂直排列，false表示水平排列
     * @param reverseLayout 列表是否逆向输出，若true，则水平排列将从右至左，垂直排列将从下至上
     */
    @SuppressLint("WrongConstant")
    public static GridLayoutManager createGridLayoutManager(Context context, int spanCount, boolean vertical, boolean reverseLayout) {
        // With vertical true, spanCount counts columns; with false the grid scrolls sideways and
        // spanCount counts rows.
        if (vertical) {
            return new GridLayoutManager(context, spanCount, GridLayoutManager.VERTICAL, reverseLayout);
        }

        return new GridLayoutManager(context, spanCount, GridLayoutManager.HORIZONTAL, reverseLayout);
    }
}
