/*
 * Binds one cell in the gift picker grid. setViews computes the image size of 60×67 dp and
 * attaches the debounced click listener to the cell root. handleData tags the root with the gift
 * so the listener can identify it. It then shows the gift image, name and formatted price, and
 * marks the cell selected or not.
 */
package com.melrador.kingdate.ae.chat.holder;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.melrador.fg.adssf.gscsa.BaseAdapterItem;
import com.melrador.gj.rx.ViewClicks;
import com.melrador.imageloader.ImageLoader;
import com.melrador.kingdate.ae.data.model.GiftRecord;
import com.melrador.kingdate.ae.data.model.MessageMarker;
import com.melrador.kingdate.util.DensityUtils;
import info.evnemex.image.LJImageView;

public class GiftItemHolder extends BaseAdapterItem<MessageMarker> {

    @BindView(2131230973)
    public LJImageView mItemGiftImage;
    @BindView(2131231208)
    public TextView mStrokeTv;
    @BindView(2131231015)
    public LJImageView mIvSuperscript;
    @BindView(2131231059)
    public TextView mMarkBagTv;
    @BindView(2131230976)
    public TextView mItemGiftText;
    @BindView(2131230974)
    public FrameLayout mItemGiftImageLayout;
    /**
     * Pixel sizes for the gift image. Both stay 0 until setViews computes them.
     */
    public int imageHeight, imageWidth;
    @BindView(2131230975)
    public TextView mItemGiftName;
    public Context context;
    public View.OnClickListener clickListener;


    public GiftItemHolder(Context context, View.OnClickListener clickListener) {
        this.context = context;
        this.clickListener = clickListener;
    }

    @Override
    public void handleData(MessageMarker markerGift, int position) {
        rootView.setTag(markerGift);
        // Items must be GiftRecord instances, otherwise this cast throws.
        GiftRecord gift = (GiftRecord) markerGift;
        // The bag label and the superscript icon are hidden on every bind, so a recycled cell
        // never keeps them from an earlier item.
        mMarkBagTv.setVisibility(View.GONE);
        // Selection is shown twice, through this background resource and through setSelected
        // below. Both read is_selected, so they always agree.
        mItemGiftImageLayout.setBackgroundResource(gift.is_selected ? 2131165613 : 2131034252);
        if (gift.is_selected) {
            ImageLoader.loadItemImage(mItemGiftImage, gift.url, imageWidth, imageHeight);
        } else {
            ImageLoader.loadItemImage(mItemGiftImage, gift.url, imageWidth, imageHeight);
        }
        mItemGiftText.setVisibility(View.VISIBLE);
        mItemGiftName.setText(gift.title);
        // The price goes into a resource format string as its only argument.
        mItemGiftText.setText(String.format(context.getString(2131689874), gift.price));
        mItemGiftImageLayout.setSelected(gift.is_selected);

        mIvSuperscript.setVisibility(View.GONE);
    }

    @Override
    public int getLayoutResId() {
        return 2131427421;
    }

    @Override
    public void setViews() {
        super.setViews();
        DensityUtils.dp2px(context, 38.0F);
        imageWidth = DensityUtils.dp2px(60.0F);
        imageHeight = DensityUtils.dp2px(67.0F);
        ViewClicks.setDebouncedClickListener(rootView, clickListener);
    }
}
