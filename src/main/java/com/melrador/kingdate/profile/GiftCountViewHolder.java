/*
 * Renders one GiftRecord as a grid cell that shows the gift image and a localized caption built
 * from the gift's name and count. setViews converts the image size to pixels once per holder, and
 * handleData reuses that value on every bind, so setViews has to run before handleData.
 */
package com.melrador.kingdate.profile;

import android.content.Context;
import android.widget.TextView;

import butterknife.BindView;

import com.melrador.fg.adssf.gscsa.BaseAdapterItem;
import com.melrador.imageloader.ImageLoader;
import com.melrador.kingdate.R;
import com.melrador.kingdate.helper.ChineseConverter;
import com.melrador.kingdate.ae.data.model.GiftRecord;
import info.evnemex.image.LJImageView;
import com.melrador.kingdate.util.DensityUtils;

public class GiftCountViewHolder extends BaseAdapterItem<GiftRecord> {
    /**
     * Pixel side of the square image request, converted from 67dp in setViews; it stays 0 until
     * setViews runs.
     */
    public int imageSize;
    @BindView(R.id.iv_gift)
    public LJImageView mIvGift;
    @BindView(R.id.tv_name_count)
    public TextView mTvNameCount;

    /**
     * Used only to read the gift_count format string.
     */
    public Context context;

    public GiftCountViewHolder(Context context) {
        this.context = context;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_gift_count;
    }

    @Override
    public void setViews() {
        super.setViews();
        imageSize = DensityUtils.dp2px(67.0F);
    }

    @Override
    public void handleData(GiftRecord giftRecord, int position) {
        // Tags the root view with its record so click handlers can read it back with getTag.
        rootView.setTag(giftRecord);
        ImageLoader.loadImage(mIvGift, giftRecord.url, imageSize, imageSize);
        // Fills gift_count with the locale-converted title as the first argument and the count as
        // the second.
        mTvNameCount.setText(String.format(context.getString(R.string.gift_count), ChineseConverter.getInstance().convertForLocale(giftRecord.title), giftRecord.count));

    }
}
