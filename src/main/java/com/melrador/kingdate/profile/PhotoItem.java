/*
 * A photo-grid list item: it binds an Image to an image view and hands clicks to listeners the
 * owner supplies. handleData stores the model as the root view's tag, so those listeners can tell
 * which photo was touched.
 */
package com.melrador.kingdate.profile;

import android.view.View;

import butterknife.BindView;

import com.melrador.fg.adssf.gscsa.BaseAdapterItem;
import com.melrador.gj.rx.ViewClicks;
import com.melrador.imageloader.ImageLoader;
import com.melrador.kingdate.R;
import com.melrador.kingdate.ae.data.model.Image;
import com.melrador.kingdate.util.DensityUtils;
import info.evnemex.image.LJImageView;

public class PhotoItem extends BaseAdapterItem<Image> {

    @BindView(R.id.iv_image)
    public LJImageView mIvImage;
    public View.OnClickListener clickListener;
    public View.OnLongClickListener longClickListener;

    public PhotoItem(View.OnClickListener clickListener,
                     View.OnLongClickListener longClickListener) {
        this.clickListener = clickListener;
        this.longClickListener = longClickListener;
    }

    @Override
    public void handleData(Image model, int position) {
        // The tag is set before loading, so it always matches the currently bound model when views
        // are recycled.
        rootView.setTag(model);
        // Only the value 1 gets the blurred load; every other value loads the image plainly. Both
        // paths request an 85×110 dp size converted to pixels.
        if (model.isblurry == 1) {
            ImageLoader.loadBlurImage(mIvImage, model.url, DensityUtils.dp2px(85.0F), DensityUtils.dp2px(110.0F));
        } else {
            ImageLoader.loadImage(mIvImage, model.url, DensityUtils.dp2px(85.0F), DensityUtils.dp2px(110.0F));
        }
    }

    @Override
    public void setViews() {
        super.setViews();
        // The click goes through a debounced listener, but the long click is attached directly.
        ViewClicks.setDebouncedClickListener(rootView, clickListener);
        rootView.setOnLongClickListener(longClickListener);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_photo;
    }
}
