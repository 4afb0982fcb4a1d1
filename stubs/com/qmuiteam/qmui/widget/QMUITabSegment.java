// Stand-in for QMUI Android 1.x (com.qmuiteam.qmui), whose 1.x API Maven Central does not serve:
// only the members this app calls.
package com.qmuiteam.qmui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of tabs with an indicator under (or over) the selected one. A click selects a tab and
 * tells the listeners; setupWithViewPager keeps the tabs and a ViewPager in step.
 */
public class QMUITabSegment extends HorizontalScrollView {

    /** Tabs as wide as their content; the row scrolls. */
    public static final int MODE_SCROLLABLE = 0;
    /** Tabs share the width equally. */
    public static final int MODE_FIXED = 1;

    private static final long DOUBLE_TAP_TIMEOUT = 300;

    /** Told when tabs are selected, unselected, selected again or double-tapped. */
    public interface OnTabSelectedListener {
        void onTabSelected(int index);

        void onTabUnselected(int index);

        void onTabReselected(int index);

        void onDoubleTap(int index);
    }

    /** One tab: a text, optionally with an icon for the normal and one for the selected state. */
    public static class Tab {
        private CharSequence mText;
        private Drawable mNormalIcon;
        private Drawable mSelectedIcon;

        public Tab(CharSequence text) {
            mText = text;
        }

        /**
         * @param dynamicChangeIconColor whether the icons are tinted with the text colours; this
         *                               stand-in keeps them as they are
         */
        public Tab(Drawable normalIcon, Drawable selectedIcon, CharSequence text, boolean dynamicChangeIconColor) {
            mText = text;
            mNormalIcon = normalIcon;
            mSelectedIcon = selectedIcon;
        }

        /** Changes the text; shown after QMUITabSegment.notifyDataChanged(). */
        public void setText(CharSequence text) {
            mText = text;
        }
    }

    private final TabContainer mContainer;
    private final List<Tab> mTabs = new ArrayList<>();
    private final List<OnTabSelectedListener> mListeners = new ArrayList<>();
    private int mSelectedIndex = -1;
    private int mMode = MODE_FIXED;
    /**
     * This stub starts the colours, mode, indicator settings and indicator height from fixed
     * values. The constructor never reads QMUI's layout attributes or theme attributes for them,
     * unlike the library, which does.
     */
    private int mNormalColor = Color.parseColor("#666666");
    private int mSelectedColor = Color.parseColor("#1A8BE0");
    private boolean mHasIndicator = true;
    private boolean mIndicatorTop = false;
    private boolean mIndicatorWidthAdjustContent = true;
    private int mIndicatorHeight;
    private long mLastClickTime;
    private int mLastClickIndex = -1;

    private ViewPager mViewPager;
    private ViewPager.OnPageChangeListener mPageChangeListener;
    private OnTabSelectedListener mViewPagerSelectedListener;
    private boolean mSelectingFromPager;

    public QMUITabSegment(Context context) {
        this(context, null);
    }

