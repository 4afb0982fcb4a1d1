/*
 * Binds VideoItem's mVideoView to the PreviewVideoView with id video_view in the row view, and
 * fails if it is missing or of another type. unbind sets it to null, and calling unbind twice
 * throws.
 */
package com.app.kingdate.widget.dialog.item;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.kingdate.R;
import com.app.kingdate.widget.PreviewVideoView;

public class VideoItem_ViewBinding implements Unbinder {
  public VideoItem target;

  public VideoItem_ViewBinding(VideoItem target, View source) {
    this.target = target;

    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'mVideoView'", PreviewVideoView.class);
  }

  @Override
  public void unbind() {
    VideoItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVideoView = null;
  }
}
