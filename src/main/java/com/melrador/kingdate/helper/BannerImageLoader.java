package com.melrador.kingdate.helper;

import android.content.Context;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melrador.imageloader.ImageLoader;

/**
 * 轮播图图片加载器
 * Banner image loader: each page is a Fresco view that loads its url resized to the size given
 * here (the banner's size).
 */
public class BannerImageLoader extends com.youth.banner.loader.ImageLoader {
    public int width;
    public int height;

    public BannerImageLoader(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public ImageView createImageView(Context context) {
        // Fresco's default scale type of the image is centerCrop, as a banner needs
        return new SimpleDraweeView(context);
    }

    /**
     * path is the image url; a null path leaves the page empty.
     */
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        if (path == null || !(imageView instanceof SimpleDraweeView)) {
            return;
        }
        ImageLoader.loadImage((SimpleDraweeView) imageView, String.valueOf(path), width, height);
    }
}
