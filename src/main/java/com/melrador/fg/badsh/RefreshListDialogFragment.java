/*
 * Dialog-fragment base for a paged list that behaves like the activity version. createView
 * inflates the layout, wires refresh and load-more gestures to requestData and builds the wrapped
 * FactoryAdapter over items. requestData sets pageCount, loading and isRefresh, then calls the
 * subclass's fetchData, which reports results through appendData. Unlike the activity, the gesture
 * listener closes its own indicator immediately, and a load-more with no pages left does nothing
 * silently.
 */
package com.melrador.fg.badsh;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.melrador.kingdate.R;
import com.melrador.fg.adssf.FactoryAdapter;
import com.melrador.fg.adssf.ufasfa.AdapterItemFactory;
import com.melrador.fg.mvp.IPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import kale.adapter.RcvAdapterWrapper;

/**
 * 带下拉刷新和上拉加载更多的列表 Fragment 基类
 */

public abstract class RefreshListDialogFragment<M,P extends IPresenter> extends MvpDialogFragment<P> {
    public RecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;

    public List<M> items = new ArrayList<>();
    public RcvAdapterWrapper adapter;
    /**
     * 是否还有更多可加载
     */
    public boolean hasMore = true;
    /**
     * 是否刷新
     */
    public boolean isRefresh = false;

    /**
     * 创建视图并初始化列表
     * @param inflater
     * @param container
     * @return
     */
    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        // The layout is inflated without being attached, and all view lookups go through the
        // inflated view, which is then returned to the caller.
        View itemView =  inflater.inflate(getLayoutId(),container,false);
        recyclerView = (RecyclerView)itemView.findViewById(R.id.recycleView);
        refreshLayout = (SmartRefreshLayout)itemView.findViewById(R.id.smartRefreshLayout);
        if(refreshLayout != null){
            refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
                @Override
                public void onLoadMore(RefreshLayout refreshLayout) {
                    // The load-more spinner closes as soon as the gesture fires, before any data
                    // arrives. When hasMore is false, nothing further happens.
                    refreshLayout.finishLoadMore();
                    if (RefreshListDialogFragment.this.hasMore) {
                        requestData(true);
                    }
                }

                @Override
                public void onRefresh(RefreshLayout refreshLayout) {
                    refreshLayout.finishRefresh();
                    // A refresh re-enables paging before it reloads page one.
                    RefreshListDialogFragment.this.hasMore = true;
                    requestData(false);
                }
            });
        }
        recyclerView.setLayoutManager(createLayoutManager());

        AdapterItemFactory<M> ItemFactory = createDataSource();
        if(ItemFactory == null){
            // With no item factory, the view is returned without an adapter, so appendData ignores
            // every result.
            return itemView;
        }
        FactoryAdapter itemAdapter = new FactoryAdapter<>(items,ItemFactory);
        adapter = new RcvAdapterWrapper(itemAdapter, recyclerView.getLayoutManager());
        recyclerView.setAdapter(adapter);
        View headerView = getHeaderView();
        if(headerView != null){
            adapter.setHeaderView(headerView);
        }
        View footerView = getFooterView();
        if(footerView != null){
            // The view from getFooterView is registered as the wrapper's empty view, bound to the
            // RecyclerView.
            adapter.setEmptyView(footerView, recyclerView);
        }
        return itemView;
    }

    /**
     * Subclasses may override this end-of-list test, but requestData still numbers pages by
     * dividing by five.
     */
    public boolean isFullPage(List<M> data){
        return data != null && data.size() >= 5;
    }

    @Override
    public P createPresenter() {
        return null;
    }

    public int getLayoutId() {
        return R.layout.fgarshuaci;
    }

    public void appendData(List<M> data){
        if(adapter == null || recyclerView == null){
            return;
        }
        // This is the only reset of loading, and it allows the next requestData to proceed.
        loading = false;
        if(isRefresh){
            items.clear();
            if(adapter != null){
                adapter.notifyDataSetChanged();
            }

        }
        // Only the refresh indicator is closed here; the load-more indicator was already closed by
        // the listener.
        if(refreshLayout != null){
            refreshLayout.finishRefresh();
        }

        // Fewer than five items, or null, ends paging: 5 items keep hasMore true, and 4 set it
        // false.
        hasMore = isFullPage(data);
        if(data != null && data.size() > 0){
            int originSize = items.size();
            items.addAll(data);
            // Positions are offset by adapter.getHeaderCount(). With 10 items held and 5 new ones, they are
            // inserted at 10 + adapter.getHeaderCount().
            adapter.notifyItemRangeInserted(originSize + adapter.getHeaderCount(), data.size());
        }

    }


    /**
     * 当前页码，每页5条
     */

    public int pageCount;
    public boolean loading = false;

    public void requestData(boolean loadMore){
        if(loading){
            return;
        }
        loading = true;
        isRefresh = !loadMore;
        if(loadMore){
            // Full pages held, with a partial page rounded up, plus one. For example, 12 items
            // give 2, then 3, then page 4. A refresh always uses page 1.
            pageCount = items.size()/5;
            if(items.size()%5!= 0){
                pageCount++;
            }
            pageCount++;
        }else{
            pageCount = 1;
        }
        // fetchData must end by calling appendData; otherwise loading stays true and later
        // gestures are ignored.
        fetchData(loadMore);
    }

    /**
     * 请求數據
     * @param loadMore
     */
    abstract public void fetchData(boolean loadMore);

    abstract public RecyclerView.LayoutManager createLayoutManager();
    abstract public AdapterItemFactory<M> createDataSource();
    public  View getFooterView(){
        return null;
    }

    public   View getHeaderView(){
        return null;
    }

}
