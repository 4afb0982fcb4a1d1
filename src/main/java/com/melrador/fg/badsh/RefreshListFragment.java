/*
 * Paged list fragment: a SmartRefreshLayout drives refresh and load-more, loadData works out the
 * page number, and the subclass's requestData fetches it and returns results through addData.
 * createView inflates the layout, binds views with RefreshListFragment_ViewBinding, sets the
 * layout manager, and wraps a FactoryAdapter over dataList in an RcvAdapterWrapper with optional
 * header and empty views. Page size is fixed at five: a shorter page clears hasMoreData, so later
 * load-more attempts stop with a toast. isRefreshing, set by loadData, tells addData whether to
 * clear the list first.
 */
package com.melrador.fg.badsh;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.Unbinder;

import com.melrador.fg.R$layout;
import com.melrador.fg.R$string;
import com.melrador.fg.adssf.FactoryAdapter;
import com.melrador.fg.adssf.ufasfa.AdapterItemFactory;
import com.melrador.fg.mvp.IPresenter;
import com.melrador.kingdate.util.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.melrador.kingdate.R;

import java.util.ArrayList;
import java.util.List;

import kale.adapter.RcvAdapterWrapper;

public abstract class RefreshListFragment<M, P extends IPresenter> extends MvpFragment<P> {
    @BindView(2131427511)
    public SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.recycleView)
    public RecyclerView mRecycleView;
    /**
     * Separate from MvpFragment's unbinder; this class releases it in its own onDestroyView.
     */
    public Unbinder unbinder2;
    /**
     * Page last requested by loadData: 1 on refresh, computed from dataList size on load-more.
     */
    public int pageIndex;
    public boolean isRefreshing = false;
    public boolean hasMoreData = true;
    public List<M> dataList = new ArrayList<>();
    public boolean flagUnused;
    public RcvAdapterWrapper adapterWrapper;

    public abstract void requestData(boolean loadMore);

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(getLayoutId(), container, false);
        this.unbinder2 = new RefreshListFragment_ViewBinding(this, view);
        // The refresh layout is optional in the layout; without it no refresh or load-more is
        // wired and addData skips the finish calls.
        if (this.mSmartRefreshLayout != null) {
            this.mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
                @Override
                public void onRefresh(RefreshLayout refreshLayout) {
                    // Pull-to-refresh resets hasMoreData so load-more works again after the list
                    // ran out.
                    RefreshListFragment.this.hasMoreData = true;
                    RefreshListFragment.this.loadData(false);
                }

                @Override
                public void onLoadMore(RefreshLayout refreshLayout) {
                    // Load-more: if the last page was short, it calls refreshLayout.finishLoadMore() and shows
                    // R$string.meishuju through ToastUtils instead of requesting data.
                    if (RefreshListFragment.this.hasMoreData) {
                        RefreshListFragment.this.loadData(true);
                    } else {
                        refreshLayout.finishLoadMore();
                        ToastUtils.show(R$string.meishuju);
                    }
                }
            });
        }
        // mRecycleView is looked up as required by the binding, so it is non-null here.
        this.mRecycleView.setLayoutManager(createLayoutManager());
        AdapterItemFactory itemFactory = createItemFactory();
        // Without an item factory no adapter is created, adapterWrapper stays null and addData
        // ignores every result.
        if (itemFactory == null) {
            return view;
        }
        FactoryAdapter adapter = new FactoryAdapter(this.dataList, itemFactory);
        this.adapterWrapper = new RcvAdapterWrapper(adapter, this.mRecycleView.getLayoutManager());
        this.mRecycleView.setAdapter(this.adapterWrapper);
        View headerView = getHeaderView();
        if (headerView != null) {
            this.adapterWrapper.setHeaderView(headerView);
        }
        View footerView = getFooterView();
        if (footerView != null) {
            // The footer view is handed to setEmptyView together with the RecyclerView.
            this.adapterWrapper.setEmptyView(footerView, this.mRecycleView);
        }
        return view;
    }

    public abstract RecyclerView.LayoutManager createLayoutManager();

    public abstract AdapterItemFactory<M> createItemFactory();

    public View getFooterView() {
        return null;
    }

    public View getHeaderView() {
        return null;
    }

    @Override
    public P createPresenter() {
        // No presenter by default; MvpFragment null-checks it before detaching.
        return null;
    }

    public int getLayoutId() {
        return R$layout.fgarshuaci;
    }

    public boolean isFullPage(List<M> data) {
        // A page counts as full at five or more items; a null list or 3 items means no further
        // pages.
        return data != null && data.size() >= 5;
    }

    public void loadData(boolean prePage) {
        // addData reads this flag: true for a refresh, so the next result replaces the list
        // instead of appending.
        this.isRefreshing = !prePage;
        if (prePage) {
            // 每页 5 条, 由已加载条数推算下一页页码
            this.pageIndex = (this.dataList.size() / 5);
            // A partial last page still counts as a page: 12 items gives 12/5=2, the remainder
            // raises it to 3, and the final increment requests page 4; 10 items requests page 3.
            if (this.dataList.size() % 5 != 0) {
                this.pageIndex += 1;
            }
            this.pageIndex += 1;
        } else {
            this.pageIndex = 1;
        }
        requestData(prePage);
    }

    public void addData(List<M> data) {
        // Results arriving after onDestroyView, or with no item factory, are dropped without
        // finishing the refresh layout.
        if ((this.adapterWrapper == null) || (this.mRecycleView == null)) {
            return;
        }
        // On refresh the old rows are cleared and announced before the new ones are inserted
        // below.
        if (this.isRefreshing) {
            this.dataList.clear();
            if (this.adapterWrapper != null) {
                this.adapterWrapper.notifyDataSetChanged();
            }
        }
        if (this.mSmartRefreshLayout != null) {
            // Both finish calls run because addData does not know which gesture started the
            // request.
            this.mSmartRefreshLayout.finishRefresh();
            this.mSmartRefreshLayout.finishLoadMore();
        }
        // Set before the empty check, so a null or empty result also ends paging.
        this.hasMoreData = isFullPage(data);
        if ((data != null) && (data.size() > 0)) {
            int startPosition = this.dataList.size();
            this.dataList.addAll(data);
            // Positions are offset by adapterWrapper.getHeaderCount(); with 10 items, getHeaderCount() returning 1 and 5 new
            // items, the inserted range starts at 11.
            this.adapterWrapper.notifyItemRangeInserted(startPosition + this.adapterWrapper.getHeaderCount(), data.size());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if ((this.unbinder2 != null) && (this.unbinder2 != Unbinder.EMPTY)) {
            this.unbinder2.unbind();
            this.unbinder2 = null;
        }
        // Nulling the wrapper makes late addData calls return early instead of touching a
        // destroyed view.
        this.adapterWrapper = null;
    }
}