    public QMUITabSegment(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QMUITabSegment(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        mIndicatorHeight = (int) (getResources().getDisplayMetrics().density * 2 + 0.5f);
        mContainer = new TabContainer(context);
        addView(mContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setDefaultNormalColor(int color) {
        mNormalColor = color;
        refreshTabs();
    }

    public void setDefaultSelectedColor(int color) {
        mSelectedColor = color;
        refreshTabs();
    }

    /** MODE_SCROLLABLE or MODE_FIXED. */
    public void setMode(int mode) {
        mMode = mode;
        for (int i = 0; i < mContainer.getChildCount(); i++) {
            mContainer.getChildAt(i).setLayoutParams(tabLayoutParams());
        }
    }

    /** true puts the indicator above the tabs, false below. */
    public void setIndicatorPosition(boolean isIndicatorTop) {
        mIndicatorTop = isIndicatorTop;
        mContainer.invalidate();
    }

    public void setHasIndicator(boolean hasIndicator) {
        mHasIndicator = hasIndicator;
        mContainer.invalidate();
    }

    /** true: the indicator is as wide as the tab's text; false: as wide as the tab. */
    public void setIndicatorWidthAdjustContent(boolean indicatorWidthAdjustContent) {
        mIndicatorWidthAdjustContent = indicatorWidthAdjustContent;
        mContainer.invalidate();
    }

    public QMUITabSegment addTab(Tab tab) {
        mTabs.add(tab);
        final int index = mTabs.size() - 1;
        TextView view = new TextView(getContext());
        view.setGravity(Gravity.CENTER);
        view.setSingleLine(true);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        view.setText(tab.mText);
        int padding = (int) (getResources().getDisplayMetrics().density * 12 + 0.5f);
        view.setPadding(padding, 0, padding, 0);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onTabClick(index);
            }
        });
        mContainer.addView(view, tabLayoutParams());
        if (mSelectedIndex == -1) {
            mSelectedIndex = 0;
        }
        refreshTabs();
        return this;
    }

    public Tab getTab(int index) {
        return index >= 0 && index < mTabs.size() ? mTabs.get(index) : null;
    }

    /** Shows the tabs' current texts and icons again, e.g. after Tab.setText. */
    public void notifyDataChanged() {
        for (int i = 0; i < mContainer.getChildCount() && i < mTabs.size(); i++) {
            ((TextView) mContainer.getChildAt(i)).setText(mTabs.get(i).mText);
        }
        refreshTabs();
        requestLayout();
    }

