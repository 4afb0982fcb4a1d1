// Stand-in for QMUI Android 1.x (com.qmuiteam.qmui), whose 1.x API Maven Central does not serve:
// only the members this app calls.
package com.qmuiteam.qmui.widget.grouplist;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/** A vertical list of sections, each a group of QMUICommonListItemView rows. */
public class QMUIGroupListView extends LinearLayout {

    private final List<Section> mSections = new ArrayList<>();

    public QMUIGroupListView(Context context) {
        this(context, null);
    }

    public QMUIGroupListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QMUIGroupListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
    }

    public static Section newSection(Context context) {
        return new Section(context);
    }

    /** A row with the given title, no icon, no detail text, no accessory. */
    public QMUICommonListItemView createItemView(CharSequence titleText) {
        QMUICommonListItemView itemView = new QMUICommonListItemView(getContext());
        itemView.setOrientation(QMUICommonListItemView.HORIZONTAL);
        itemView.setText(titleText);
        return itemView;
    }

    /** The section added index-th (0 for the first one still shown). */
    public Section getSection(int index) {
        return mSections.get(index);
    }

    /** A group of rows, added to a QMUIGroupListView by addTo. */
    public static class Section {
        private final Context mContext;
        private final List<QMUICommonListItemView> mItems = new ArrayList<>();
        private LinearLayout mView;

        public Section(Context context) {
            mContext = context;
        }

        /** Adds a row; listener (may be null) gets the row's clicks. */
        public Section addItemView(QMUICommonListItemView itemView, View.OnClickListener listener) {
            if (listener != null) {
                itemView.setOnClickListener(listener);
            }
            mItems.add(itemView);
            return this;
        }

        /** Adds the section's rows, in the order added, at the end of groupListView. */
        public void addTo(QMUIGroupListView groupListView) {
            if (mView != null && mView.getParent() != null) {
                return;
            }
            mView = new LinearLayout(mContext);
            mView.setOrientation(VERTICAL);
            int spacing = (int) (mContext.getResources().getDisplayMetrics().density * 10 + 0.5f);
            LayoutParams sectionLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            if (groupListView.getChildCount() > 0) {
                sectionLp.topMargin = spacing;
            }
            for (int i = 0; i < mItems.size(); i++) {
                QMUICommonListItemView item = mItems.get(i);
                if (item.getParent() instanceof android.view.ViewGroup) {
                    ((android.view.ViewGroup) item.getParent()).removeView(item);
                }
                if (i > 0) {
                    View divider = new View(mContext);
                    divider.setBackgroundColor(Color.parseColor("#1F000000"));
                    mView.addView(divider, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
                }
                mView.addView(item, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            groupListView.addView(mView, sectionLp);
            groupListView.mSections.add(this);
        }

        /** Takes the section's rows out of groupListView again. */
        public void removeFrom(QMUIGroupListView groupListView) {
            if (mView != null && mView.getParent() == groupListView) {
                groupListView.removeView(mView);
            }
            groupListView.mSections.remove(this);
        }
    }
}
