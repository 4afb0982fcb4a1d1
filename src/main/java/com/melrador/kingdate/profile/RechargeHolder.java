/*
 * Renders one PriceItem as a row in the recharge list and forwards row clicks to a listener
 * supplied by the owner. setViews attaches that listener to the row's root view through a
 * debounced click helper. handleData stores the item as the root view's tag before filling the
 * views, so the listener can read the clicked item back from the tag. A count of -1 marks a
 * custom-amount row that only shows a resized label. Counts 1, 2 and 3 pick month, quarter or year
 * texts and a background that depends on selection.
 */
package com.melrador.kingdate.profile;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.melrador.fg.adssf.gscsa.BaseAdapterItem;
import com.melrador.gj.rx.ViewClicks;
import com.melrador.kingdate.R;
import com.melrador.kingdate.ui.profile.bean.PriceItem;
import com.melrador.kingdate.util.AppContext;

public class RechargeHolder extends BaseAdapterItem<PriceItem> {

    @BindView(R.id.tv_describe) public TextView mTvDescribe;
    @BindView(R.id.tv_count) public TextView mTvCount;
    @BindView(R.id.rl_vip) public RelativeLayout mRlVip;
    @BindView(R.id.tv_money) public TextView mTvMoney;
    @BindView(R.id.tv_test) public TextView mTvTest;


    public View.OnClickListener clickListener;

    public RechargeHolder(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override public int getLayoutResId() {
        return R.layout.layout_adapter_recharge;
    }

    @Override public void setViews() {
        super.setViews();

            ViewClicks.setDebouncedClickListener(rootView, clickListener);

    }

    @Override
    public void handleData(PriceItem priceItem, int i) {
        // The tag is set on every bind, including the -1 case, so a recycled row never reports the
        // previous item.
        rootView.setTag(priceItem);

        // In this branch only mTvMoney changes; the other views keep whatever an earlier bind of
        // this recycled row set.
        if (priceItem.count == -1){
            String byCustomize = AppContext.getContext().getString(R.string.by_customize);

            SpannableString ss = new SpannableString(byCustomize);
            // Passing true makes the size 18 dip, and the span covers the whole label.
            ss.setSpan(new AbsoluteSizeSpan(18, true), 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            mTvMoney.setText(ss);
        }else {
            // Stays empty for counts other than 1, 2 or 3; background, description and color then
            // keep their earlier values, while the format below still runs with an empty period.
            String MonthVIP = "";
            if (priceItem.count == 1){
                MonthVIP = AppContext.getContext().getString(R.string.month);
                // isSelected chooses between two drawables, and all three periods use the same
                // pair.
                mRlVip.setBackgroundResource(priceItem.isSelected ? R.drawable.shape_month1_no : R.drawable.shape_month1);
                String endTime = AppContext.getContext().getString(R.string.month_vip);
                mTvDescribe.setText(endTime);
                mTvCount.setTextColor(ContextCompat.getColor(AppContext.getContext(), R.color.white));
            }else if (priceItem.count == 2){
                MonthVIP = AppContext.getContext().getString(R.string.quarter);
                mRlVip.setBackgroundResource(priceItem.isSelected ? R.drawable.shape_month1_no : R.drawable.shape_month1);
                String endTime = AppContext.getContext().getString(R.string.quarter_vip);
                mTvDescribe.setText(endTime);
                mTvCount.setTextColor(ContextCompat.getColor(AppContext.getContext(), R.color.white));
            }else if (priceItem.count == 3){
                MonthVIP = AppContext.getContext().getString(R.string.year);
                mRlVip.setBackgroundResource(priceItem.isSelected ? R.drawable.shape_month1_no : R.drawable.shape_month1);
                String endTime = AppContext.getContext().getString(R.string.years_vip);
                mTvDescribe.setText(endTime);
                mTvCount.setTextColor(ContextCompat.getColor(AppContext.getContext(), R.color.white));
            }

            // The period text is the first format argument and vipGrade the second; for example,
            // count 2 inserts the quarter text first.
            String desc = String.format(AppContext.getContext().getString(R.string.desc), MonthVIP,priceItem.vipGrade);
            mTvCount.setText(desc);

            // money is rendered through %s after a dollar sign, so a money of 9.99 shows "$9.99".
            mTvMoney.setText(String.format("$%s",priceItem.money));
            mTvTest.setText(priceItem.translateId);
            // The translateId text is set, but the view is hidden right after.
            mTvTest.setVisibility(View.GONE);
        }
    }
}
