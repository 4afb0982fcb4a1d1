/*
 * Shows one album photo in a fixed 115 × 130 dp cell with a status overlay on top. setViews sizes
 * the photo and attaches the click listeners once. handleData loads the image at that size and
 * shows the overlay for every status except 1. itemWidth is written in setViews and read in
 * handleData, so setViews has to run first.
 */
package com.melrador.kingdate.profile;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.melrador.fg.adssf.gscsa.BaseAdapterItem;
import com.melrador.gj.rx.ViewClicks;
import com.melrador.imageloader.ImageLoader;
import com.melrador.kingdate.util.DensityUtils;
import com.melrador.kingdate.R;
import com.melrador.kingdate.ae.data.model.Image;
import info.evnemex.image.LJImageView;

public class AlbumPhotoHolder extends BaseAdapterItem<Image> {

    @BindView(R.id.photo_album)
    public LJImageView mPhotoAlbum;
    @BindView(R.id.tv_status)
    public TextView mTvStatus;
    @BindView(R.id.rl_bg)
    public RelativeLayout mRlBg;

    /**
     * Set only by the two-argument constructor; setViews attaches it only when it is non-null.
     */
    public View.OnLongClickListener longClickListener;
    public View.OnClickListener clickListener;
    /**
     * Cell width in pixels, from 115 dp; zero until setViews runs.
     */
    public int itemWidth;

    public AlbumPhotoHolder(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public AlbumPhotoHolder(View.OnClickListener clickListener, View.OnLongClickListener longClickListener){
        this.clickListener = clickListener;
        this.longClickListener = longClickListener;
    }

    @Override
    public void handleData(Image image, int position) {
        rootView.setTag(image);
        if(image.status == -1){
            ImageLoader.loadImage(mPhotoAlbum,"file://"+ image.url, itemWidth, DensityUtils.dpToPx(130.0F));
        }else {
            ImageLoader.loadImage(mPhotoAlbum, image.url, itemWidth, DensityUtils.dpToPx(130.0F));
        }

        // The overlay gets the same itemWidth by 130 dp size as the photo, so it covers it
        // exactly.
        ViewGroup.LayoutParams layoutParams = mRlBg.getLayoutParams();
        layoutParams.width = itemWidth;
        layoutParams.height = DensityUtils.dpToPx(130.0F);
        mRlBg.setLayoutParams(layoutParams);

        // Status 1 hides the overlay; 0 shows the checking text; 2, -1 and any other value show
        // the danger text.
        if(image.status ==1){
            mRlBg.setVisibility(View.GONE);
        }else {
            mRlBg.setVisibility(View.VISIBLE);
            if(image.status == 2){
                mTvStatus.setText(R.string.status_danger);
            }else if(image.status == 0){
                mTvStatus.setText(R.string.status_checking);
            }else {
                mTvStatus.setText(R.string.status_danger);
            }
        }

    }

    @Override
    public int getLayoutResId() {
        return R.layout.view_photo_album;
    }

    @Override
    public void setViews() {
        super.setViews();
        ViewClicks.setDebouncedClickListener(rootView, clickListener);
        if(longClickListener !=null){
            rootView.setOnLongClickListener(longClickListener);
        }
        // Must be set before any handleData call, which reads itemWidth both for the image request
        // and for the overlay size.
        itemWidth = DensityUtils.dpToPx(115.0F);
        ViewGroup.LayoutParams layoutParams = mPhotoAlbum.getLayoutParams();
        layoutParams.width = itemWidth;
        layoutParams.height = DensityUtils.dpToPx(130.0F);
        mPhotoAlbum.setLayoutParams(layoutParams);
    }

}
