/*
 * Base for turning items of type T into Fresco image views. createView builds one styled view, and
 * each subclass must implement bindView to fill it for a given item and position. prepareItems is
 * an optional hook that does nothing by default.
 */
package com.melrador.kingdate.ae.dynamic.view;

import android.content.Context;

import com.melrador.kingdate.R;
import info.evnemex.image.LJImageView;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;

import java.util.List;

public abstract class ImageViewFactory<T> {

    public abstract void bindView(Context context, LJImageView imageView, T t, int position);

    public void prepareItems(Context context, int viewType, List<T> items, int position) {
    }

    public LJImageView createView(Context context) {
        // Each created view is a PressTintImageView, so it also tints while pressed.
        LJImageView ImageView = new PressTintImageView(context);
        // 设置占位图
        GenericDraweeHierarchyBuilder hierarchyBuilder =
                new GenericDraweeHierarchyBuilder(context.getResources());
        // Images fade in over 300 ms, and the placeholder shows until they load. Corners are
        // rounded by 8 pixels, and center-crop scaling fills the view.
        hierarchyBuilder.setFadeDuration(300);
        hierarchyBuilder.setPlaceholderImage(context.getResources()
                .getDrawable(R.drawable.dz_buw));
        RoundingParams params = new RoundingParams();
        params.setCornersRadius(8.0F);
        hierarchyBuilder.setRoundingParams(params);
        hierarchyBuilder.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
        ImageView.setHierarchy(hierarchyBuilder.build());
        return ImageView;
    }
}
