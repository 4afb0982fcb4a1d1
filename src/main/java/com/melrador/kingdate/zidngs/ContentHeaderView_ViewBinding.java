/*
 * Looks up the header image and text views by id in the source view and stores them in a
 * ContentHeaderView's fields, failing if either is missing or mistyped; unbind nulls both and
 * drops the view.
 */
package com.melrador.kingdate.zidngs;

import info.evnemex.image.LJImageView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrador.kingdate.R;

public class ContentHeaderView_ViewBinding implements Unbinder {
    public ContentHeaderView target;

    public ContentHeaderView_ViewBinding(ContentHeaderView target, View source) {
        this.target = target;

        target.mMsHeader = Utils.findRequiredViewAsType(source, R.id.content_people_ms_header, "field 'mMsHeader'", LJImageView.class);
        target.mTvContent = Utils.findRequiredViewAsType(source, R.id.content_people_tv_content, "field 'mTvContent'", TextView.class);
    }

    @Override
    public void unbind() {
        ContentHeaderView target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mMsHeader = null;
        target.mTvContent = null;
    }
}
