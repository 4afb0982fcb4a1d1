package com.app.kingdate.widget;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;

/**
 * 视频预览: a video (local path or URL) in a square cell or a pager page, with an optional tip icon
 * on top (the play sign) that shows while the video is not playing. A tap plays or pauses it.
 */
public class PreviewVideoView extends FrameLayout implements View.OnClickListener {

    public final VideoView videoView;
    public ImageView ivTip;
    public String videoPath;

    public PreviewVideoView(Context context) {
        this(context, null);
    }

    public PreviewVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PreviewVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                showTip(true);
            }
        });
        setOnClickListener(this);
    }

    /** The icon shown over the video while it is not playing. */
    public void setIvTip(ImageView tip) {
        if (ivTip != null) {
            removeView(ivTip);
        }
        ivTip = tip;
        if (tip != null) {
            addView(tip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            showTip(!videoView.isPlaying());
        }
    }

    public void setVideoPath(String path) {
        videoPath = path;
        if (path != null) {
            videoView.setVideoPath(path);
        }
        showTip(true);
    }

    public boolean isPlaying() {
        return videoView.isPlaying();
    }

    @Override
    public void onClick(View v) {
        if (videoPath == null) {
            return;
        }
        if (videoView.isPlaying()) {
            videoView.pause();
            showTip(true);
        } else {
            videoView.start();
            showTip(false);
        }
    }

    public void showTip(boolean show) {
        if (ivTip != null) {
            ivTip.setVisibility(show ? VISIBLE : GONE);
        }
    }
}
