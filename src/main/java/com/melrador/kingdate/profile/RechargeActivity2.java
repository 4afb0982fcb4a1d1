/*
 * Membership store screen that lists price tiers from the cached price info, or three fixed tiers
 * when none is cached, and lets the user pick one and pay. initViews reads the self user and
 * intent extras, creates the PayPresenter, and wraps the tier adapter with a VIP header and a
 * terms footer. A tier tap updates the selection and the payment summary. The pay area calls
 * onPayClick, and showData reacts to presenter message codes.
 */
package com.melrador.kingdate.profile;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.melrador.fg.adssf.FactoryAdapter;
import com.melrador.fg.adssf.ufasfa.AdapterItemFactory;
import com.melrador.fg.mvp.EventMessage;
import com.melrador.fg.mvp.IPresenter;
import com.melrador.fg.mvp.IView;
import com.melrador.kingdate.util.ToastUtils;
import com.melrador.gj.rx.ViewClicks;
import com.melrador.kingdate.R;
import com.melrador.kingdate.helper.ChineseConverter;
import com.melrador.kingdate.helper.BasicInfoManager;
import com.melrador.kingdate.helper.PaidOutCache;
import com.melrador.kingdate.helper.UserCache;
import com.melrador.kingdate.model.UserConfig;
import com.melrador.kingdate.model.UserInfo;
import com.melrador.fg.badsh.MvpActivity;
import com.melrador.kingdate.ui.profile.bean.PayPriceInfo;
import com.melrador.kingdate.ui.profile.bean.PriceItem;
import com.melrador.log.LogFacade;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.qmuiteam.qmui.widget.QMUITopBar;

import java.util.ArrayList;
import java.util.List;

import kale.adapter.RcvAdapterWrapper;
import kale.adapter.item.AdapterItem;

@Route(path = "/activity/VipMemberActivity")
public class RechargeActivity2 extends MvpActivity implements IView {

    @BindView(R.id.topbar)
    public QMUITopBar mTopBar;
    @BindView(R.id.recycleView)
    public RecyclerView mRecycleView;
    @BindView(R.id.pay_ly)
    public View pay_ly;
    @BindView(R.id.pay_info_tv)
    public TextView pay_info_tv;
    /**
     * Created in initViews only when a self user exists, so onActivityResult and onDestroy check
     * it for null.
     */
    public PayPresenter presenter;
    public UserInfo user;
    /**
     * otherPay, payPath and appId come from intent extras and are passed unchanged to
     * startRecharge; otherPay defaults to 0.
     */
    public int otherPay;
    public String payPath;
    public List<PriceItem> items = new ArrayList<>();
    public RcvAdapterWrapper adapter;
    /**
     * Tier picked by the last row tap; it stays null until then, and onPayClick answers that case
     * with a toast.
     */
    public PriceItem selectedItem;
    public String appId;
    /**
     * Set by the injector. When it is non-empty, the order is placed for that user with order type
     * 2.
     */
    public String userId;
    public String fromPage;

    public TextView tvAgreement, tvPrivacy;

    public View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tapped row's tag must hold its PriceItem; any other tag type throws
            // ClassCastException here.
            selectedItem = (PriceItem) v.getTag();

            for (PriceItem priceItem : items) {
                // Items are matched by translateId, so every item that shares the chosen id is
                // marked. TextUtils.equals also treats two null ids as equal.
                if (TextUtils.equals(priceItem.translateId, selectedItem.translateId)) {
                    priceItem.isSelected = true;
                } else {
                    priceItem.isSelected = false;
                }
            }
            adapter.notifyDataSetChanged();

            //显示付款信息
            String title;
            // count picks the period wording: 1 and 2 have their own strings, and any other value,
            // including the -1 auto-renew entry, uses the third.
            if (selectedItem.count == 1) {
                title = getString(R.string.pay_info_month1);
            } else if (selectedItem.count == 2) {
                title = getString(R.string.pay_info_month2);
            } else {
                title = getString(R.string.pay_info_month3);
            }

