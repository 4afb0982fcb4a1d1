/*
 * Binds one PriceItem into a price-option row. A count of -1 shows only a custom label; any other
 * count shows the price, a day count and a hidden extra text. The row's root view carries the item
 * as its tag and sends clicks to the listener given at construction, so the listener can read the
 * chosen item back from the clicked view.
 */
package com.melrador.kingdate.profile;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.melrador.fg.adssf.gscsa.BaseAdapterItem;
import com.melrador.kingdate.util.AppContext;
import com.melrador.gj.rx.ViewClicks;
import com.melrador.kingdate.R;
import com.melrador.kingdate.ui.profile.bean.PriceItem;

import java.util.Locale;

/**
 * 价格选项的item，count 为 -1 时只显示自定义文案
 */
public class BalanceItem extends BaseAdapterItem<PriceItem> {

    @BindView(R.id.tv_money)
    public TextView mTvMoney;
    @BindView(R.id.tv_days)
    public TextView mTvDays;
    @BindView(R.id.tv_test)
    public TextView mTvTest;

    public View.OnClickListener clickListener;

    public BalanceItem(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_balance;
    }

    @Override
    public void handleData(PriceItem priceItem, int position) {
        // The click listener reads the item from this tag, so it is set on every bind, including
        // the custom case.
        rootView.setTag(priceItem);
        if (priceItem.count == -1) {
            SpannableString spanString = new SpannableString(AppContext.getContext().getString(R.string.top_custom));
            // Sizes the whole label at 18; the true flag makes that size density-independent
            // pixels rather than raw pixels.
            spanString.setSpan(new AbsoluteSizeSpan(18, true), 0, spanString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTvMoney.setText(spanString);
        } else {
            // For example, money "9.99" shows as "9.99$".
            mTvMoney.setText(String.format("%s$", priceItem.money));
            // vipGrade supplies the number, so a grade of 30 shows as 30 followed by the localized
            // days string.
            mTvDays.setText(String.format(Locale.getDefault(), "%d%s", priceItem.vipGrade, AppContext.getContext().getString(R.string.days)));
            mTvTest.setText(priceItem.translateId);
            mTvTest.setVisibility(View.GONE);
        }
    }


    @Override
    public void setViews() {
        super.setViews();
        ViewClicks.setDebouncedClickListener(rootView, clickListener);
        ViewClicks.setDebouncedClickListener(rootView, clickListener);
    }
}
