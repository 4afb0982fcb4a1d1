/*
 * A vertical, centred block of two text views: a large text with an optional drawable above it,
 * and a small text with an optional drawable below it. The constructor inflates the layout and
 * binds both views, and the setters then change their colour, text, size or drawable.
 */
package com.melrador.kingdate.zidngs;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melrador.kingdate.R;

/**
 * 图片和文字
 *
 */
public class MshcgauVis extends LinearLayout {
    @BindView(R.id.tv_image_text)
    public TextView mTvImageText;
    @BindView(R.id.tv_small_text)
    public TextView mTvSmallText;

    public MshcgauVis(Context context) {
        super(context);
        // Binding must come after inflating, because the bound views are looked up among the
        // inflated children.
        inflate(getContext(), R.layout.view_image_text, this);
        ButterKnife.bind(this);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
    }

    public void setBigColor(int color) {
        mTvImageText.setTextColor(color);
    }

    public void setSmallColor(int color) {
        mTvSmallText.setTextColor(color);
    }

    /**
     * The int is passed to TextView.setText(int), so it is read as a string resource id, not as a
     * number to show.
     */
    public void setBigText(int text) {
        mTvImageText.setText(text);
    }

    public void setBigText(String text) {
        mTvImageText.setText(text);
    }

    public void setSmallText(int text) {
        mTvSmallText.setText(text);
    }

    public void setImage(int id) {
        // Places the drawable above the large text; setImageSmall below puts it under the small
        // text instead.
        mTvImageText.setCompoundDrawablesWithIntrinsicBounds(0, id, 0, 0);
    }

    public void setImageSmall(int id) {
        mTvSmallText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, id);
    }

    public void setBigSize(float size) {
        mTvImageText.setTextSize(size);
    }

}
