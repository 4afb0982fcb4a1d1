/*
 * Shows the prop shop list and lets the user redeem a prop. Each row's button posts its Goods on
 * the EventBus tag "redeemNow", which redeemNow handles: it asks for confirmation and calls
 * conversionprop. On a count of 1, recordExchange updates the shared TreasureBoxCache and the
 * cached self user's conversiongift, then posts "withdrawalSuccess". Every request is bound to the
 * DESTROY event, so its callbacks stop once the activity is destroyed.
 */
package com.melrador.kingdate.ae.shgcgad;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.melrador.fg.adssf.ufasfa.AdapterItemFactory;
import com.melrador.fg.adssf.ufasfa.SimpleItemFactory;
import com.melrador.fg.badsh.RefreshListActivity;
import com.melrador.kingdate.util.LayoutManagers;
import com.melrador.kingdate.util.ToastUtils;
import com.app.kingdate.R;
import com.melrador.kingdate.helper.StringChecker;
import com.melrador.kingdate.helper.UserCache;
import com.melrador.kingdate.model.UserInfo;
import com.melrador.kingdate.ae.goods.model.CountResult;
import com.melrador.kingdate.ae.goods.model.Goods;
import com.melrador.kingdate.ae.goods.model.GoodsListResult;
import com.melrador.kingdate.ae.goods.model.OrderItem;
import com.melrador.kingdate.ae.goods.model.OrderItemListResult;
import com.melrador.kingdate.network.api.ApiService;
import com.melrador.kingdate.network.http.BaseErrorObserver;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.List;

import kale.adapter.item.AdapterItem;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * TreasureBoxActivity's right top-bar button navigates to this path.
 */
@Route(path = "/activity/PropShopActivity")
public class PropExchangeActivity extends RefreshListActivity {

    /**
     * Set by recordExchange: true when the redeemed goods already had an entry in the cached box
     * list. It only has meaning right after that call.
     */
    public boolean found;
    /**
     * Set by the generated ARouter injector, not by this class, and null until that injection has
     * run.
     */
    public ApiService shopApi;
    @BindView(R.id.mTopBar)
    public QMUITopBar mTopBar;
    @BindView(R.id.recycleView)
    public RecyclerView mRecycleView;
    @BindView(R.id.smartRefreshLayout)
    public SmartRefreshLayout mSmartRefreshLayout;

    /**
     * Same layout as TreasureBoxActivity; the ids bound in the ViewBinding must exist in it.
     */
    @Override
    public int getLayoutId() {
        return R.layout.layout_recyclerview_smartrefresh;
    }


    @Override
    public AdapterItemFactory createDataSource() {
        // Every row is a PropItemHolder, whatever the view type.
        return new SimpleItemFactory() {
            @Override
            public AdapterItem createItem(int type) {
                return new PropItemHolder();
            }
        };
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {

        return LayoutManagers.createLinearLayoutManager(this);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);


        mTopBar.setTitle(R.string.exc_prop_exchange);
        mTopBar.addLeftImageButton(R.drawable.icon_topbar_back, R.id.mTopBar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        // fetchData ignores isLoadMore and always calls propShop, so load-more is switched off.
        mSmartRefreshLayout.setEnableLoadMore(false);
        //start first  request
        requestData(false);
    }

    @Override
    public void fetchData(boolean isLoadMore) {
        // The subscription is dropped when the activity reaches DESTROY. Errors go to
        // BaseErrorObserver's own handling.
        shopApi.propShop()
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseErrorObserver<GoodsListResult>() {
                    @Override
                    public void onNext(GoodsListResult value) {

                        // The rows go to RefreshListActivity through appendData.
                        loadList(value.goodsList);

                    }

                });
    }

    private void loadList(List<Goods> mListData) {
        appendData(mListData);
    }

    /**
     * Receives the Goods posted by PropItemHolder's button under this tag. goods is final so that
     * the dialog callbacks can use it.
     */
    @Subscriber(tag = "redeemNow")
    private void redeemNow(final Goods goods) {
        new QMUIDialog.MessageDialogBuilder(this)
                .setTitle(R.string.prop_redeemNow)
                .setMessage(R.string.exc_prop_redeemNow)
                .addAction(R.string.prop_cancel, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction(0, R.string.prop_redeem, 2, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {

                        // The request starts on confirm, and the dialog closes at once without
                        // waiting for the result.
                        shopApi.conversionprop(goods.goodsId)
                                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                                .subscribe(new BaseErrorObserver<CountResult>() {
                                    @Override
                                    public void onNext(CountResult value) {

                                        // A count of 2 shows the redeem_err toast and 1 records
                                        // the exchange; any other value does nothing.
                                        if (value.count == 2) {
                                            ToastUtils.show(R.string.redeem_err);
                                        } else if (value.count == 1) {
                                            handleExchange(goods);
                                        }
                                    }

                                });

                        dialog.dismiss();
                    }
                }).show();
    }

    private void handleExchange(Goods goods) {
        recordExchange(goods);
    }

    /**
     * Mirrors a successful redeem locally without refetching: it bumps or adds the goods in the
     * cached box list, subtracts goods.stock from the user's conversiongift, shows a toast, and
     * posts "withdrawalSuccess". If the cache holds no list, the box step is skipped but the rest
     * still runs.
     */
    public final void recordExchange(Goods goods) {
        // update cache
        TreasureBoxCache cache = TreasureBoxCache.getInstance();
        OrderItemListResult data = cache.getBoxData();
        if (data != null && data.items != null) {
            // This edits the cached object in place, so getBoxData callers see the change even
            // before it is saved.
            List<OrderItem> rewardItemList = data.items;
            found = false;
            for (int i = 0; i < rewardItemList.size(); i++) {
                OrderItem item = rewardItemList.get(i);
                // Entries are matched by goodsId. TextUtils.equals treats two nulls as equal.
                if (TextUtils.equals(item.goods.goodsId, goods.goodsId)) {
                    // no need to add new item
                    found = true;
                    // price works as a counter here, one more per redeem: for example, 2 becomes
                    // 3.
                    item.price += 1;
                    break;
                }
            }

            if (found) {
                TreasureBoxCache.getInstance().saveBoxData(data);
            } else {
                // add new item to data
                OrderItem item = new OrderItem();
                // The first redeem of a goods starts its count at 1.
                item.price = 1;
                item.goods = goods;
                rewardItemList.add(item);
                // write to persist cache
                TreasureBoxCache.getInstance().saveBoxData(data);
            }
        }
        // update conversiongift
        UserInfo user = UserCache.getInstance().getSelfUser();
        // conversiongift is kept as a decimal string, and an empty one is skipped. A non-numeric
        // value makes Integer.valueOf throw NumberFormatException.
        if (!StringChecker.isEmpty(user.conversiongift)) {
            // Example: "50" minus a stock of 20 leaves "30". The result can go negative: "10"
            // minus 20 gives "-10".
            int gitt = Integer.valueOf(user.conversiongift) - goods.stock;
            user.conversiongift = String.valueOf(gitt);
            UserCache.getInstance().setSelfUser(user);
        }
        // show hint
        ToastUtils.show(R.string.prop_redeem_success);

        // Posted with an empty-string payload to anything listening on this tag.
        EventBus.getDefault().post("", "withdrawalSuccess");
    }

}
