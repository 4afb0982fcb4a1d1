/*
 * Shows the user's gold balance and a list of price items, and hands a tapped item to
 * PayPresenter. initViews reads the cached self user, the intent extras for another payment path,
 * and the price list from PaidOutCache. It falls back to five fixed items when that cache has no
 * list, and it returns early, with no presenter or list, when no user is cached. Every row is a
 * BalanceItem sharing itemClickListener. The presenter reports back through showData with numeric
 * codes, and it also receives billing activity results and detach on destroy.
 */
package com.melrador.kingdate.profile;

import android.content.Intent;
import android.os.Bundle;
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
import com.melrador.kingdate.R;
import com.melrador.kingdate.helper.PaidOutCache;
import com.melrador.kingdate.helper.UserCache;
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

/**
 * 充值界面
 */
@Route(path = "/activity/BugDiamonActivity")
public class RechargeActivity extends MvpActivity implements IView{
    /**
     * Filled by the ARouter injector from the "fromPage" extra and passed unchanged to
     * startRecharge.
     */
    public String fromPage;

    @BindView(R.id.top_bar)
    public QMUITopBar mTopBar;

    @BindView(R.id.recycle_view)
    public RecyclerView mRecycleView;

    @BindView(R.id.tv_count)
    public TextView mTvCount;

    public RcvAdapterWrapper adapter;

    /**
     * Backs the adapter; it is filled once in initViews before the adapter is created.
     */
    public List<PriceItem> goods = new ArrayList<>();

    public PayPresenter presenter;

    public UserInfo userInfo;

    /**
     * Read from the intent extras "otherPay" (default 0), "payPath" and "appId", then passed
     * unchanged to startRecharge.
     */
    public int otherPayType;
    public String payPath;
    public String appId;

    @Override
    public int getLayoutId() {
        return R.layout.account_activiy_recharge;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        mTopBar.setTitle(getString(R.string.my_balance)).setTextSize(18);
        // The back button reuses R.id.top_bar as its id and only finishes the activity.
        mTopBar.addLeftImageButton(R.drawable.ic_back_black,R.id.top_bar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        userInfo = UserCache.getInstance().getSelfUser();

        // Returning here leaves the list without an adapter and presenter null; onActivityResult
        // and onDestroy check presenter for null to cover this case.
        if (userInfo == null) {
            return;
        }

        // gold is concatenated with an empty string so setText receives text rather than an int
        // resource id.
        mTvCount.setText(userInfo.gold + "");
        Intent in = getIntent();

        otherPayType = in.getIntExtra("otherPay", 0);
        payPath = in.getStringExtra("payPath");
        appId = in.getStringExtra("appId");

        // The activity itself is passed for all three constructor arguments.
        presenter = new PayPresenter(this, this,this);

        PayPriceInfo paidOut = PaidOutCache.getInstance().getPaidOut();
        if (paidOut != null && paidOut.vipPrices != null) {
            // Copying vipPrices keeps the renew entry out of the cached list.
            List<PriceItem> priceItems = new ArrayList<>(paidOut.vipPrices);
            if (paidOut.isAutoRenew) {
                // count -1 marks the entry that opens a web page instead of buying
                PriceItem renew = new PriceItem();
                renew.count = -1;
                // productId holds payType here, and the click listener uses it as the base of the
                // web page address.
                renew.productId = paidOut.payType;
                priceItems.add(renew);
            }
            goods.addAll(priceItems);
        }else {
            // Fallback prices used when the cache has none: five items pairing a money amount with
            // a vipGrade and a translateId, for example 19.99 with 500 up to 299.00 with 10000.
            PriceItem item = new PriceItem();
            item.money = 19.99d;
            item.vipGrade = 500;
            item.translateId= "jin1";

            PriceItem item1 = new PriceItem();
            item1.money = 35.99;
            item1.vipGrade = 1000;
            item1.translateId= "jin2";

            PriceItem item2 = new PriceItem();
            item2.money = 69.99;
            item2.vipGrade = 2000;
            item2.translateId= "jin3";

            PriceItem item3 = new PriceItem();
            item3.money = 159d;
            item3.vipGrade = 5000;
            item3.translateId= "jin4";

            PriceItem item4 = new PriceItem();
            item4.money = 299.00;
            item4.vipGrade = 10000;
            item4.translateId= "jin5";

            goods.add(item);
            goods.add(item1);
            goods.add(item2);
            goods.add(item3);
            goods.add(item4);
        }

        mRecycleView.setLayoutManager(new LinearLayoutManager(this) );
        // getItemType returns 0 for every item, so createItem builds the same BalanceItem kind for
        // each row, all sharing itemClickListener.
        FactoryAdapter<PriceItem> commAdapter = new FactoryAdapter<>(goods, new AdapterItemFactory<PriceItem>() {
            @Override
            public AdapterItem<PriceItem> createItem(int type) {
                return new BalanceItem(itemClickListener);
            }

            @Override
            public int getItemType(PriceItem data) {
               return 0;
            }
        });
        // The factory adapter is wrapped with the list's layout manager before being set on the
        // list.
        adapter = new RcvAdapterWrapper(commAdapter, mRecycleView.getLayoutManager());
        mRecycleView.setAdapter(adapter);
    }

    @Override
    public IPresenter createPresenter() {
        return null;
    }

    /**
     * Each row view carries its PriceItem as its tag, which is read back here to choose between a
     * web page and a purchase.
     */
    public View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            PriceItem item = (PriceItem) v.getTag();
            if (item.count == -1) {
                // For example, productId "P" and uid 42 give "P?uid=42".
                String url = item.productId + "?uid=" + userInfo.uid;
                Postcard postcard = ARouter.getInstance().build("/activity/Html5Activity");
                        postcard.withString("url", url);
                postcard.navigation();
                return;
            }
            // Other items start a recharge with the fixed arguments 3 and an empty string, plus
            // the intent extras and fromPage.
            presenter
                    .startRecharge(item, 3, "", otherPayType, payPath, appId, fromPage);

        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Billing results go to presenter.billingHelper first; the superclass sees a result only
        // when the helper returns false.
        if (presenter != null) {
            if (!presenter.billingHelper.handleActivityResult(requestCode, resultCode, data)) {
                super.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // detach runs after super.onDestroy and is skipped when initViews returned early.
        if (presenter != null) {
            presenter.detach();
        }
    }

    @Override
    public void showMessage(String msg) {
        ToastUtils.show(msg);
    }

    @Override
    public void showData(EventMessage event) {
        // Codes: 1 starts a purchase of the PriceItem in obj with false as the second argument, 2
        // shows loading, 3 hides it, 4 closes the screen, and any other code is ignored.
        try {
            switch (event.what) {
                case 1:
                    PriceItem item = (PriceItem) event.obj;
                    presenter.startPurchase(item,false);
                    break;
                case 2:
                    showLoading();
                    break;

                case 3:
                    hideLoading();
                    break;
                case 4:
                    finish();
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            // Any exception, such as obj not being a PriceItem, is only logged, so the screen
            // keeps running.
            LogFacade.debug(e);
        }
    }
}
