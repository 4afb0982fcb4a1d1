// Stand-in for org.jaaksi.pickerview (pickerview 1.x), not served by Maven Central: only the members this app calls.
package org.jaaksi.pickerview.topbar;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Cancel button, title and confirm button in a row, with a thin line below, built in code. */
public class DefaultTopBar implements ITopBar {

    private final LinearLayout mTopBar;
    private final TextView mBtnCancel;
    private final TextView mBtnConfirm;
    private final TextView mTvTitle;
    private final View mDivider;

    /** @param parent the picker's root layout ({@code BasePicker.getRootLayout()}) */
    public DefaultTopBar(ViewGroup parent) {
        Context context = parent.getContext();
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);

        mBtnCancel = new TextView(context);
        mBtnCancel.setText(android.R.string.cancel);
        mBtnCancel.setPadding(padding, padding, padding, padding);
        mBtnCancel.setGravity(Gravity.CENTER);

        mTvTitle = new TextView(context);
        mTvTitle.setGravity(Gravity.CENTER);
        mTvTitle.setSingleLine(true);

        mBtnConfirm = new TextView(context);
        mBtnConfirm.setText(android.R.string.ok);
        mBtnConfirm.setPadding(padding, padding, padding, padding);
        mBtnConfirm.setGravity(Gravity.CENTER);

        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.addView(mBtnCancel, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        row.addView(mTvTitle, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        row.addView(mBtnConfirm, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        View divider = new View(context);
        divider.setBackgroundColor(Color.LTGRAY);
        mDivider = divider;

        mTopBar = new LinearLayout(context);
        mTopBar.setOrientation(LinearLayout.VERTICAL);
        mTopBar.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mTopBar.addView(row, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mTopBar.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
    }

    /** The height of the line below the bar, in dp. */
    public DefaultTopBar setDividerHeight(float dividerHeight) {
        mDivider.getLayoutParams().height = (int) (dividerHeight * mDivider.getResources().getDisplayMetrics().density);
        mDivider.requestLayout();
        return this;
    }

    public DefaultTopBar setDividerColor(int color) {
        mDivider.setBackgroundColor(color);
        return this;
    }

    @Override
    public View getTopBarView() {
        return mTopBar;
    }

    @Override
    public TextView getBtnCancel() {
        return mBtnCancel;
    }

    @Override
    public TextView getBtnConfirm() {
        return mBtnConfirm;
    }

    @Override
    public TextView getTitleView() {
        return mTvTitle;
    }
}
