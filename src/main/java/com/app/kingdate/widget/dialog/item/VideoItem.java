/*
 * Binds a video entry into a square PreviewVideoView sized by DensityUtils.dp(60) and sets its
 * path from VideoInfo.url. The row's tag holds the entry for the debounced click listener.
 */
package com.app.kingdate.widget.dialog.item;

import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.melrador.fg.adssf.gscsa.BaseAdapterItem;
import com.melrador.kingdate.util.DensityUtils;
import com.melrador.gj.rx.ViewClicks;
import com.app.kingdate.R;
import com.melrador.kingdate.model.BaseModel;
import com.melrador.kingdate.model.VideoInfo;
import com.app.kingdate.widget.PreviewVideoView;

public class VideoItem extends BaseAdapterItem<BaseModel> {
    @BindView(R.id.video_view)
    public PreviewVideoView mVideoView;

    public View.OnClickListener clickListener;

    public int size;

	public VideoItem(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void handleData(BaseModel item, int position) {
        rootView.setTag(item);
        // For any other BaseModel the path is left unchanged, so a reused row keeps the video it
        // showed before.
        if (item instanceof VideoInfo){
            VideoInfo videoInfo = (VideoInfo) item;
            mVideoView.setVideoPath(videoInfo.url);
        }

    }

    @Override
    public void setViews() {
        super.setViews();
        ViewClicks.setDebouncedClickListener(rootView,clickListener);
        // Only the video view is resized; the row root keeps its layout size.
        size = DensityUtils.dp(60.0F);
        ViewGroup.LayoutParams params = mVideoView.getLayoutParams();
        params.width = params.height = size;
        mVideoView.setLayoutParams(params);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_old_video;
    }
}
