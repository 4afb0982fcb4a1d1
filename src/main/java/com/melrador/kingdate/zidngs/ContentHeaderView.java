/*
 * Compound view that inflates an image-plus-text layout into itself and binds both views in every
 * constructor, so the fields are set before any method runs. loadHeader sizes and fills the image;
 * the setters restyle the text.
 */
package com.melrador.kingdate.zidngs;

import info.evnemex.image.LJImageView;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melrador.imageloader.ImageLoader;
import com.melrador.kingdate.R;

public class ContentHeaderView extends LinearLayout {
    @BindView(R.id.content_people_ms_header)
    public LJImageView mMsHeader;
    @BindView(R.id.content_people_tv_content)
    public TextView mTvContent;

    public ContentHeaderView(Context context) {
        super(context);
        inflate(getContext(), R.layout.layout_content_header, this);
        ButterKnife.bind(this);
    }

    public ContentHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(getContext(), R.layout.layout_content_header, this);
        ButterKnife.bind(this);

    }

    public ContentHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(getContext(), R.layout.layout_content_header, this);
        ButterKnife.bind(this);

    }

    /**
     * A isVisitor of exactly "1" shows the bundled default drawable and ignores url; any other
     * value, null included, loads url. size sets both width and height in pixels before loading,
     * so 120 gives a 120x120 box and a 120x120 image request.
     */
    public void loadHeader(String isVisitor, String url, int size) {
        ViewGroup.LayoutParams layoutParams = mMsHeader.getLayoutParams();
        layoutParams.width = size;
        layoutParams.height = size;
        mMsHeader.setLayoutParams(layoutParams);
        if (TextUtils.equals("1", isVisitor)) {
            ImageLoader.loadResourceImage(mMsHeader, R.drawable.ic_default_header, size, size);
        } else
            ImageLoader.loadImage(mMsHeader, url, size, size);
    }

    public void setTvContent(String mContent) {
        mTvContent.setText(mContent);
    }

    /**
     * color is a color resource id resolved against this view's context, not an ARGB value.
     */
    public void setContentColor(int color) {
        mTvContent.setTextColor(ContextCompat.getColor(getContext(), color));
    }


    /**
     * The int is passed to setTextSize(float), which reads it as scaled pixels (sp).
     */
    public void setContentSize(int size) {
        mTvContent.setTextSize(size);
    }
}
