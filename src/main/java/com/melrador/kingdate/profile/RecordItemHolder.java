/*
 * Renders one OtherPayItem row: a time, a type label and icon, a signed amount, and for some rows
 * a gift image with a count or a status text. handleData tags the root view with the item, hides
 * the gift views and converts the time from seconds to milliseconds. It then branches on type: 3
 * is a gift row with income, 4 a withdrawal whose look depends on status, 5 a refund and 6 a
 * deduction. Every other type is shown as income.
 */
package com.melrador.kingdate.profile;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.melrador.fg.adssf.gscsa.BaseAdapterItem;
import com.melrador.kingdate.util.AppContext;
import com.melrador.kingdate.util.DateUtil;
import com.melrador.kingdate.util.DensityUtils;
import com.melrador.imageloader.ImageLoader;
import com.melrador.kingdate.R;
import com.melrador.kingdate.ui.profile.bean.OtherPayItem;
import info.evnemex.image.LJImageView;

public class RecordItemHolder extends BaseAdapterItem<OtherPayItem> {

    @BindView(R.id.tv_type)
    public TextView mTvType;

    @BindView(R.id.iv_gift)
    public LJImageView mIvGift;

    @BindView(R.id.tv_gift_count)
    public TextView mTvGiftCount;

    @BindView(R.id.tv_time)
    public TextView mTvTime;

    @BindView(R.id.tv_status)
    public TextView mTvStatus;

    @BindView(R.id.tv_money_count)
    public TextView mTvMoneyCount;

    @BindView(R.id.iv_left)
    public ImageView mIvLeft;

    @Override
    public int getLayoutResId() {
        return R.layout.account_holder_record_item;
    }

    @Override
    public void handleData(OtherPayItem data, int position) {
        // The tag lets code that holds the row view read the item back.
        rootView.setTag(data);
        // The gift views start hidden, and only type 3 shows them again.
        mIvGift.setVisibility(View.GONE);
        mTvGiftCount.setVisibility(View.GONE);

        // time is a string of seconds, and Long.parseLong throws NumberFormatException on a null
        // or non-numeric value; for example, "60" becomes 60000 ms.
        final String dateStr = DateUtil.formatDateTime(Long.parseLong(data.time) * 1000);
        mTvTime.setText(dateStr);

        if (data.type == 3) {
            // gift_call is a format string filled with giftName.
            String format = String.format(AppContext.getContext().getString(R.string.gift_call), data.giftName);
            mTvType.setText(format);
            mIvGift.setVisibility(View.VISIBLE);
            mTvGiftCount.setVisibility(View.VISIBLE);

            mIvLeft.setImageResource(R.drawable.account_gift_coin);
            ImageLoader.loadImage(mIvGift, data.giftIcon, DensityUtils.dp2px(16), DensityUtils.dp2px(18));

            // Count and amount get literal prefixes, so giftCount 2 shows "x2" and income 10 shows
            // "+10".
            mTvGiftCount.setText(String.format("x%s", data.giftCount));

            mTvMoneyCount.setTextColor(ContextCompat.getColor(AppContext.getContext(), R.color.color_FF4C80));
            mTvMoneyCount.setText(String.format("+%s", data.income));
            mTvMoneyCount.setTextSize(14);
            mTvStatus.setVisibility(View.GONE);
        } else if (data.type == 4) {
            mTvType.setText(R.string.withdraw);
            mIvLeft.setImageResource(R.drawable.account_withdraw);

            // Statuses 1 and 3 show a status label with the amount at size 12, and status 2 hides
            // the label at size 14; any other status leaves the amount and status views as they
            // were.
            if (data.status == 1) {
                //审核中
                mTvMoneyCount.setVisibility(View.VISIBLE);
                mTvStatus.setTextColor(ContextCompat.getColor(AppContext.getContext(), R.color.color_e4d067));
                mTvMoneyCount.setTextColor(ContextCompat.getColor(AppContext.getContext(), R.color.color_1E1E1E));
                mTvMoneyCount.setText(String.format("-%s", data.expense));
                mTvMoneyCount.setTextSize(12);
                mTvStatus.setVisibility(View.VISIBLE);
                mTvStatus.setText(R.string.under_process);
            } else if (data.status == 2) {
                mTvMoneyCount.setTextColor(ContextCompat.getColor(AppContext.getContext(), R.color.color_999999));
                mTvMoneyCount.setText(String.format("-%s", data.expense));
                mTvMoneyCount.setTextSize(14);
                mTvStatus.setVisibility(View.GONE);
            } else if (data.status == 3) {
                //审核不通过
                mTvStatus.setVisibility(View.VISIBLE);
                mTvStatus.setTextColor(ContextCompat.getColor(AppContext.getContext(), R.color.color_FF0035));
                mTvStatus.setTextSize(14);
                mTvMoneyCount.setTextColor(ContextCompat.getColor(AppContext.getContext(), R.color.color_1E1E1E));
                mTvMoneyCount.setText(String.format("-%s", data.expense));
                mTvMoneyCount.setTextSize(12);
                mTvStatus.setText(R.string.refused);
            }
        } else if (data.type == 5) {
            // Refunds use the same colour, plus sign and income field as the default income
            // branch.
            mTvType.setText(R.string.refund);
            mIvLeft.setImageResource(R.drawable.account_refund);
            mTvMoneyCount.setTextColor(ContextCompat.getColor(AppContext.getContext(), R.color.color_FF4C80));
            mTvMoneyCount.setText(String.format("+%s", data.income));
            mTvMoneyCount.setTextSize(14);
            mTvStatus.setVisibility(View.GONE);
        } else if (data.type == 6) {
            // Deductions use the grey colour and minus sign of a completed withdrawal.
            mTvType.setText(R.string.deduction);
            mIvLeft.setImageResource(R.drawable.account_deduction);
            mTvMoneyCount.setTextColor(ContextCompat.getColor(AppContext.getContext(), R.color.color_999999));
            mTvMoneyCount.setText(String.format("-%s", data.expense));
            mTvMoneyCount.setTextSize(14);
            mTvStatus.setVisibility(View.GONE);
        } else {
            // Every type not matched above, including 0, 1 and 2, is shown as income with a plus
            // sign.
            mTvType.setText(R.string.income);
            mIvLeft.setImageResource(R.drawable.account_income);
            mTvMoneyCount.setTextColor(ContextCompat.getColor(AppContext.getContext(), R.color.color_FF4C80));
            mTvMoneyCount.setText(String.format("+%s", data.income));
            mTvMoneyCount.setTextSize(14);
            mTvStatus.setVisibility(View.GONE);
        }
    }
}
