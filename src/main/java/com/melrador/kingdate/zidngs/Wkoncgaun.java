/*
 * A settings-style list row that shows a main left title, a small top-left title, a subtitle, a
 * content text with an optional right arrow, an optional left icon, a divider line and two slots
 * for custom views. The XML constructors inflate the layout, bind the child views and then call
 * applyAttributes, which reads the styled attributes into the public fields and copies them onto
 * the views. Later setters and getters work on the bound views directly, not on those fields.
 */
package com.melrador.kingdate.zidngs;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melrador.kingdate.util.DensityUtils;
import com.melrador.kingdate.R;

/**
 * 列表选项 
 *
 */
public class Wkoncgaun extends RelativeLayout {
    @BindView(R.id.tv_left_text)
    public TextView mTvLeftText;
    @BindView(R.id.tv_content)
    public TextView mTvContent;
    @BindView(R.id.option_item_custom)
    public FrameLayout mOptionItemCustom;
    @BindView(R.id.iv_left)
    public ImageView mIvLeft;
    @BindView(R.id.tv_describe)
    public TextView mTvDescribe;
    @BindView(R.id.option_item_custom_right)
    public FrameLayout mOptionItemCustomRight;
    @BindView(R.id.view_line)
    public View mViewLine;
    @BindView(R.id.tv_left_top)
    public TextView mTvLeftTop;
    public String leftText;//左侧主标题
    public String subtitle;//左侧副标题
    public String content;
    public String leftTopText;//左上角标题
    public Drawable leftDrawable;//左侧图标

    public int leftTextColor;//左侧主标题颜色
    public int contentColor;
    public int leftTopColor;//左上角标题颜色
    public int subtitleColor;//左侧副标题颜色
    /**
     * A resource id, not a colour value; it is passed to setBackgroundResource.
     */
    public int backgroundRes;//背景色

    public int leftTextSize;//左侧主标题文字大小
    public int subtitleSize;//副标题文字大小
    public int leftTopSize;//左上角标题文字大小
    public int contentSize;

    public int leftTextMargin;
    public int subtitleMargin;

    public Drawable arrowDrawable;//右侧箭头
    public boolean showArrowRight;//是否显示
    public boolean showLeftIcon;//是否显示

    /**
     * Decides whether the divider view is shown or hidden.
     */
    public boolean showLine;//是否显示

    /**
     * When true, the subtitle gets the alternate drawable background; otherwise it uses the plain
     * row background colour.
     */
    public boolean subtitleBackgroundAlt;

    public boolean showLeftTop;//是否显示左上角标题
    /**
     * This constructor never calls applyAttributes, so the fields keep their Java defaults and the
     * views keep whatever the layout sets.
     */
    public Wkoncgaun(Context context) {
        super(context);
        inflate(getContext(), R.layout.view_option_item, this);
        ButterKnife.bind(this);

    }



    public Wkoncgaun(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(getContext(), R.layout.view_option_item, this);
        ButterKnife.bind(this);
        applyAttributes(attrs);
    }

    public Wkoncgaun(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(getContext(), R.layout.view_option_item, this);
        ButterKnife.bind(this);
        applyAttributes(attrs);
    }

