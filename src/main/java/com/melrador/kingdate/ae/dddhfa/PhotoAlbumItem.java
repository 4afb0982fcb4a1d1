/*
 * Renders one cell of a three-column photo grid: setViews sizes the image square and attaches the
 * click and long-click listeners, then handleData loads each bound model into it. The model is
 * stored as the root view's tag so the shared listeners can tell which cell was touched. Only
 * Image models get a picture; for other BaseModel types only the tag is set.
 */
package com.melrador.kingdate.ae.dddhfa;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.melrador.fg.adssf.gscsa.BaseAdapterItem;
import com.melrador.kingdate.util.DensityUtils;
import com.melrador.gj.rx.ViewClicks;
import com.melrador.imageloader.ImageLoader;
import com.app.kingdate.R;
import com.melrador.kingdate.model.BaseModel;
import com.melrador.kingdate.ae.data.model.Image;
import info.evnemex.image.LJImageView;

public class PhotoAlbumItem extends BaseAdapterItem<BaseModel> {
    @Override
    public int getLayoutResId() {
        return R.layout.item_photo_album;
    }
    @BindView(R.id.iv_photoAlbum)
    public LJImageView mPhotoAlbum;
    public int itemSize;
    public View.OnClickListener clickListener;
    public View.OnLongClickListener longClickListener;

    public PhotoAlbumItem(Context activity, View.OnClickListener clickListener, View.OnLongClickListener longClickListener){
        this.clickListener = clickListener;
        this.longClickListener = longClickListener;
    }

    @Override
    public void handleData(BaseModel item, int position) {
        rootView.setTag(item);
        // itemSize is only set in setViews, so until that has run these loads use a size of 0.
        if (item instanceof Image) {
            Image image = (Image) item;
            // An id of "-1" shows the ic_add_picture drawable instead of a photo.
            if (TextUtils.equals(image.id, "-1")) {
                ImageLoader.loadResource(mPhotoAlbum, R.drawable.ic_add_picture, itemSize, itemSize);
            } else {
                if (image.status == -1) {//!-1是已经上传地址  -1 是本地地址
                    ImageLoader.loadUrl(mPhotoAlbum,
                            "file://" + image.url, itemSize, itemSize);
                } else {
                    ImageLoader.loadUrl(mPhotoAlbum, image.url, itemSize, itemSize);
                }
            }
        }
    }

    @Override
    public void setViews() {
        super.setViews();
        ViewClicks.setDebouncedClickListener(rootView, clickListener);
        rootView.setOnLongClickListener(longClickListener);
        // Three cells per row after 20dp is taken from the screen width; with a 1080 px screen and
        // dp2px(20) returning 60, itemSize is (1080 - 60) / 3 = 340.
        itemSize = (DensityUtils.getScreenWidth() - DensityUtils.dp2px(20.0F)) / 3;
        ViewGroup.LayoutParams params = mPhotoAlbum.getLayoutParams();
        params.width = params.height = itemSize;
        mPhotoAlbum.setLayoutParams(params);
    }
}
