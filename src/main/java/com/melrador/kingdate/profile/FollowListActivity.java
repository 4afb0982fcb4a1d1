/*
 * Shows a paged list of followed users and lets the user unfollow them. initViews styles the list
 * and asks for the first page. fetchData calls the API's follow-list endpoint with the current
 * pageCount and appends each returned userlist through appendData. A "cancelAttention" event sends
 * the unfollow request and drops that user from the shared items list at once. Every row is an
 * AttentionHolder sharing one click listener that opens the tapped user's home page.
 */
package com.melrador.kingdate.profile;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.melrador.fg.adssf.ufasfa.AdapterItemFactory;
import com.melrador.fg.adssf.ufasfa.SimpleItemFactory;
import com.melrador.fg.badsh.RefreshListActivity;
import com.melrador.kingdate.R;
import com.melrador.kingdate.util.LayoutManagers;
import com.melrador.kingdate.decoration.DividerItemDecoration;
import com.melrador.kingdate.model.UserInfo;
import com.melrador.kingdate.model.UserListResponse;
import com.melrador.kingdate.network.http.BaseErrorObserver;
import com.melrador.kingdate.network.api.ApiService;
import com.melrador.kingdate.zidngs.MshcgauVis;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.Iterator;
import java.util.List;

import kale.adapter.item.AdapterItem;

import org.simple.eventbus.Subscriber;

@Route(path = "/activity/FollowListActivity")
public class FollowListActivity extends RefreshListActivity {

    /**
     * Set by the router injector before use; fetchData and cancelAttention dereference it
     * directly.
     */
    public ApiService presenter2;
    public View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The clicked view's tag must hold a UserInfo: another type throws ClassCastException,
            // and a missing tag throws NullPointerException when uid is read.
            UserInfo userInfo = (UserInfo) v.getTag();

            ARouter.getInstance().build("/activity/OtherPeopleHomePageActivity").withString("userId", userInfo.uid).navigation();
        }
    };


    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        // Divider colour and height come from resources; the final argument 1 is passed through to
        // the decoration unchanged.
        DividerItemDecoration decoration = new DividerItemDecoration(this, R.color.actionLeaveC, R.dimen.follow_divider_height, 1);
        recyclerView.addItemDecoration(decoration);
        if (titleView != null) {
            titleView.setText(R.string.followlist);
            titleView.setTextColor(ContextCompat.getColor(this, R.color.colorwhite));
        }
        if (backButton != null) {
            backButton.setImageResource(R.drawable.leftarrow);
        }
        // Passing false asks for a non-refresh load.
        requestData(false);
    }

    @Override
    public void fetchData(boolean isRefresh) {
        // The pipe-separated string names the user fields the server should return.
        // bindUntilEvent(DESTROY) disposes the subscription when the activity is destroyed, so a
        // late response never appends to a dead list.
        presenter2.getfollowList(pageCount, "uid|head|nickname|issayhello|age|height|mood").compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new BaseErrorObserver<UserListResponse>() {
            @Override
            public void onNext(UserListResponse userInfo) {
                appendUsers(userInfo.userlist);
            }
        });
    }

    @Subscriber(tag = "cancelAttention")
    private void cancelAttention(String  userid) {
        // The server response is ignored, and the row is removed without waiting for it. If the
        // request fails, the user stays followed on the server but disappears from this list.
        presenter2.canfollow(userid).compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new BaseErrorObserver<String>() {
            @Override
            public void onNext(String fans) {

            }
        });
        // 删除对应的用户信息
        Iterator iterator = items.iterator();
        while (iterator.hasNext()) {
            // Every entry in items must be a UserInfo, or this cast throws.
            UserInfo token = (UserInfo) iterator.next();
            // TextUtils.equals treats two nulls as equal and otherwise compares by content. Every
            // entry with a matching uid is removed, including duplicates, and the iterator's
            // remove avoids ConcurrentModificationException.
            if (TextUtils.equals(token.uid, userid)) {
                iterator.remove();
            }
        }
        // A full refresh is used because any number of rows may have been removed.
        adapter.notifyDataSetChanged();

    }

    @Override
    public View getFooterView() {
        MshcgauVis view = new MshcgauVis(this);
        view.setImage(R.drawable.qlib_mgw);
        view.setBigText(R.string.list_end);
        return view;
    }

    @Override
    public AdapterItemFactory createDataSource() {
        return new SimpleItemFactory() {
            @Override
            public AdapterItem createItem2(int type) {
                // The view type is ignored, so all rows use the same holder.
                return new AttentionHolder(itemClickListener);
            }
        };
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return LayoutManagers.createLinearLayoutManager(this);
    }

    private void appendUsers(List userList) {
        appendData(userList);
    }
}
