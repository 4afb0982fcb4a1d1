/*
 * Shows the signed-in user's blacklist as a paged, refreshable list of UserItem rows and lets the
 * user remove an entry. Pages come from the api service and are appended to the inherited item
 * list. Tapping a row's cancel icon opens a confirmation dialog. A confirmed removal calls the
 * server and, only on success, also updates the chat helper's blacklist and the local list.
 * fetchData uses api, so the field must be injected before any page is requested.
 */
package com.melrador.kingdate.profile;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.melrador.fg.adssf.ufasfa.AdapterItemFactory;
import com.melrador.fg.adssf.ufasfa.SimpleItemFactory;
import com.melrador.fg.badsh.RefreshListActivity;
import com.melrador.kingdate.util.LayoutManagers;
import com.melrador.kingdate.R;
import com.melrador.kingdate.helper.ChatHelper;
import com.melrador.kingdate.decoration.DividerItemDecoration;
import com.melrador.kingdate.model.UserInfo;
import com.melrador.kingdate.model.UserListResponse;
import com.melrador.kingdate.network.http.BaseErrorObserver;
import com.melrador.kingdate.network.api.ApiService;
import com.melrador.kingdate.zidngs.MshcgauVis;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.trello.rxlifecycle2.android.ActivityEvent;

import kale.adapter.item.AdapterItem;

/**
 * 黑名单界面
 */
@Route(path = "/activity/BlackListActivity")
public class BlackListActivity extends RefreshListActivity {

    @Autowired
    public ApiService api;

    public View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag is the UserInfo that UserItem set on its cancel icon during binding; this
            // cast relies on that.
            UserInfo info = (UserInfo) v.getTag();
            showRemoveDialog(info);
        }
    };

    @Override
    public AdapterItemFactory createDataSource() {
        return new SimpleItemFactory() {
            @Override
            public AdapterItem createItem(int type) {
                // Every view type gets the same row type, and all rows share this one listener.
                return new UserItem(itemClickListener);
            }
        };
    }

    @Override
    public View getFooterView() {
        MshcgauVis imageTextView = new MshcgauVis(this);
        imageTextView.setImage(R.drawable.meinv2);
        imageTextView.setBigText(R.string.blacklist_null);
        return imageTextView;
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return LayoutManagers.createLinearLayoutManager(this);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, R.color.colorGrayEdit, R.dimen.one_dp, 1));
        if (titleView != null) titleView.setText(R.string.black_list);
        if (backButton != null) backButton.setImageResource(R.drawable.abc_ic_ab_back_material);
        // The first page is requested as soon as the views are set up, not when a refresh is
        // pulled.
        requestData(false);
    }

    @Override
    public void fetchData(final boolean isLoadMore) {
        // pageCount comes from the base list class. The second argument names the user fields
        // wanted, separated by bars.
        api.blackList(pageCount,"uid|head|nickname|vip|gold|age|work|area|vipgrade|gender|isgold")
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseErrorObserver<UserListResponse>() {
                    @Override
                    public void onNext(UserListResponse data) {
                        // Each response's userlist is appended after earlier pages rather than
                        // replacing them.
                        appendData(data.userlist);
                    }
                });
    }

    public final void showRemoveDialog(final UserInfo user) {
        QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(this);
        builder.setTitle(R.string.hei)
                .setMessage(R.string.remove_black)
                .addAction(R.string.cancel, (dialog, index) -> dialog.dismiss())
                .addAction(0, R.string.remove, QMUIDialogAction.ACTION_PROP_NEGATIVE, (dialog, index) -> {
                    // The request is bound to DESTROY, so no success callback runs after the
                    // screen is destroyed.
                    api.removeBlackList(user.uid)
                            .compose(bindUntilEvent(ActivityEvent.DESTROY))
                            .subscribe(new BaseErrorObserver<Object>() {
                                @Override
                                public void onNext(Object data) {
                                    ChatHelper.getInstance().removeFromBlacklist(user.uid);
                                    // The removed object is the same UserInfo instance the row was
                                    // bound with, so the list finds it even without a custom
                                    // equals.
                                    items.remove(user);
                                    adapter.notifyDataSetChanged();
                                }
                            });

                    // The dialog closes as soon as the request starts, not on its result. If the
                    // call fails, the row stays in the list.
                    dialog.dismiss();
                })
                .show();
    }
}
