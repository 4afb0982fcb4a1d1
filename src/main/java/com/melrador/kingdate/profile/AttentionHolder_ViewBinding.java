/*
 * Binds AttentionHolder's avatar, name, mood and attention-icon fields to the views under a root,
 * and clears them on unbind. A lookup fails when its ID is missing or has the wrong view type.
 * unbind throws on a second call.
 */
package com.melrador.kingdate.profile;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrador.kingdate.R;
import info.evnemex.image.LJImageView;

public class AttentionHolder_ViewBinding implements Unbinder {
  public AttentionHolder target;

  public AttentionHolder_ViewBinding(AttentionHolder target, View source) {
    this.target = target;

    target.mIvHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'mIvHeader'", LJImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvMood = Utils.findRequiredViewAsType(source, R.id.tv_mood, "field 'mTvMood'", TextView.class);
    target.mIvAttention = Utils.findRequiredViewAsType(source, R.id.iv_attention, "field 'mIvAttention'", ImageView.class);
  }

  @Override
  public void unbind() {
    AttentionHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled first, so any later unbind fails the check above instead of clearing the
    // fields again.
    this.target = null;

    target.mIvHeader = null;
    target.mTvName = null;
    target.mTvMood = null;
    target.mIvAttention = null;
  }
}
