/*
 * Lists gift records from the API's sendGiftList call, one GiftViewHolder row each, and lets a tap
 * on a row's button open a gift-sending dialog for that row's recipient. initViews reads the
 * "type" argument and, when a self user is cached, calls loadData, while requestData is the hook
 * that feeds rows to addData. Only a type other than 1 fetches anything. Each successful fetch
 * posts the list size under the "sendGiftCount" event-bus tag before the rows are added.
 */
package com.melrador.kingdate.profile;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.melrador.fg.adssf.ufasfa.AdapterItemFactory;
import com.melrador.fg.adssf.ufasfa.SimpleItemFactory;
import com.melrador.fg.mvp.IPresenter;
import com.melrador.kingdate.R;
import com.melrador.kingdate.helper.UserCache;
import com.melrador.kingdate.decoration.DividerItemDecoration;
import com.melrador.kingdate.model.UserInfo;
import com.melrador.kingdate.ae.zusdsa.daf.BaseRefreshFragment;
import com.melrador.kingdate.ae.data.model.GiftRecord;
import com.melrador.kingdate.network.http.BaseErrorObserver;
import com.melrador.kingdate.network.api.ApiService;
import com.melrador.kingdate.zidngs.MshcgauVis;
import com.melrador.kingdate.widget.dialog.GiftKeyboardDialog2;
import com.melrador.kingdate.util.LayoutManagers;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.List;

import kale.adapter.item.AdapterItem;

import org.simple.eventbus.EventBus;

public class GiftListFragment extends BaseRefreshFragment<GiftRecord, IPresenter> {

    /**
     * Set to 1 when the argument is absent; any other value makes requestData call sendGiftList.
     */
    public int type;
    @Autowired
    public ApiService service;

    @Override
    public void initViews() {
        // With no arguments, type stays 0 and no load starts here, but the divider is still added.
        Bundle args = getArguments();
        if (args != null) {
            type = args.getInt("type", 1);
            UserInfo self = UserCache.getInstance().getSelfUser();
            // Without a cached self user, the method returns early and skips both the load and the
            // divider decoration.
            if (self == null)
                return;

            loadData(false);
        }

        // The row divider uses the light_gray color and the divider_b dimension.
        mRecycleView.addItemDecoration(new DividerItemDecoration(getContext(), R.color.light_gray, R.dimen.divider_b, 1));
    }

    @Override
    public void requestData(boolean isRereshLoad) {
        // For type 1 no request is made, so this method adds no rows.
        if (type != 1) {
            // bindUntilEvent(DESTROY) disposes the subscription when the fragment is destroyed, so
            // late results are not delivered to a destroyed fragment.
            service.sendGiftList().compose(bindUntilEvent(FragmentEvent.DESTROY))
                    .subscribe(new BaseErrorObserver<List<GiftRecord>>() {
                        @Override
                        public void onNext(List<GiftRecord> model) {
                            // Posts the number of records, for example 5 for five gifts, under the
                            // tag "sendGiftCount" before the rows are added.
                            EventBus.getDefault().post(model.size(), "sendGiftCount");
                            addData(model);
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            // Calls addData with null after the default error handling, so the
                            // base class still receives a result for this load when it fails.
                            addData(null);
                        }
                    });
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public AdapterItemFactory<GiftRecord> createItemFactory() {
        return new SimpleItemFactory<GiftRecord>() {
            @Override
            public AdapterItem<GiftRecord> createItem2(int position) {
                // Every row gets the same click listener, which finds the GiftRecord on the
                // clicked view's tag.
                return new GiftViewHolder(itemClickListener);
            }
        };
    }

    @Override
    public View getFooterView() {
        MshcgauVis vis = new MshcgauVis(getContext());
        vis.setImage(R.drawable.ic_gift);
        return vis;
    }

    public View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // GiftViewHolder.handleData sets this tag on the send button.
            GiftRecord gift = (GiftRecord) v.getTag();

            // The dialog's "userItem" argument gets a UserInfo with only uid and nickname set,
            // taken from the record's getuid and getnickname.
            UserInfo u = new UserInfo();
            u.uid = gift.getuid;
            u.nickname = gift.getnickname;
            GiftKeyboardDialog2 dialog = new GiftKeyboardDialog2();
            Bundle bundle = new Bundle();
            bundle.putParcelable("userItem", u);
            dialog.setArguments(bundle);

            // The dialog is shown through the child fragment manager under the tag
            // "SendGiftDialog", which ties it to this fragment.
            dialog.show(GiftListFragment.this.getChildFragmentManager(), "SendGiftDialog");
        }
    };

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return LayoutManagers.createLinearLayoutManager(getContext());
    }
}