    /**
     * Must run after ButterKnife.bind, because it writes to the bound views.
     */
    public final void applyAttributes(AttributeSet attrs) {
        // The integer arguments below are positions in the R.styleable.Wkoncgaun attribute array.
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.Wkoncgaun);
        leftTextColor = a.getColor(16, 0);
        contentColor =a.getColor(17, 0);
        leftTopColor = a.getColor(8, 0);
        subtitleColor = a.getColor(13, ContextCompat.getColor(getContext(), R.color.option_item_subtitle));
        backgroundRes = a.getResourceId(0, R.color.option_item_background);
        // The default of 14 is used as a raw pixel count, because getDimensionPixelOffset returns
        // its default unchanged when the attribute is absent.
        leftTextSize = a.getDimensionPixelOffset(20, 14);
        subtitleSize = a.getDimensionPixelOffset(15, 14);
        leftTopSize = a.getDimensionPixelOffset(9, 14);
        contentSize = a.getDimensionPixelOffset(3, 14);
        leftTextMargin = a.getDimensionPixelOffset(5, 14);
        subtitleMargin = a.getDimensionPixelOffset(14,20);
        showArrowRight = a.getBoolean(1, true);
        showLeftIcon = a.getBoolean(6, false);
        showLine = a.getBoolean(10, true);
        subtitleBackgroundAlt = a.getBoolean(12, false);
        showLeftTop = a.getBoolean(18, true);
        leftText = a.getString(19);
        subtitle = a.getString(11);
        content = a.getString(2);
        leftTopText = a.getString(7);
        this.leftDrawable = a.getDrawable(22);
        this.arrowDrawable = a.getDrawable(21);
        // Every value is read into a field before the TypedArray is recycled; it must not be read
        // after this.
        a.recycle();
        mTvLeftText.setTextColor(leftTextColor);
        mTvLeftText.setText(leftText);
        // The sizes are pixel values, so they are applied in PX units rather than SP.
        mTvLeftText.setTextSize(TypedValue.COMPLEX_UNIT_PX, leftTextSize);
        mTvDescribe.setTextColor(subtitleColor);
        mTvDescribe.setText(subtitle);
        mTvDescribe.setTextSize(TypedValue.COMPLEX_UNIT_PX, subtitleSize);
        mTvContent.setTextColor(contentColor);
        mTvContent.setText(content);
        mTvContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, contentSize);
        //文字颜色
        mTvLeftTop.setTextColor(leftTopColor);
        mTvLeftTop.setText(leftTopText);
        mTvLeftTop.setTextSize(TypedValue.COMPLEX_UNIT_PX, leftTopSize);
        if (showLeftTop) {
            mTvLeftTop.setVisibility(View.VISIBLE);
        } else {
            mTvLeftTop.setVisibility(View.GONE);
        }
        // A true value (the default) requires the arrow drawable attribute to be set, because
        // getDrawable returns null when it is unset and setBounds is then called on it.
        if (showArrowRight) {
            // setCompoundDrawables draws nothing unless bounds are set, so the bounds are taken
            // from the drawable's minimum size.
            this.arrowDrawable.setBounds(0, 0, this.arrowDrawable.getMinimumWidth(), this.arrowDrawable.getMinimumHeight());
            mTvContent.setCompoundDrawables(null, null, arrowDrawable, null);
            mTvContent.setCompoundDrawablePadding(10);
        } else {
            mTvContent.setCompoundDrawables(null, null, null, null);
        }
        // Like the arrow, showing the icon requires the left drawable attribute to be set.
        if (showLeftIcon) {
            DensityUtils.dip2px(getContext(), 16);
            // The width comes from the minimum width, and the height comes from the intrinsic
            // height.
            this.leftDrawable.setBounds(0, 0, this.leftDrawable.getMinimumWidth(), this.leftDrawable.getIntrinsicHeight());
            mTvLeftText.setCompoundDrawables(leftDrawable, null, null, null);
            mTvLeftText.setCompoundDrawablePadding(10);
        } else {
            mTvLeftText.setCompoundDrawables(null, null, null, null);
        }
        if (showLine) {
            mViewLine.setVisibility(View.VISIBLE);
        } else {
            mViewLine.setVisibility(View.GONE);
        }
        if(subtitleBackgroundAlt){
            mTvDescribe.setBackgroundResource(R.drawable.bg_option_subtitle_alt);
        }else{
            mTvDescribe.setBackgroundResource(R.color.option_item_background);
        }
        // Applied last, so the row's background is set whichever subtitle background was chosen
        // above.
        setBackgroundResource(backgroundRes);


        // With the default of 14, this is skipped; a value such as 20 instead sets a fixed left
        // margin of 16 and centres the text, whatever the attribute's size.
        if(leftTextMargin >16) {
            LayoutParams layoutParams = (LayoutParams) mTvLeftText.getLayoutParams();
            layoutParams.leftMargin = 16;
            mTvLeftText.setGravity(Gravity.CENTER);
        }

        // The default is 20, so unless the attribute is set to 0 or less, the subtitle gets a left
        // margin of 20 px.
        if(subtitleMargin > 0) {
            LayoutParams layoutParams = (LayoutParams) mTvDescribe.getLayoutParams();
            layoutParams.leftMargin = subtitleMargin;
            mTvDescribe.setLayoutParams(layoutParams);
        }
    }

    /**
     * Returns an empty string when the view is not bound; the same rule holds for the three
     * getters below.
     */
    public String getSubtitleStr() {
        if (mTvDescribe != null) {
            return mTvDescribe.getText().toString();
        }
        return "";
    }
    public String getLeftTextStr() {
        if (mTvLeftText != null) {
            return mTvLeftText.getText().toString();
        }
        return "";
    }
    public String getLeftTopStr() {
        if (mTvLeftTop != null) {
            return mTvLeftTop.getText().toString();
        }
        return "";
    }
    public String getTextContent() {
        if (mTvContent != null) {
            return mTvContent.getText().toString();
        }
        return "";
    }

    public void setLeftTopText(String str) {
        mTvLeftTop.setText(str);
    }

    public void setTextTitle(String titla) {
        mTvLeftText.setText(titla);
    }

    public void setTextSubTitle(String str) {
        mTvDescribe.setText(str);
    }
    /**
     * This overload takes a colour resource id and changes the subtitle's colour, not its text.
     */
    public void setTextSubTitle(int color) {
        mTvDescribe.setTextColor(ContextCompat.getColor(getContext(), color));
    }

    public void setTextContent(String str) {
        mTvContent.setText(str);
    }

    public void setTextContentColor(int c) {
        mTvContent.setTextColor(c);
    }

    /**
     * Shows the slot and replaces any view that was placed there before, so it holds at most one
     * custom view.
     */
    public void setCustomView(View v) {
        mOptionItemCustom.setVisibility(View.VISIBLE);
        mOptionItemCustom.removeAllViews();
        mOptionItemCustom.addView(v);
    }

    public void setCustomRightView(View v) {
        mOptionItemCustomRight.setVisibility(View.VISIBLE);
        mOptionItemCustomRight.removeAllViews();
        mOptionItemCustomRight.addView(v);
    }
    /**
     * Replaces the arrow chosen by the attributes with the given resource, drawn at a fixed 16 dp
     * square and using the same 10 px padding.
     */
    public void setArrowRight(int resId){
        Drawable dr = ContextCompat.getDrawable(getContext(), resId);
        // / 这一步必须要做,否则不会显示.
        int width = DensityUtils.dip2px(getContext(),16);
        dr.setBounds(0, 0, width, width);
        mTvContent.setCompoundDrawables(null, null, dr, null);
        mTvContent.setCompoundDrawablePadding(10);
    }
}
