// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh), not served by Maven Central: only the members this app calls.
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * The refresh container as its listeners and creators see it.
 */
public interface RefreshLayout {

    RefreshLayout setEnableRefresh(boolean enabled);

    RefreshLayout setEnableLoadMore(boolean enabled);

    /** Theme colour resources for the header and footer; this stand-in keeps them but draws nothing. */
    RefreshLayout setPrimaryColorsId(int... primaryColorId);

    RefreshLayout setOnRefreshListener(OnRefreshListener listener);

    RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener);

    /** Ends a refresh: the refreshing state is cleared. */
    RefreshLayout finishRefresh();

    /** Ends a load-more: the loading state is cleared. */
    RefreshLayout finishLoadMore();

    /** Starts a refresh as a pull would: calls onRefresh unless refresh is disabled or busy. */
    boolean autoRefresh();

    /** Starts a load-more as reaching the end would: calls onLoadMore unless disabled or busy. */
    boolean autoLoadMore();

    boolean isRefreshing();

    boolean isLoading();
}
