// Stand-in for QMUI Android 1.x (com.qmuiteam.qmui), whose 1.x API Maven Central does not serve:
// only the members this app calls.
package com.qmuiteam.qmui.widget.popup;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;

/** A QMUIPopup showing a list. */
public class QMUIListPopup extends QMUIPopup {

    private final BaseAdapter mAdapter;

    /**
     * @param direction 0 above the anchor, 1 below it, 2 centred
     */
    public QMUIListPopup(Context context, int direction, BaseAdapter adapter) {
        super(context, direction);
        mAdapter = adapter;
    }

    /** Builds the list, width pixels wide and at most maxHeight pixels high. */
    public void create(int width, int maxHeight, AdapterView.OnItemClickListener onItemClickListener) {
        ListView listView = new MaxHeightListView(a, maxHeight);
        listView.setLayoutParams(new FrameLayout.LayoutParams(width, FrameLayout.LayoutParams.WRAP_CONTENT));
        listView.setAdapter(mAdapter);
        listView.setVerticalScrollBarEnabled(false);
        listView.setOnItemClickListener(onItemClickListener);
        listView.setDivider(null);
        setContentView(listView);
    }

    /** 1 grow from the left, 2 from the right, 3 from the centre, 4 chosen from the anchor. */
    public void setAnimStyle(int animStyle) {
        a(animStyle);
    }

    /** 0 above the anchor, 1 below it, 2 centred. */
    public void setPreferredDirection(int direction) {
        b(direction);
    }

    /** A ListView as high as its rows, but no higher than maxHeight. */
    private static class MaxHeightListView extends ListView {
        private final int mMaxHeight;

        MaxHeightListView(Context context, int maxHeight) {
            super(context);
            mMaxHeight = maxHeight;
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int size = View.MeasureSpec.getSize(heightMeasureSpec);
            int mode = View.MeasureSpec.getMode(heightMeasureSpec);
            int limit = mMaxHeight;
            if (mode != View.MeasureSpec.UNSPECIFIED && size < limit) {
                limit = size;
            }
            super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(limit, View.MeasureSpec.AT_MOST));
        }
    }
}
