/*
 * Binds one GiftRecord into a row with an image, name, price, description, time and a send button.
 * handleData tags both the root view and the button with the record so the shared click listener
 * can recover it. It picks the description text and the timestamp by whether the record carries a
 * sender nickname. setViews attaches the listener passed in by the fragment to the send button
 * only.
 */
package com.melrador.kingdate.profile;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.melrador.fg.adssf.gscsa.BaseAdapterItem;
import com.melrador.imageloader.ImageLoader;
import com.melrador.kingdate.R;
import com.melrador.kingdate.helper.ChineseConverter;
import com.melrador.kingdate.ae.data.model.GiftRecord;
import info.evnemex.image.LJImageView;
import com.melrador.kingdate.util.AppContext;
import com.melrador.kingdate.util.DateUtil;
import com.melrador.kingdate.util.DensityUtils;
import com.melrador.gj.rx.ViewClicks;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public class GiftViewHolder extends BaseAdapterItem<GiftRecord> {

    @BindView(R.id.image_gift)
    public LJImageView mImageGift;
    @BindView(R.id.tv_gift_name)
    public TextView mTvGiftName;
    @BindView(R.id.tv_gift_price)
    public TextView mTvGiftPrice;
    @BindView(R.id.describe)
    public TextView mDescribe;
    @BindView(R.id.gift_time)
    public TextView mGiftTime;
    @BindView(R.id.send_gift)
    public QMUIRoundButton mSendGift;

    public View.OnClickListener clickListener;

    public GiftViewHolder(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_gift;
    }

    @Override
    public void handleData(GiftRecord gift, int position) {
        rootView.setTag(gift);
        // GiftListFragment's listener reads this tag, so it must be reset on every bind as rows
        // are recycled.
        mSendGift.setTag(gift);

        mTvGiftName.setText(gift.title);
        // Fills the charm_count format string with the price.
        mTvGiftPrice.setText(String.format(AppContext.getContext().getString(R.string.charm_count), gift.price));
        // Requests the image at 69dp by 78dp, converted to pixels on every bind.
        ImageLoader.loadImage(mImageGift, gift.url, DensityUtils.dp2px(69.0F), DensityUtils.dp2px(78.0F));

        // A non-empty sendnickname selects the text naming the sender and the gettime timestamp.
        // Otherwise the row names getnickname and uses sendtime.
        if (!TextUtils.isEmpty(gift.sendnickname)) {
            mDescribe.setText(String.format(AppContext.getContext().getString(R.string.desc_get_gift), ChineseConverter.getInstance().convertForLocale(gift.sendnickname)));
            // Seconds are multiplied by 1000L to give milliseconds. The long literal makes the
            // product a long, so a seconds value of 2000000000 becomes 2000000000000 instead of
            // overflowing an int.
            mGiftTime.setText(DateUtil.format(gift.gettime * 1000L));
            mSendGift.setText(R.string.send_gift_again);
        } else {
            mDescribe.setText(String.format(AppContext.getContext().getString(R.string.desc_send_gift), ChineseConverter.getInstance().convertForLocale(gift.getnickname)));
            mGiftTime.setText(DateUtil.format(gift.sendtime * 1000L));
            mSendGift.setText(R.string.send_gift_again);
        }

    }

    @Override
    public void setViews() {
        super.setViews();
        // Only the send button gets the listener, so taps elsewhere on the row are not handled
        // here.
        ViewClicks.setDebouncedClickListener(mSendGift, clickListener);
    }
}