    private void reset() {
        mTabs.clear();
        mContainer.removeAllViews();
        mSelectedIndex = -1;
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    private void removeOnTabSelectedListener(OnTabSelectedListener listener) {
        mListeners.remove(listener);
    }

    /** Selects the tab at index and tells the listeners. */
    public void selectTab(int index) {
        if (index < 0 || index >= mTabs.size()) {
            return;
        }
        if (index == mSelectedIndex) {
            for (OnTabSelectedListener listener : new ArrayList<>(mListeners)) {
                listener.onTabReselected(index);
            }
            return;
        }
        int previous = mSelectedIndex;
        mSelectedIndex = index;
        refreshTabs();
        View child = mContainer.getChildAt(index);
        if (child != null) {
            smoothScrollTo(Math.max(0, child.getLeft() - (getWidth() - child.getWidth()) / 2), 0);
        }
        for (OnTabSelectedListener listener : new ArrayList<>(mListeners)) {
            if (previous >= 0) {
                listener.onTabUnselected(previous);
            }
            listener.onTabSelected(index);
        }
    }

    /**
     * Tabs and pager follow each other: a page change selects its tab, a tab click shows its page.
     *
     * @param useAdapterTitle true replaces the tabs with one per page, titled with the adapter's
     *                        page titles; false keeps the tabs already added
     */
    public void setupWithViewPager(ViewPager viewPager, boolean useAdapterTitle) {
        // With useAdapterTitle true, this stub builds the tabs once from the adapter. It registers
        // no adapter observer, so pages added later give no new tabs until this method is called
        // again. The library can refresh the tabs when the adapter changes.
        if (mViewPager != null && mPageChangeListener != null) {
            mViewPager.removeOnPageChangeListener(mPageChangeListener);
        }
        if (mViewPagerSelectedListener != null) {
            removeOnTabSelectedListener(mViewPagerSelectedListener);
            mViewPagerSelectedListener = null;
        }
        mViewPager = viewPager;
        if (viewPager == null) {
            return;
        }
        if (useAdapterTitle && viewPager.getAdapter() != null) {
            reset();
            for (int i = 0; i < viewPager.getAdapter().getCount(); i++) {
                CharSequence title = viewPager.getAdapter().getPageTitle(i);
                addTab(new Tab(title == null ? "" : title));
            }
        }
        // This stub only reacts to onPageSelected. The indicator jumps to the new tab once the
        // page is selected and does not follow the pager's scroll offset while swiping, as the
        // library's indicator does.
        mPageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (position == mSelectedIndex) {
                    // the tab was clicked first and has already been selected
                    return;
                }
                mSelectingFromPager = true;
                try {
                    selectTab(position);
                } finally {
                    mSelectingFromPager = false;
                }
            }
        };
        viewPager.addOnPageChangeListener(mPageChangeListener);
        mViewPagerSelectedListener = new OnTabSelectedListener() {
            @Override
            public void onTabSelected(int index) {
                if (!mSelectingFromPager && mViewPager != null && mViewPager.getCurrentItem() != index) {
                    mViewPager.setCurrentItem(index, false);
                }
            }

            @Override
            public void onTabUnselected(int index) {
            }

            @Override
            public void onTabReselected(int index) {
            }

            @Override
            public void onDoubleTap(int index) {
            }
        };
        addOnTabSelectedListener(mViewPagerSelectedListener);
        int current = viewPager.getCurrentItem();
        if (current >= 0 && current < mTabs.size() && current != mSelectedIndex) {
            selectTab(current);
        }
    }

    private void onTabClick(int index) {
        long now = SystemClock.uptimeMillis();
        boolean doubleTap = index == mLastClickIndex && now - mLastClickTime < DOUBLE_TAP_TIMEOUT;
        mLastClickIndex = index;
        mLastClickTime = now;
        if (doubleTap && index == mSelectedIndex) {
            for (OnTabSelectedListener listener : new ArrayList<>(mListeners)) {
                listener.onDoubleTap(index);
            }
            return;
        }
        selectTab(index);
    }

    private LinearLayout.LayoutParams tabLayoutParams() {
        if (mMode == MODE_FIXED) {
            return new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f);
        }
        return new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
    }

    private void refreshTabs() {
        for (int i = 0; i < mContainer.getChildCount() && i < mTabs.size(); i++) {
            TextView view = (TextView) mContainer.getChildAt(i);
            Tab tab = mTabs.get(i);
            boolean selected = i == mSelectedIndex;
            view.setTextColor(selected ? mSelectedColor : mNormalColor);
            view.setSelected(selected);
            Drawable icon = selected && tab.mSelectedIcon != null ? tab.mSelectedIcon : tab.mNormalIcon;
            if (icon != null) {
                icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
            }
            boolean noText = tab.mText == null || tab.mText.length() == 0;
            view.setCompoundDrawables(icon, null, null, null);
            view.setCompoundDrawablePadding(noText ? 0 : (int) (getResources().getDisplayMetrics().density * 4));
        }
        mContainer.invalidate();
    }

    /** Holds the tab views and draws the indicator. */
    private class TabContainer extends LinearLayout {
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        TabContainer(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
            setWillNotDraw(false);
        }

        @Override
        protected void dispatchDraw(Canvas canvas) {
            super.dispatchDraw(canvas);
            if (!mHasIndicator || mSelectedIndex < 0 || mSelectedIndex >= getChildCount()) {
                return;
            }
            View child = getChildAt(mSelectedIndex);
            int left = child.getLeft();
            int right = child.getRight();
            if (mIndicatorWidthAdjustContent && child instanceof TextView) {
                TextView textView = (TextView) child;
                CharSequence text = textView.getText();
                float textWidth = text == null ? 0 : textView.getPaint().measureText(text.toString());
                if (textWidth > 0) {
                    int center = (left + right) / 2;
                    left = (int) (center - textWidth / 2);
                    right = (int) (center + textWidth / 2);
                }
            }
            int top = mIndicatorTop ? 0 : getHeight() - mIndicatorHeight;
            mPaint.setColor(mSelectedColor);
            canvas.drawRect(left, top, right, top + mIndicatorHeight, mPaint);
        }
    }
}
