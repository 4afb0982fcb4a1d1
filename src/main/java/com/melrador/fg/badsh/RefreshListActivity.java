/*
 * Base screen for a paged list. initViews wires the RecyclerView, the back button and the
 * SmartRefreshLayout, then builds a FactoryAdapter over the shared items list and wraps it in an
 * RcvAdapterWrapper for header and empty views. A refresh or load-more gesture calls requestData,
 * which sets pageCount, loading and isRefresh, then hands off to the subclass's fetchData. The
 * subclass returns each page through appendData. appendData replaces or extends items, closes the
 * indicators, records whether more pages exist and notifies the adapter. Pages are counted as five
 * items each.
 */
package com.melrador.fg.badsh;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melrador.kingdate.R;
import com.melrador.fg.adssf.FactoryAdapter;
import com.melrador.fg.adssf.ufasfa.AdapterItemFactory;
import com.melrador.fg.mvp.IPresenter;
import com.melrador.kingdate.util.ToastUtils;
import com.melrador.gj.rx.ViewClicks;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import kale.adapter.RcvAdapterWrapper;

public abstract class RefreshListActivity<M,P extends IPresenter> extends MvpActivity<P> {
    public RecyclerView recyclerView;
    public ImageButton backButton;
    public TextView titleView;
    public SmartRefreshLayout refreshLayout;

    public List<M> items = new ArrayList<>();

    public RcvAdapterWrapper adapter;

    @Override
    public void initViews(Bundle savedInstanceState) {
        // The layout must contain recycleView, because it is used below without a null check; the
        // back button, refresh layout and title are each optional.
        recyclerView = (RecyclerView)findViewById(R.id.recycleView);
        backButton = (ImageButton)findViewById(R.id.title_left_image);
        refreshLayout = (SmartRefreshLayout)findViewById(R.id.smartRefreshLayout);
        titleView = (TextView)findViewById(R.id.titleTxt);
        if(backButton != null){
            ViewClicks.subscribeDebouncedClicks(backButton, new Consumer<Object>() {
                @Override
                public void accept(Object o) throws Exception {
                    RefreshListActivity.this.onBackPressed();
                }
            });
        }
        if(refreshLayout != null){
            refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
                @Override
                public void onRefresh(RefreshLayout refreshLayout) {
                    //刷新
                    RefreshListActivity.this.hasMore = true;
                    // A refresh re-enables paging before it reloads page one, so a list that
                    // earlier ran out can load more again.
                    requestData(false);
                }

                @Override
                public void onLoadMore(RefreshLayout refreshLayout) {
                    //加载更多
                    if (RefreshListActivity.this.hasMore) {
                        requestData(true);
                    }else{
                        // With no more pages, no request is made: the spinner is closed at once
                        // and a toast is shown.
                        refreshLayout.finishLoadMore();//关闭加载更多
                        ToastUtils.show(R.string.meishuju);
                    }
                }
            });
        }
        recyclerView.setLayoutManager(createLayoutManager());

        AdapterItemFactory<M> ItemFactory = createDataSource();
        // Without an item factory no adapter is created, so adapter stays null and appendData
        // ignores every result.
        if(ItemFactory == null){
            return;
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
    }

    @Override
    public int getLayoutId() {
        return R.layout.achtshuaxin;
    }
    public void appendData(List<M> data){
        if(adapter == null || recyclerView == null){
            return;
        }
        // This is the only place loading is reset, so it is what lets the next requestData go
        // through.
        loading = false;
        // isRefresh was set by requestData, so a page-one result replaces the list instead of
        // extending it.
        if(isRefresh){
            items.clear();
            if(adapter != null){
                adapter.notifyDataSetChanged();
            }

        }
        if(refreshLayout != null){
            refreshLayout.finishRefresh();//关闭刷新
            refreshLayout.finishLoadMore();//关闭加载更多
        }

        // A page of fewer than five items, or null, marks the end: 5 items keep hasMore true,
        // while 3 set it false.
        hasMore = isFullPage(data);
        if(data != null && data.size() > 0){
            int originSize = items.size();
            items.addAll(data);
            // Positions are offset by adapter.getHeaderCount(). With 10 items held and 5 new ones, they are
            // inserted at 10 + adapter.getHeaderCount().
            adapter.notifyItemRangeInserted(originSize + adapter.getHeaderCount(), data.size());
        }

    }

    public boolean isFullPage(List<M> data){
        return data != null && data.size() >= 5;
    }

    /**
     * 是否还有更多可加载
     */
    public boolean hasMore = true;
    /**
     * 是否刷新
     */
    public boolean isRefresh = false;

    /**
     * 当前页码，每页5条
     */

    public int pageCount;
     public boolean loading = false;

    public void requestData(boolean loadMore){
        // A gesture that arrives while a request is still in flight is dropped, not queued.
        if(loading){
            return;
        }
        loading = true;
        isRefresh = !loadMore;
        if(loadMore){
            // The next page is the number of pages already held, with a partial page rounded up,
            // plus one. With 10 items this gives 2+1 = 3, and with 7 items it gives 1+1+1 = 3. A
            // refresh always asks for page 1.
            pageCount = items.size()/5;
            if(items.size()%5!= 0){
                pageCount++;
            }
            pageCount++;
        }else{
            pageCount = 1;
        }
        // fetchData must end by calling appendData; otherwise loading stays true and every later
        // request is skipped.
        fetchData(loadMore);
    }

    /**
     * 請求數據
     * @param loadMore
     */
    abstract public void fetchData(boolean loadMore);


    @Override
    public P createPresenter() {
        // The base class provides no presenter; subclasses that need one override this.
        return null;
    }

    abstract public RecyclerView.LayoutManager createLayoutManager();
    abstract public AdapterItemFactory<M> createDataSource();
    public  View getFooterView(){
        return null;
    }

    public   View getHeaderView(){
        return null;
    }

}
