// Stand-in for QMUI Android 1.x (com.qmuiteam.qmui), whose 1.x API Maven Central does not serve:
// only the members this app calls.
package com.qmuiteam.qmui.widget.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the QMUIDialog builders: a title on top, a content area each subclass fills, and a row of
 * action buttons at the bottom.
 */
@SuppressWarnings("unchecked")
public abstract class QMUIDialogBuilder<T extends QMUIDialogBuilder> {
    protected Context mContext;
    protected QMUIDialog mDialog;
    protected String mTitle;
    protected TextView mTitleView;
    protected LinearLayout mRootView;
    protected LinearLayout mActionContainer;
    protected List<QMUIDialogAction> mActions = new ArrayList<>();

    public QMUIDialogBuilder(Context context) {
        mContext = context;
    }

    public T setTitle(String title) {
        mTitle = title;
        return (T) this;
    }

    public T setTitle(int resId) {
        return setTitle(mContext.getResources().getString(resId));
    }

    public T addAction(int strResId, QMUIDialogAction.ActionListener listener) {
        return addAction(0, strResId, listener);
    }

    public T addAction(String str, QMUIDialogAction.ActionListener listener) {
        return addAction(0, str, QMUIDialogAction.ACTION_PROP_NEUTRAL, listener);
    }

    public T addAction(int iconResId, int strResId, QMUIDialogAction.ActionListener listener) {
        return addAction(iconResId, strResId, QMUIDialogAction.ACTION_PROP_NEUTRAL, listener);
    }

    public T addAction(int iconResId, String str, QMUIDialogAction.ActionListener listener) {
        return addAction(iconResId, str, QMUIDialogAction.ACTION_PROP_NEUTRAL, listener);
    }

    /** prop is QMUIDialogAction.ACTION_PROP_POSITIVE, ACTION_PROP_NEUTRAL or ACTION_PROP_NEGATIVE. */
    public T addAction(int iconRes, int strRes, int prop, QMUIDialogAction.ActionListener listener) {
        return addAction(iconRes, mContext.getResources().getString(strRes), prop, listener);
    }

    public T addAction(int iconRes, String str, int prop, QMUIDialogAction.ActionListener listener) {
        mActions.add(new QMUIDialogAction(mContext, iconRes, str, prop, listener));
        return (T) this;
    }

    protected boolean hasTitle() {
        return mTitle != null && mTitle.length() != 0;
    }

    /** Creates the dialog and shows it. */
    public QMUIDialog show() {
        QMUIDialog dialog = create();
        dialog.show();
        return dialog;
    }

    /** Creates the dialog without showing it. */
    public QMUIDialog create() {
        return create(0);
    }

    /** Creates the dialog with the given theme (0 for the context's dialog theme). */
    public QMUIDialog create(int style) {
        mDialog = new QMUIDialog(mContext, style);

        mRootView = new LinearLayout(mContext);
        mRootView.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(QMUIDialog.dp(mContext, 8));
        mRootView.setBackground(background);
        mRootView.setMinimumWidth(QMUIDialog.dp(mContext, 280));

        onCreateTitle(mDialog, mRootView);
        onCreateContent(mDialog, mRootView);
        onCreateHandlerBar(mDialog, mRootView);

        mDialog.setContentView(mRootView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = mDialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new android.graphics.drawable.ColorDrawable(Color.TRANSPARENT));
        }
        return mDialog;
    }

    protected void onCreateTitle(QMUIDialog dialog, ViewGroup parent) {
        if (!hasTitle()) {
            return;
        }
        mTitleView = new TextView(mContext);
        mTitleView.setSingleLine(true);
        mTitleView.setEllipsize(TextUtils.TruncateAt.END);
        mTitleView.setText(mTitle);
        mTitleView.setTextColor(Color.BLACK);
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        int horizontal = QMUIDialog.dp(mContext, 24);
        mTitleView.setPadding(horizontal, QMUIDialog.dp(mContext, 24), horizontal, 0);
        parent.addView(mTitleView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /** Fills the middle of the dialog. */
    protected abstract void onCreateContent(QMUIDialog dialog, ViewGroup parent);

    /** Adds one button per action, in the order added, right-aligned. */
    protected void onCreateHandlerBar(QMUIDialog dialog, ViewGroup parent) {
        if (mActions.isEmpty()) {
            return;
        }
        mActionContainer = new LinearLayout(mContext);
        mActionContainer.setOrientation(LinearLayout.HORIZONTAL);
        mActionContainer.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        int padding = QMUIDialog.dp(mContext, 12);
        mActionContainer.setPadding(padding, 0, padding, QMUIDialog.dp(mContext, 8));
        for (int index = 0; index < mActions.size(); index++) {
            mActionContainer.addView(mActions.get(index).generateActionView(dialog, index),
                    new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, QMUIDialog.dp(mContext, 48)));
        }
        parent.addView(mActionContainer, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
