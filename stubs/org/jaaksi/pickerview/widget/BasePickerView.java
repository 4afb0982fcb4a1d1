// Stand-in for org.jaaksi.pickerview (pickerview 1.x), not served by Maven Central: only the members this app calls.
package org.jaaksi.pickerview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.NumberPicker;

import org.jaaksi.pickerview.adapter.WheelAdapter;
import org.jaaksi.pickerview.dataset.PickerDataSet;

/**
 * One picker column. The items come from a {@link WheelAdapter} and are shown by a platform
 * NumberPicker; an item's text is its {@link PickerDataSet#getCharSequence()} (or toString),
 * passed through the {@link Formatter} when one is set. The formatter is called for every item
 * whenever the data, the formatter or the selection is set, and for the newly selected item after
 * each scroll. Visible item count, item size, tap and touch settings are kept but the
 * NumberPicker always shows three rows.
 */
public abstract class BasePickerView<T> extends FrameLayout {

    private final NumberPicker mWheel;
    private WheelAdapter<? extends T> mAdapter;
    private int mSelected;
    private Formatter mFormatter;
    private OnSelectedListener mListener;
    private CenterDecoration mCenterDecoration;
    private boolean mIsCirculation;
    private boolean mVertical = true;
    private boolean mCanTap = true;
    private boolean mDisallowInterceptTouch;
    private int mVisibleItemCount = 5;
    private int mItemSize = 50;

    public BasePickerView(Context context) {
        this(context, null);
    }

    public BasePickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BasePickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mWheel = new NumberPicker(context);
        mWheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        mWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                onWheelChanged(newVal);
            }
        });
        addView(mWheel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                Gravity.CENTER));
        refresh();
    }

    /** The NumberPicker showing the items, for subclasses that style it. */
    protected NumberPicker getWheel() {
        return mWheel;
    }

    public void setAdapter(WheelAdapter<? extends T> adapter) {
        mAdapter = adapter;
        refresh();
    }

    public WheelAdapter<? extends T> getAdapter() {
        return mAdapter;
    }

    public void setFormatter(Formatter formatter) {
        mFormatter = formatter;
        refresh();
    }

    public void setOnSelectedListener(OnSelectedListener listener) {
        mListener = listener;
    }

    public void setCenterDecoration(CenterDecoration centerDecoration) {
        mCenterDecoration = centerDecoration;
        if (centerDecoration != null && Build.VERSION.SDK_INT >= 29) {
            // the decoration draws the lines instead of the NumberPicker
            mWheel.setSelectionDividerHeight(0);
        }
        invalidate();
    }

    /** Whether scrolling wraps from the last item to the first. */
    public void setIsCirculation(boolean isCirculation) {
        mIsCirculation = isCirculation;
        mWheel.setWrapSelectorWheel(isCirculation);
    }

    public void setVertical(boolean vertical) {
        mVertical = vertical;
    }

    public void setCanTap(boolean canTap) {
        mCanTap = canTap;
    }

    public void setDisallowInterceptTouch(boolean disallowInterceptTouch) {
        mDisallowInterceptTouch = disallowInterceptTouch;
    }

    public void setVisibleItemCount(int visibleItemCount) {
        mVisibleItemCount = visibleItemCount;
    }

    /** Item size in dp. */
    public void setItemSize(int itemSize) {
        mItemSize = itemSize;
    }

    public int getSelectedPosition() {
        return mSelected;
    }

    /** The selected item, or null when there are no items. */
    public T getSelectedItem() {
        return getItemCount() == 0 ? null : mAdapter.getItem(mSelected);
    }

    /** Selects the item and tells the OnSelectedListener. */
    public void setSelectedPosition(int position) {
        setSelectedPosition(position, true);
    }

    public void setSelectedPosition(int position, boolean notifySelected) {
        int count = getItemCount();
        if (count == 0) {
            mSelected = 0;
            return;
        }
        mSelected = Math.max(0, Math.min(position, count - 1));
        refresh();
        if (notifySelected && mListener != null) {
            mListener.onSelected(this, mSelected);
        }
    }

    private int getItemCount() {
        return mAdapter == null ? 0 : mAdapter.getItemCount();
    }

    /** The shown text of the item at position, after the formatter. */
    protected CharSequence getItemText(int position) {
        T data = mAdapter.getItem(position);
        CharSequence text;
        if (data instanceof PickerDataSet) {
            text = ((PickerDataSet) data).getCharSequence();
        } else {
            text = String.valueOf(data);
        }
        if (mFormatter != null) {
            text = mFormatter.format(this, position, text);
        }
        return text == null ? "" : text;
    }

    private void refresh() {
        int count = getItemCount();
        if (mSelected >= count) {
            mSelected = Math.max(count - 1, 0);
        }
        String[] labels = new String[Math.max(count, 1)];
        labels[0] = "";
        for (int i = 0; i < count; i++) {
            labels[i] = getItemText(i).toString();
        }
        mWheel.setDisplayedValues(null);
        mWheel.setMinValue(0);
        mWheel.setMaxValue(labels.length - 1);
        mWheel.setDisplayedValues(labels);
        mWheel.setValue(mSelected);
        mWheel.setWrapSelectorWheel(mIsCirculation);
    }

    private void onWheelChanged(int position) {
        if (getItemCount() == 0) {
            return;
        }
        mSelected = position;
        // like a redraw of the centre item, the formatter sees the new selection
        getItemText(position);
        if (mListener != null) {
            mListener.onSelected(this, position);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mDisallowInterceptTouch && ev.getActionMasked() == MotionEvent.ACTION_DOWN
                && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mCenterDecoration != null) {
            // the NumberPicker shows three rows; the middle one is the selected item
            int row = mWheel.getHeight() / 3;
            int top = mWheel.getTop() + row;
            mCenterDecoration.drawIndicator(this, canvas, mWheel.getLeft(), top, mWheel.getRight(), top + row);
        }
    }

    /** Turns an item's text into the text shown. */
    public interface Formatter {
        CharSequence format(BasePickerView pickerView, int position, CharSequence charSequence);
    }

    /** Told when the selected item changes. */
    public interface OnSelectedListener {
        void onSelected(BasePickerView pickerView, int position);
    }

    /** Draws the marks around the selected item. */
    public interface CenterDecoration {
        void drawIndicator(BasePickerView pickerView, Canvas canvas, int left, int top, int right, int bottom);
    }
}
