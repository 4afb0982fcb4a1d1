/*
 * Binds the tip and time TextViews of VoiceRecordView, failing if either id is missing. unbind
 * sets both fields back to null.
 */
package com.melrador.kingdate.ae.chat;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrador.kingdate.R;

public class VoiceRecordView_ViewBinding implements Unbinder {
  public VoiceRecordView target;

  public VoiceRecordView_ViewBinding(VoiceRecordView target, View source) {
    this.target = target;

    target.mMicrophoneTip = Utils.findRequiredViewAsType(source, R.id.microphone_tip, "field 'mMicrophoneTip'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
  }

  @Override
  public void unbind() {
    VoiceRecordView target = this.target;
    // A second unbind throws because the target reference was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMicrophoneTip = null;
    target.mTvTime = null;
  }
}
