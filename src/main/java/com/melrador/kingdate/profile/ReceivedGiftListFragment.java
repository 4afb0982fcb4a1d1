/*
 * Shows a user's received gifts in a four-column grid of GiftCountViewHolder cells, using data
 * already carried by the injected user instead of a request. Refresh and load-more are switched
 * off, and initViews calls loadData once. requestData hands user.receivedgifts to addData, and the
 * footer shows the no_gift text.
 */
package com.melrador.kingdate.profile;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.melrador.fg.adssf.ufasfa.AdapterItemFactory;
import com.melrador.fg.adssf.ufasfa.SimpleItemFactory;
import com.melrador.kingdate.R;
import com.melrador.kingdate.decoration.GridSpacingItemDecoration;
import com.melrador.kingdate.model.UserInfo;
import com.melrador.kingdate.ae.zusdsa.daf.BaseRefreshFragment;
import com.melrador.kingdate.zidngs.MshcgauVis;
import com.melrador.kingdate.util.DensityUtils;
import com.melrador.kingdate.util.LayoutManagers;
import com.alibaba.android.arouter.facade.annotation.Autowired;

import kale.adapter.item.AdapterItem;

/**
 * Extends BaseRefreshFragment without type arguments, so rows reach the adapter as raw objects.
 */
public class ReceivedGiftListFragment extends BaseRefreshFragment {

    @Autowired(name = "mUserItem")
    public UserInfo user;

    @Override
    public void initViews() {
        // The refresh layout may be null; when it exists, pull-to-refresh and load-more are both
        // turned off.
        if (mSmartRefreshLayout != null){
            mSmartRefreshLayout.setEnableRefresh(false);
            mSmartRefreshLayout.setEnableLoadMore(false);
        }
        // Puts 5dp of spacing between four columns, which matches the span of 4 in
        // createLayoutManager.
        mRecycleView.addItemDecoration(new GridSpacingItemDecoration(4, DensityUtils.dp2px(5.0F), true));
        loadData(false);
    }

    @Override
    public void requestData(boolean isRereshLoad){
        // The rows come from the injected user rather than a network call, so user must be set
        // before this runs.
        addData(user.receivedgifts);
    }

    @SuppressWarnings("unchecked")
    @Override
    public AdapterItemFactory createItemFactory() {
        return new SimpleItemFactory() {
            @Override
            public AdapterItem createItem2(int position) {
                // Each cell needs a Context only to read its caption format string.
                return new GiftCountViewHolder(ReceivedGiftListFragment.this.getContext());
            }
        };
    }

    @Override
    public View getFooterView() {
        MshcgauVis vis = new MshcgauVis(getContext());
        vis.setBigText(R.string.no_gift);
        return vis;
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return LayoutManagers.createGridLayoutManager(getContext(), 4);
    }
}
