/*
 * Shows the user's order records as a paged linear list with dividers, each row drawn by
 * RecordItemHolder. initViews styles the inherited title and back views, then calls
 * requestData(false). fetchData asks ApiService for the page in the inherited pageCount and passes
 * the returned items to appendData. A footer with an empty-records image and text is supplied to
 * the base list.
 */
package com.melrador.kingdate.profile;

import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.melrador.fg.adssf.ufasfa.AdapterItemFactory;
import com.melrador.fg.adssf.ufasfa.SimpleItemFactory;
import com.melrador.kingdate.util.AppContext;
import com.melrador.kingdate.util.LayoutManagers;
import com.melrador.kingdate.R;
import com.melrador.kingdate.decoration.DividerItemDecoration;
import com.melrador.kingdate.network.api.ApiService;
import com.melrador.kingdate.network.http.BaseErrorObserver;
import com.melrador.kingdate.ae.zusdsa.daf.BaseMvpActivity;
import com.melrador.kingdate.ui.profile.bean.OtherPayListResult;
import com.melrador.kingdate.zidngs.MshcgauVis;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.alibaba.android.arouter.facade.annotation.Route;

import kale.adapter.item.AdapterItem;

/**
 * The Detail button on the charm withdrawal screen opens this activity through this path.
 */
@Route(path = "/activity/DetailActivity")
public class OrderListFragment extends BaseMvpActivity {

    public ApiService api;

    @Override
    public AdapterItemFactory createDataSource() {
        return new SimpleItemFactory() {
            @Override
            public AdapterItem createItem2(int type) {
                // Every view type gets the same row holder.
                return new RecordItemHolder();
            }
        };
    }

    @Override
    public View getFooterView() {
        MshcgauVis imageTextView = new MshcgauVis(this);
        imageTextView.setImage(R.mipmap.empty_diamond_1);
        imageTextView.setBigText(R.string.no_order_records);
        return imageTextView;
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return LayoutManagers.createLinearLayoutManager(AppContext.getContext());
    }

    @Override
    public void initViews(Bundle states) {
        super.initViews(states);
        // Draws a divider between rows, using the divider color and the item padding resources.
        recyclerView.addItemDecoration(new DividerItemDecoration(AppContext.getContext(), R.color.divider_color,
            R.dimen.listitem_padding, 1));
        // The title and back views are styled only when the base class provides them.
        if (titleView != null) {
            titleView.setTextColor(ContextCompat.getColor(AppContext.getContext(), R.color.white));
            titleView.setText(R.string.detail);
        }
        if (backButton != null) {
            backButton.setImageResource(R.mipmap.back);
        }
        requestData(false);
    }

    @Override
    public void fetchData(boolean refresh) {
        // The request is disposed on DESTROY, so appendData is not called after the screen is
        // gone.
        api.order(pageCount).compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new BaseErrorObserver<OtherPayListResult>() {
            @Override
            public void onNext(OtherPayListResult order) {
                appendData(order.items);
            }
        });
    }
}
