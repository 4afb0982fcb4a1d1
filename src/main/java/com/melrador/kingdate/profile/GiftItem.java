/*
 * Shows one received gift in a grid cell: its image, title, price, sender line and count. It also
 * sizes the cell to a third of the screen width, less 40 dp, so three cells fit across a row.
 */
package com.melrador.kingdate.profile;

import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.melrador.fg.adssf.gscsa.BaseAdapterItem;
import com.melrador.kingdate.util.AppContext;
import com.melrador.kingdate.util.DensityUtils;
import com.melrador.imageloader.ImageLoader;
import com.melrador.kingdate.R;
import com.melrador.kingdate.R2;
import com.melrador.kingdate.ae.data.model.GiftRecord;
import info.evnemex.image.LJImageView;

public class GiftItem extends BaseAdapterItem<GiftRecord> {

    @BindView(R2.id.image_gift)
    public LJImageView mImageGift;
    @BindView(R2.id.rl_gift)
    public RelativeLayout mRlGift;
    @BindView(R2.id.tv_gift_name)
    public TextView mTvGiftName;
    @BindView(R2.id.tv_gift_price)
    public TextView mTvGiftPrice;

    @BindView(R2.id.describe)
    public TextView mDescribe;
    @BindView(R2.id.tv_gift_count)
    public TextView mTvGiftCount;


    @Override
    public int getLayoutResId() {
        return R.layout.adapter_gift_list;
    }

    @Override
    public void handleData(GiftRecord giftRecord, int position) {
        // The record is stored as the root view's tag, so code holding only the view can get the
        // gift back.
        rootView.setTag(giftRecord);
        // The image is requested at 55 by 75 dp, converted to pixels.
        ImageLoader.loadImage(mImageGift, giftRecord.url, DensityUtils.dp2px(55.0F), DensityUtils.dp2px(75.0F));
        // The price and sender lines use string resources as format patterns. Each pattern needs a
        // placeholder that matches the value passed, or String.format throws.
        mTvGiftPrice.setText(String.format(AppContext.getContext().getString(R.string.gift_price_string2), giftRecord.price));
        mDescribe.setText(String.format(AppContext.getContext().getString(R.string.describe), giftRecord.sendnickname));
        mTvGiftName.setText(giftRecord.title);
        // A count of 3 is shown as X3.
        mTvGiftCount.setText("X" + giftRecord.count);
    }

    @Override
    public void setViews() {
        super.setViews();
        // On a 1080 px wide screen at density 3, the width is (1080 − 120) / 3 = 320 px. Integer
        // division drops any remainder.
        int itemLayoutWidth = (DensityUtils.getScreenWidth() - DensityUtils.dp2px(40.0F)) / 3;   //其中占三分之一
        ViewGroup.LayoutParams lp = mRlGift.getLayoutParams();
        lp.width = itemLayoutWidth;
        mRlGift.setLayoutParams(lp);

        // The root gets the same width as the inner layout, so both fill exactly one column.
        ViewGroup.LayoutParams rootLp = rootView.getLayoutParams();
        rootLp.width = itemLayoutWidth;
        rootView.setLayoutParams(rootLp);
    }
}