            // Example: count 2, vipGrade 30 and money 34.99 fill the template with the month2
            // title followed by "30", then "34.99", then "34.99/30".
            pay_info_tv.setText(String.format(getString(R.string.pay_info2), title + selectedItem.vipGrade, "" + selectedItem.money, selectedItem.money + "/" + selectedItem.vipGrade));
        }
    };

    public final View createFooterView() {
        View view = getLayoutInflater().inflate(R.layout.item_vip_recharge_footer_xx, null);
        tvAgreement = view.findViewById(R.id.account_text2);
        tvPrivacy = view.findViewById(R.id.account_text3);

        String termsUrl = "http://app.example/";
        // Language type 1 selects one terms page path; every other language uses the other.
        if (ChineseConverter.getInstance().getLanguageType() == 1) {
            termsUrl += "asd/xsadf.html";
        } else {
            termsUrl += "asd/asdgatw.html";
        }

        String privacyUrl = "http://app.example/index.html";
        setLinkText(R.string.terms, R.string.terms_service_of_use, tvAgreement, termsUrl);
        setLinkText(R.string.and, R.string.privacy_policy, tvPrivacy, privacyUrl);

        return view;
    }

    public final View createHeaderView() {
        View view = getLayoutInflater().inflate(R.layout.header_vip_zhekou, null);
        TextView tvVipBadgeDesc = view.findViewById(R.id.account_tv9);

        // vipgrade 1, 2 and 3 each map to their own label string, and any other grade leaves the
        // label empty. user.vip fills the second slot.
        String identity = "";
        if (user.vipgrade == 1) {
            identity = getString(R.string.vip_user_ordinary);
        } else if (user.vipgrade == 2) {
            identity = getString(R.string.vip_user_vip);
        } else if (user.vipgrade == 3) {
            identity = getString(R.string.vip_user_svip);
        }
        String uiVip = String.format(getString(R.string.ui_vip), identity, user.vip);
        tvVipBadgeDesc.setText(uiVip);

        return view;
    }

    public final void updateVipBadge() {
    }

    public void onPayClick() {
        // Nothing is selected yet, so only a toast is shown.
        if (selectedItem == null) {
            ToastUtils.show(R.string.pay_tip);
            return;
        }

        // count -1 marks the auto-renew entry built in initViews; its productId holds the price
        // info's currency value and is opened as a web page instead of going to the presenter.
        // Example: productId "P" and uid "42" give "P?uid=42".
        if (selectedItem.count == -1) {
            String userId1;
            // A null or empty userId means the buyer pays for themselves, so the self user's uid
            // is used.
            if (TextUtils.isEmpty(userId)) {
                userId1 = user.uid;
            } else {
                userId1 = userId;
            }

            String url = selectedItem.productId + "?uid=" + userId1;
            Postcard card = ARouter.getInstance().build("/activity/Html5Activity");
            card.withString("url", url);
            card.navigation();
        } else {
            int orderType = 1;
            if (!TextUtils.isEmpty(userId)) {
                orderType = 2;
            }

            presenter.startRecharge(selectedItem, orderType, userId, otherPay, payPath, appId, fromPage);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The billing helper sees each result first, and super gets only the results it did not
        // handle. When there is no presenter, neither runs.
        if (presenter != null && !presenter.billingHelper.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public IPresenter createPresenter() {
        return null;
    }

    @Override
    public void onDestroy() {
        // Skipped when initViews returned before creating a presenter.
        super.onDestroy();
        if (presenter != null) {
            presenter.detach();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_recharge;
    }

    @Override
    public void initViews(Bundle state) {
        mTopBar.setTitle(getString(R.string.store)).setTextSize(18);
        mTopBar.addLeftImageButton(R.mipmap.back, R.id.right_view).setOnClickListener(v -> finish());

        user = UserCache.getInstance().getSelfUser();
        // Without a cached self user, the screen keeps only its top bar: no presenter, list or pay
        // listener is set up.
        if (user == null) {
            return;
        }

        Intent intent = getIntent();
        otherPay = intent.getIntExtra("otherPay", 0);
        payPath = intent.getStringExtra("payPath");
        appId = intent.getStringExtra("appId");

        // Created before the pay listener below is attached, so onPayClick can rely on it.
        presenter = new PayPresenter(this, this, this);

        PayPriceInfo payPriceInfo = PaidOutCache.getInstance().getPaidOut();
        if (payPriceInfo != null && payPriceInfo.goldPrices != null) {
            // Copied into a new list so that appending the auto-renew entry leaves the cached list
            // unchanged. The PriceItem objects themselves are shared, so resetting isSelected
            // below also changes the cached ones.
            List<PriceItem> goldPrices = new ArrayList<PriceItem>(payPriceInfo.goldPrices);
            if (payPriceInfo.isAutoRenew) {
                // Auto-renew entry, marked by count -1 and carrying the currency value in
                // productId for onPayClick.
                PriceItem priceItem1 = new PriceItem();
                priceItem1.count = -1;
                priceItem1.productId = payPriceInfo.currency;
                priceItem1.isSelected = false;
                goldPrices.add(priceItem1);
            }

            for (PriceItem priceItem : goldPrices) {
                priceItem.isSelected = false;
            }
            items.addAll(goldPrices);
        } else {
            // Fallback when nothing is cached: three fixed tiers with counts 1 to 3, all with
            // vipGrade 30.
            PriceItem priceItem = new PriceItem();
            priceItem.count = 1;
            priceItem.money = 19.99;
            priceItem.translateId = "king1";
            priceItem.vipGrade = 30;

            PriceItem priceItem1 = new PriceItem();
            priceItem1.count = 2;
            priceItem1.money = 34.99;
            priceItem1.translateId = "king3";
            priceItem1.vipGrade = 30;

            PriceItem priceItem2 = new PriceItem();
            priceItem2.count = 3;
            priceItem2.money = 49.99;
            priceItem2.translateId = "king5";
            priceItem2.vipGrade = 30;

            items.add(priceItem);
            items.add(priceItem1);
            items.add(priceItem2);

            for (PriceItem priceItem3 : items) {
                priceItem3.isSelected = false;
            }
        }

        mRecycleView.setLayoutManager(new LinearLayoutManager(this));

        // Single view type; every row uses RechargeHolder with the shared click listener.
        FactoryAdapter simpleRcvAdapter = new FactoryAdapter<PriceItem>(items, new AdapterItemFactory<PriceItem>() {
            @Override
            public int getItemType(PriceItem o) {
                return 0;
            }

            @Override
            public AdapterItem<PriceItem> createItem(int type) {
                return new RechargeHolder(itemClickListener);
            }
        });

        adapter = new RcvAdapterWrapper(simpleRcvAdapter, mRecycleView.getLayoutManager());

        mRecycleView.setAdapter(adapter);

        adapter.setHeaderView(createHeaderView());
        adapter.setFooterView(createFooterView());

        // The footer is rebuilt and updateVipBadge is called only when the highopinion flag is
        // "1", user_type is 1 and gender is 2.
        UserConfig.IsshowConfigBean config = BasicInfoManager.getInstance().getIsshowConfig("highopinion");
        if (config != null && TextUtils.equals("1", config.value) && user.user_type == 1 && user.gender == 2) {
            adapter.setFooterView(createFooterView());
            updateVipBadge();
        }

        ViewClicks.setDebouncedClickListener(pay_ly, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onPayClick();
            }
        });

    }

    /**
     * Makes the substring str3 inside the string str1 a clickable span that opens url. str3 must
     * occur in str1, otherwise indexOf gives -1 and setSpan throws. Example: text "Read terms"
     * with link "terms" spans 5 to 10.
     */
    public void setLinkText(int str1, int str3, TextView tvBuy, String url) {
        String str_Links = getString(str1);
        String str_Link = getString(str3);

        int position1 = str_Links.indexOf(str_Link);
        int position2 = position1 + str_Link.length();

        SpannableString spanStr = new SpannableString(str_Links);
        spanStr.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                String str = url;
                Postcard postcard = ARouter.getInstance().build("/activity/Html5Activity");
                postcard.withString("url", str);
                postcard.navigation();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor("#ff0000"));
                ds.setUnderlineText(true);
            }

        }, position1, position2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvBuy.setText(spanStr);
        // LinkMovementMethod routes taps to the ClickableSpan; without it the link does not
        // respond.
        tvBuy.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void showMessage(String msg) {

    }

    @Override
    public void showData(EventMessage msg) {
        // Presenter message codes: 1 starts the purchase for the PriceItem in obj, 2 shows the
        // loading indicator, 3 hides it, and 4 closes the screen. Other codes are ignored, and any
        // exception, such as a wrong obj type, is only logged.
        try {
            switch (msg.what) {
                case 1: {
                    PriceItem item2 = (PriceItem) msg.obj;
                    presenter.startPurchase(item2, true);
                }
                break;
                case 2: {
                    showLoading();
                    break;
                }
                case 3: {
                    hideLoading();
                    break;
                }
                case 4: {
                    finish();
                }
            }
        } catch (Exception e) {
            LogFacade.debug(e);
        }
    }
}
