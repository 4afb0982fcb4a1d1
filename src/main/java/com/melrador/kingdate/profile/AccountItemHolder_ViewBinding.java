/*
 * Binds AccountItemHolder's six view fields to the views under a given root, and clears them again
 * on unbind. The constructor looks up each ID under source and casts the view to the field's type.
 * unbind nulls the same fields and works only once: a second call finds target already null and
 * throws.
 */
package com.melrador.kingdate.profile;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrador.kingdate.R;
import info.evnemex.image.LJImageView;

public class AccountItemHolder_ViewBinding implements Unbinder {
    /**
     * Holds the bound holder until unbind; null afterwards marks the binding as cleared.
     */
    public AccountItemHolder target;

    public AccountItemHolder_ViewBinding(AccountItemHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the ID is absent under source or the view has another
        // type, so the row layout must contain all six views.
        target.mIvPhoto = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'mIvPhoto'", LJImageView.class);
        target.mTvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'mTvAccount'", TextView.class);
        target.mTvImStatus = Utils.findRequiredViewAsType(source, R.id.tv_im_status, "field 'mTvImStatus'", TextView.class);
        target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mTvStatus'", TextView.class);
        target.mLlStatue = Utils.findRequiredViewAsType(source, R.id.ll_statue, "field 'mLlStatue'", LinearLayout.class);
        target.mIvClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'mIvClose'", ImageView.class);
    }

    @Override
    public void unbind() {
        AccountItemHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so a repeated unbind hits the check above instead of clearing
        // again.
        this.target = null;

        target.mIvPhoto = null;
        target.mTvAccount = null;
        target.mTvImStatus = null;
        target.mTvStatus = null;
        target.mLlStatue = null;
        target.mIvClose = null;
    }
}
