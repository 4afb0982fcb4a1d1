/*
 * Shows one media tile with a delete icon. setViews wires two debounced listeners and fixes the
 * sizes of the tile and the inner image. handleData then loads the picture into mPhotoAlbum at
 * that size. The tile and the delete icon carry the same BaseModel tag, so either listener can
 * recover the entry. An Image with id "-1" shows the add-picture drawable, and an entry of either
 * type with status -1 is loaded from a local path.
 */
package com.app.kingdate.widget.dialog.item;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.melrador.fg.adssf.gscsa.BaseAdapterItem;
import com.melrador.kingdate.util.DensityUtils;
import com.melrador.gj.rx.ViewClicks;
import com.melrador.imageloader.ImageLoader;
import com.app.kingdate.R;
import com.melrador.kingdate.model.BaseModel;
import com.melrador.kingdate.model.PhotoInfo;
import com.melrador.kingdate.ae.data.model.Image;
import info.evnemex.image.LJImageView;

public class PhotoItem extends BaseAdapterItem<BaseModel> {
    @BindView(R.id.photo_album)
    public LJImageView mPhotoAlbum;
    @BindView(R.id.iv_delete)
    public ImageView mIvDelete;

    public View.OnClickListener clickListener,deleteListener;
    public int size;

    public PhotoItem(Context context, View.OnClickListener clickListener,View.OnClickListener deleteListener) {
        this.clickListener = clickListener;
        this.deleteListener = deleteListener;
    }

    @Override
    public void handleData(BaseModel item, int position) {
        rootView.setTag(item);
        // The delete icon needs its own tag because its listener receives the icon, not the row.
        mIvDelete.setTag(item);
        // Media other than an Image or a PhotoInfo loads nothing into the tile.
        if (item instanceof Image){
            Image image = (Image) item;
            // TextUtils.equals also copes with a null id without throwing.
            if (TextUtils.equals(image.id,"-1")){
                ImageLoader.loadResource(mPhotoAlbum, R.drawable.ic_add_picture,size,size);
            }else if (image.status==-1){//本地文件
                ImageLoader.loadUrl(mPhotoAlbum, "file://" + image.url,size,size);
            }else{
                ImageLoader.loadUrl(mPhotoAlbum, image.url,size,size);
            }
        } else if (item instanceof PhotoInfo) {
            PhotoInfo photo = (PhotoInfo) item;
            // The same local-path rule as for Image applies here, without the add-picture case.
            ImageLoader.loadUrl(mPhotoAlbum, photo.status == -1 ? "file://" + photo.url : photo.url, size, size);
        }
    }

    @Override
    public void setViews() {
        super.setViews();
        ViewClicks.setDebouncedClickListener(rootView,clickListener);
        ViewClicks.setDebouncedClickListener(mIvDelete,deleteListener);
        // handleData loads images at this size, so it depends on setViews having run first.
        size = DensityUtils.dp(70.0F);
        ViewGroup.LayoutParams params = rootView.getLayoutParams();
        params.width = params.height = size;
        rootView.setLayoutParams(params);
        ViewGroup.LayoutParams params2 = mPhotoAlbum.getLayoutParams();
        // The image is inset on both axes: a tile of dp(70) holds an image of dp(70) minus dp(10),
        // which leaves a margin inside the tile.
        params2.height = size-DensityUtils.dp(10.0F);
        params2.width = size-DensityUtils.dp(10.0F);
        mPhotoAlbum.setLayoutParams(params2);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_old_photo;
    }
}
