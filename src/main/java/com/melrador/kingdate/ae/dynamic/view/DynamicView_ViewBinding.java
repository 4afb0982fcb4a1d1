/*
 * Connects DynamicView's public view fields to the views inflated from its layout, and clears them
 * again on unbind. The constructor runs when ButterKnife.bind(this) is called in a DynamicView
 * constructor, after the layout is inflated, because each lookup searches source by id. Each id
 * and field here must match a @BindView declaration in DynamicView and a view in the layout.
 */
package com.melrador.kingdate.ae.dynamic.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.jzvd.JzvdStd;

import com.melrador.kingdate.R;
import info.evnemex.image.LJImageView;

public class DynamicView_ViewBinding implements Unbinder {
    public DynamicView target;

    public DynamicView_ViewBinding(DynamicView target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from source or the view is of another
        // type; the quoted text names the field in that error.
        target.mIvHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'mIvHeader'", LJImageView.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
        target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
        target.mTvPrivate = Utils.findRequiredViewAsType(source, R.id.tv_private, "field 'mTvPrivate'", TextView.class);
        target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
        target.mNineImageView = Utils.findRequiredViewAsType(source, R.id.iv_ngrid_layout, "field 'mNineImageView'", NineGridView.class);
        target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mTvAddress'", TextView.class);
        target.mIvHello = Utils.findRequiredViewAsType(source, R.id.iv_hello, "field 'mIvHello'", ImageView.class);
        target.mTvCommentCount = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'mTvCommentCount'", TextView.class);
        target.mIvComment = Utils.findRequiredViewAsType(source, R.id.iv_comment, "field 'mIvComment'", ImageView.class);
        target.mTvLickCount = Utils.findRequiredViewAsType(source, R.id.tv_lick_count, "field 'mTvLickCount'", TextView.class);
        target.mIvLick = Utils.findRequiredViewAsType(source, R.id.iv_lick, "field 'mIvLick'", ImageView.class);
        target.mRlVideo = Utils.findRequiredViewAsType(source, R.id.rl_video, "field 'mRlVideo'", RelativeLayout.class);
        target.mTvDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'mTvDelete'", TextView.class);
        target.jzvdStd = Utils.findRequiredViewAsType(source, R.id.jz_video, "field 'jzvdStd'", JzvdStd.class);
    }

    @Override
    public void unbind() {
        DynamicView target = this.target;
        // target is cleared before the fields, so a second unbind hits this check and throws
        // rather than running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After unbind every bound field of DynamicView is null, so its click handling and
        // bindDynamic must not run on that instance afterwards.
        target.mIvHeader = null;
        target.mTvName = null;
        target.mTvTime = null;
        target.mTvPrivate = null;
        target.mTvContent = null;
        target.mNineImageView = null;
        target.mTvAddress = null;
        target.mIvHello = null;
        target.mTvCommentCount = null;
        target.mIvComment = null;
        target.mTvLickCount = null;
        target.mIvLick = null;
        target.mRlVideo = null;
        target.mTvDelete = null;
        target.jzvdStd=null;
    }
}
