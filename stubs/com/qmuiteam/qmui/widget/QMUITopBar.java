// Stand-in for QMUI Android 1.x (com.qmuiteam.qmui), whose 1.x API Maven Central does not serve:
// only the members this app calls.
package com.qmuiteam.qmui.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * A title bar: a centred title, buttons added from the left edge inwards and from the right edge
 * inwards.
 */
public class QMUITopBar extends RelativeLayout {

    private final ButtonRow mLeftContainer;
    private final ButtonRow mRightContainer;
    private TextView mTitleView;

    public QMUITopBar(Context context) {
        this(context, null);
    }

    public QMUITopBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QMUITopBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mLeftContainer = new ButtonRow(context);
        LayoutParams leftLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        leftLp.addRule(ALIGN_PARENT_LEFT);
        leftLp.addRule(CENTER_VERTICAL);
        addView(mLeftContainer, leftLp);

        mRightContainer = new ButtonRow(context);
        LayoutParams rightLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        rightLp.addRule(ALIGN_PARENT_RIGHT);
        rightLp.addRule(CENTER_VERTICAL);
        addView(mRightContainer, rightLp);

        // The 56dp minimum height is fixed here, and so are the title's black colour, 17sp size
        // and 64dp side margins further down. The library takes these from its top bar attributes
        // and theme.
        if (getMinimumHeight() == 0) {
            setMinimumHeight(dp(56));
        }
    }

    private int dp(int dp) {
        return (int) (getResources().getDisplayMetrics().density * dp + 0.5f);
    }

    private TextView ensureTitleView() {
        if (mTitleView == null) {
            mTitleView = new TextView(getContext());
            mTitleView.setGravity(Gravity.CENTER);
            mTitleView.setSingleLine(true);
            mTitleView.setEllipsize(TextUtils.TruncateAt.END);
            mTitleView.setTextColor(Color.BLACK);
            mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.addRule(CENTER_IN_PARENT);
            lp.leftMargin = dp(64);
            lp.rightMargin = dp(64);
            addView(mTitleView, lp);
        }
        return mTitleView;
    }

    /** Sets the centred title and returns its view. */
    public TextView setTitle(String title) {
        TextView titleView = ensureTitleView();
        titleView.setText(title);
        titleView.setVisibility(TextUtils.isEmpty(title) ? GONE : VISIBLE);
        return titleView;
    }

    public TextView setTitle(int resId) {
        return setTitle(getContext().getString(resId));
    }

    private ImageButton generateImageButton(int drawableResId, int viewId) {
        ImageButton button = new ImageButton(getContext());
        button.setBackgroundColor(Color.TRANSPARENT);
        button.setScaleType(ImageView.ScaleType.CENTER);
        button.setImageResource(drawableResId);
        button.setId(viewId);
        button.setMinimumWidth(dp(48));
        return button;
    }

    private Button generateTextButton(String text, int viewId) {
        Button button = new Button(getContext());
        button.setBackgroundColor(Color.TRANSPARENT);
        button.setAllCaps(false);
        button.setText(text);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setGravity(Gravity.CENTER);
        int padding = dp(12);
        button.setPadding(padding, 0, padding, 0);
        button.setMinWidth(0);
        button.setMinimumWidth(0);
        button.setId(viewId);
        return button;
    }

    private void addLeftView(View view) {
        mLeftContainer.addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    private void addRightView(View view) {
        // the first right view sits at the right edge, later ones to its left
        mRightContainer.addView(view, 0, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    /** Adds an image button on the left; viewId becomes the button's id. */
    public ImageButton addLeftImageButton(int drawableResId, int viewId) {
        ImageButton button = generateImageButton(drawableResId, viewId);
        addLeftView(button);
        return button;
    }

    /** Adds an image button on the right; viewId becomes the button's id. */
    public ImageButton addRightImageButton(int drawableResId, int viewId) {
        ImageButton button = generateImageButton(drawableResId, viewId);
        addRightView(button);
        return button;
    }

    public Button addLeftTextButton(String buttonText, int viewId) {
        Button button = generateTextButton(buttonText, viewId);
        addLeftView(button);
        return button;
    }

    public Button addLeftTextButton(int stringResId, int viewId) {
        return addLeftTextButton(getContext().getString(stringResId), viewId);
    }

    public Button addRightTextButton(int stringResId, int viewId) {
        Button button = generateTextButton(getContext().getString(stringResId), viewId);
        addRightView(button);
        return button;
    }

    /**
     * The buttons of one side, in a row, each centred vertically. As in QMUI, a button's layout
     * params are RelativeLayout's (callers cast them to set its size and margins).
     */
    private static final class ButtonRow extends RelativeLayout {
        ButtonRow(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int height = MeasureSpec.getSize(heightMeasureSpec);
            int width = 0;
            int tallest = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child.getVisibility() == GONE) continue;
                LayoutParams lp = (LayoutParams) child.getLayoutParams();
                int childHeight = lp.height >= 0 ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                        : MeasureSpec.makeMeasureSpec(height, height > 0 ? MeasureSpec.AT_MOST : MeasureSpec.UNSPECIFIED);
                int childWidth = lp.width >= 0 ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
                        : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
                child.measure(childWidth, childHeight);
                width += child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
                tallest = Math.max(tallest, child.getMeasuredHeight());
            }
            setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(Math.max(tallest, height), heightMeasureSpec));
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            int x = 0;
            int height = b - t;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child.getVisibility() == GONE) continue;
                LayoutParams lp = (LayoutParams) child.getLayoutParams();
                x += lp.leftMargin;
                int top = (height - child.getMeasuredHeight()) / 2;
                child.layout(x, top, x + child.getMeasuredWidth(), top + child.getMeasuredHeight());
                x += child.getMeasuredWidth() + lp.rightMargin;
            }
        }
    }
}
