/*
 * Shows an image cell of fixed 115 × 130 dp. Its only per-item work is tagging the root view with
 * its Image, so the shared click listener attached in setViews can read which image was tapped.
 * Sizing is done once at setup, since every item uses the same size.
 */
package com.melrador.kingdate.profile;

import android.view.View;
import android.view.ViewGroup;

import com.melrador.fg.adssf.gscsa.BaseAdapterItem;
import com.melrador.gj.rx.ViewClicks;
import com.melrador.kingdate.util.DensityUtils;
import com.melrador.kingdate.R;
import com.melrador.kingdate.ae.data.model.Image;

public class ImageItemHolder extends BaseAdapterItem<Image> {

    public View.OnClickListener clickListener;
    public int itemWidth;

    public ImageItemHolder(View.OnClickListener clickListener){
        this.clickListener = clickListener;
    }

    @Override
    public void handleData(Image image, int position) {
        rootView.setTag(image);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.view_media_image;
    }

    @Override
    public void setViews() {
        super.setViews();
        ViewClicks.setDebouncedClickListener(rootView, clickListener);
        itemWidth = DensityUtils.dpToPx(115.0F);
        // Edits the root's own layout params, so the root must already carry params when setViews
        // runs.
        ViewGroup.LayoutParams layoutParams = rootView.getLayoutParams();
        layoutParams.width = itemWidth;
        layoutParams.height = DensityUtils.dpToPx(130.0F);
        rootView.setLayoutParams(layoutParams);

    }
}
