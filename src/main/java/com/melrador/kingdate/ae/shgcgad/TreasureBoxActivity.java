/*
 * Lists the user's props as OrderItems from treasureBox and writes each fetched list to
 * TreasureBoxCache, which PropExchangeActivity.recordExchange later edits after a redeem. The
 * right top-bar button opens the prop shop through its ARouter path. A "useBox" event carrying an
 * order id calls useProp and shows a toast on success, without reloading the list. getFooterView
 * supplies a view with an image and the hint_no_prop text.
 */
package com.melrador.kingdate.ae.shgcgad;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.melrador.fg.adssf.ufasfa.AdapterItemFactory;
import com.melrador.fg.adssf.ufasfa.SimpleItemFactory;
import com.melrador.fg.badsh.RefreshListActivity;
import com.melrador.kingdate.util.LayoutManagers;
import com.melrador.kingdate.util.ToastUtils;
import com.app.kingdate.R;
import com.melrador.kingdate.decoration.DividerItemDecoration;
import com.melrador.kingdate.ae.goods.holder.GoodsViewHolder;
import com.melrador.kingdate.ae.goods.model.OrderItem;
import com.melrador.kingdate.ae.goods.model.OrderItemListResult;
import com.melrador.kingdate.network.api.ApiService;
import com.melrador.kingdate.network.http.BaseErrorObserver;
import com.melrador.kingdate.zidngs.MshcgauVis;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.List;

import kale.adapter.item.AdapterItem;

import org.simple.eventbus.Subscriber;

@Route(path = "/activity/TreasureBoxActivity")
public class TreasureBoxActivity extends RefreshListActivity {

    public ApiService shopApi;
    @BindView(R.id.mTopBar)
    public QMUITopBar mTopBar;
    @BindView(R.id.recycleView)
    public RecyclerView mRecycleView;
    @BindView(R.id.smartRefreshLayout)
    public SmartRefreshLayout mSmartRefreshLayout;


    @Override
    public int getLayoutId() {
        return R.layout.layout_recyclerview_smartrefresh;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);

        mTopBar.setTitle(R.string.treasure_box);
        mTopBar.addLeftImageButton(R.drawable.icon_topbar_back, R.id.mTopBar)
                .setOnClickListener(new View.OnClickListener() {@Override public void onClick(View v) {finish();}});

        // Opens the route declared on PropExchangeActivity.
        mTopBar.addRightImageButton(R.drawable.icon_topbar_openbox, R.id.mTopBar)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ARouter.getInstance().build("/activity/PropShopActivity").navigation();
                    }
                });

        // Adds a divider between rows, using the bg_flow colour and the default divider height.
        mRecycleView.addItemDecoration(new DividerItemDecoration(this, R.color.bg_flow, R.dimen.haha_divider_line_height_default_height, 1));
        //start first  request
        requestData(false);
    }

    @Override
    public void fetchData(boolean isLoadMore) {
        // Each successful fetch overwrites the cached box list, so local edits from recordExchange
        // are replaced by the server's data.
        shopApi.treasureBox()
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseErrorObserver<List<OrderItem>>() {
                    @Override
                    public void onNext(List<OrderItem> value) {
                        loadList(value);
                        // The raw list is wrapped in OrderItemListResult because that is the type
                        // the cache stores as JSON.
                        OrderItemListResult result = new OrderItemListResult();
                        result.items = value;
                        TreasureBoxCache.getInstance().saveBoxData(result);
                    }

                });
    }

    /**
     * Handles an order id posted under this tag. Only success shows a toast; the displayed list
     * stays as it was.
     */
    @Subscriber(tag = "useBox")
    private void useBox(String orderId) {
        shopApi.useProp(orderId)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseErrorObserver<Object>() {
                    @Override
                    public void onNext(Object value) {

                        ToastUtils.show(R.string.prop_use_success);
                    }
                });
    }


    @Override
    public AdapterItemFactory createDataSource() {
        return new SimpleItemFactory() {
            @Override
            public AdapterItem createItem(int type) {
                // Every row is a GoodsViewHolder, whatever the view type.
                return new GoodsViewHolder();
            }
        };
    }

    private void loadList(List<OrderItem> items) {
        appendData(items);
    }

    @Override
    public View getFooterView() {
        // A new footer view is built on each call.
        MshcgauVis view = new MshcgauVis(this);
        view.setImage(R.drawable.icon_treasurebox_footer);
        view.setBigText(R.string.hint_no_prop);
        return view;
    }
    @Override
    public RecyclerView.LayoutManager createLayoutManager() {

        return LayoutManagers.createLinearLayoutManager(this);
    }


}
