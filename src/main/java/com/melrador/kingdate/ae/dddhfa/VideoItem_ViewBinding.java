/*
 * Finds the required video view as a PreviewVideoView and stores it in VideoItem.mVideoView,
 * throwing if it is absent or of another type. unbind clears the field and throws when called
 * twice.
 */
package com.melrador.kingdate.ae.dddhfa;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.kingdate.R;
import com.app.kingdate.widget.PreviewVideoView;

public class VideoItem_ViewBinding implements Unbinder {
  public VideoItem target;

  @UiThread
  public VideoItem_ViewBinding(VideoItem target, View source) {
    this.target = target;

    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.video, "field 'mVideoView'", PreviewVideoView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVideoView = null;
  }
}
