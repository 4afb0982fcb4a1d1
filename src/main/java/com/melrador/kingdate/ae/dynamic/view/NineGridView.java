package com.melrador.kingdate.ae.dynamic.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.melrador.kingdate.util.DensityUtils;
import info.evnemex.image.LJImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 九宫格图片: the pictures of a dynamic, at most nine, in a grid. The adapter (ImageViewFactory)
 * makes each cell's view and binds its picture; a tap on a cell hands the pictures and the tapped
 * index to the adapter's prepareItems (DynamicView opens the preview there).
 * Show style 0 lays the pictures out three to a row; style 1 (DynamicView uses it for 1 or 4
 * pictures) shows a single picture larger and four pictures two to a row.
 */
public class NineGridView<T> extends ViewGroup {

    public static final int MAX_COUNT = 9;

    public ImageViewFactory<T> adapter;
    public int showStyle;
    public final List<T> images = new ArrayList<>();
    /** Size of a single picture (setImages), 0 when unknown. */
    public int singleWidth;
    public int singleHeight;
    public int gap;
    public int columns = 3;
    public int cellWidth;
    public int cellHeight;

    public NineGridView(Context context) {
        this(context, null);
    }

    public NineGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NineGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        gap = DensityUtils.dp2px(4.0F);
    }

    public void setAdapter(ImageViewFactory<T> adapter) {
        this.adapter = adapter;
        // views made by another adapter are made again by this one
        removeAllViews();
        bindImages();
    }

    public void setShowStyle(int showStyle) {
        this.showStyle = showStyle;
        requestLayout();
    }

    /**
     * Shows the pictures (the first nine). width and height are the size of a lone picture when the
     * caller knows it (0 otherwise); it keeps its aspect within the grid's width.
     */
    public void setImages(List<T> list, int width, int height) {
        images.clear();
        if (list != null) {
            images.addAll(list.size() > MAX_COUNT ? list.subList(0, MAX_COUNT) : list);
        }
        singleWidth = width;
        singleHeight = height;
        bindImages();
    }

    public final void bindImages() {
        if (adapter == null) {
            return;
        }
        while (getChildCount() > images.size()) {
            removeViewAt(getChildCount() - 1);
        }
        for (int i = 0; i < images.size(); i++) {
            LJImageView view;
            if (i < getChildCount()) {
                view = (LJImageView) getChildAt(i);
            } else {
                view = adapter.createView(getContext());
                final int index = i;
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (adapter != null && index < images.size()) {
                            adapter.prepareItems(getContext(), index, images, 0);
                        }
                    }
                });
                addView(view, generateDefaultLayoutParams());
            }
            adapter.bindView(getContext(), view, images.get(i), i);
        }
        requestLayout();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            width = DensityUtils.dp2px(300.0F);
        }
        int inner = Math.max(0, width - getPaddingLeft() - getPaddingRight());
        int count = images.size();
        int rows = 0;
        if (count == 1 && showStyle == 1) {
            columns = 1;
            cellWidth = inner * 2 / 3;
            cellHeight = singleWidth > 0 && singleHeight > 0
                    ? Math.min(inner, cellWidth * singleHeight / singleWidth) : cellWidth;
            rows = 1;
        } else if (count > 0) {
            columns = (count == 4 && showStyle == 1) ? 2 : 3;
            cellWidth = (inner - gap * 2) / 3;
            cellHeight = cellWidth;
            rows = (count + columns - 1) / columns;
        }
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(cellHeight, MeasureSpec.EXACTLY));
        }
        int height = rows == 0 ? 0 : rows * cellHeight + (rows - 1) * gap + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, height);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            int row = i / columns;
            int column = i % columns;
            int left = getPaddingLeft() + column * (cellWidth + gap);
            int top = getPaddingTop() + row * (cellHeight + gap);
            getChildAt(i).layout(left, top, left + cellWidth, top + cellHeight);
        }
    }
}
