/*
 * Grid cell that shows a square video preview one third of the screen wide and forwards clicks to
 * a shared listener. The cell's model is left on the root view as its tag.
 */
package com.melrador.kingdate.ae.dddhfa;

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

public  class VideoItem  extends BaseAdapterItem<BaseModel> {
     public View.OnClickListener clickListener;
    public int itemWidth;
    @BindView(R.id.video)
    public PreviewVideoView mVideoView;



    public  VideoItem(View.OnClickListener clickListener) {

        this.clickListener = clickListener;

    }
    @Override
    public void handleData(BaseModel imageWraper, int position) {

        rootView.setTag(imageWraper);
        // Only VideoInfo sets a path; other models leave whatever path the reused view already
        // had.
        if (imageWraper instanceof VideoInfo) {
            VideoInfo spcImage = (VideoInfo) imageWraper;
            mVideoView.setVideoPath(spcImage.url);
        }
    }

    @Override
    public void setViews() {
        super.setViews();
        ViewClicks.setDebouncedClickListener(rootView, clickListener);
        // Three columns after 20 dp of gaps; for example, a 1080 px screen at density 3 gives
        // (1080 - 60) / 3 = 340 px, used for both width and height.
        itemWidth = (DensityUtils.getScreenWidth() - DensityUtils.dp2px(10 + 5 + 5)) / 3;
        ViewGroup.LayoutParams layoutParams = mVideoView.getLayoutParams();
        layoutParams.width = itemWidth;
        layoutParams.height = itemWidth;
        mVideoView.setLayoutParams(layoutParams);

    }

    @Override
    public int getLayoutResId() {
        return R.layout.app_item_video;
    }


}
