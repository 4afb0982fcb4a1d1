/*
 * Shows a refreshable list of nearby users on top of BaseRefreshFragment. initViews sets the title
 * and divider and starts the first load; requestData then asks the search API for the page at
 * pageIndex and hands the users, or null on error, to addData. Each row is a UserViewHolder, and
 * tapping one opens that user's home page through the router. Two event-bus subscribers handle
 * greetings: one passes a greet request to GreetHelper, the other flags the greeted user in
 * dataList and refreshes the list.
 */
package com.melrador.kingdate.ae.nearby;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.melrador.fg.adssf.ufasfa.AdapterItemFactory;
import com.melrador.fg.adssf.ufasfa.SimpleItemFactory;
import com.melrador.fg.mvp.IPresenter;
import com.melrador.fg.mvp.IView;
import com.melrador.fg.mvp.EventMessage;
import com.melrador.kingdate.util.LayoutManagers;
import com.melrador.kingdate.util.AppContext;
import com.melrador.kingdate.R;
import com.melrador.kingdate.decoration.DividerItemDecoration;
import com.melrador.kingdate.model.UserInfo;
import com.melrador.kingdate.model.UserListResponse;
import com.melrador.kingdate.ae.chat.GreetHelper;
import com.melrador.kingdate.ae.zusdsa.daf.BaseRefreshFragment;
import com.melrador.kingdate.network.http.BaseErrorObserver;
import com.melrador.kingdate.network.api.ApiService;
import com.melrador.kingdate.zidngs.MshcgauVis;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.trello.rxlifecycle2.android.FragmentEvent;

import kale.adapter.item.AdapterItem;

import org.simple.eventbus.Subscriber;

public class NearbyPeopleFragment extends BaseRefreshFragment implements IView {
    @BindView(R.id.mTopBar)
    public QMUITopBar mTopBar;

    @BindView(R.id.mRecycleView)
    public RecyclerView mRecycleView;

    @BindView(R.id.mSmartRefreshLayout)
    public SmartRefreshLayout mSmartRefreshLayout;

    @Autowired
    public ApiService userService;

    /**
     * The row view's tag must hold a UserInfo for this cast; its uid and a type of 1 go to the
     * profile page route.
     */
    public View.OnClickListener onItemClickListener = v -> {
        UserInfo userInfo = (UserInfo) v.getTag();

        Postcard postcard = ARouter.getInstance().build("/activity/OtherPeopleHomePageActivity");
        postcard.withString("userId", userInfo.uid);
        postcard.withInt("type", 1);
        postcard.navigation();
    };

    @Override
    public boolean needsEventBus() {
        return true;
    }

    @Subscriber(tag = "nearbyHi")
    private void nearByHi(Object[] objs) {
        // The payload must carry a UserInfo at index 0 and a String at index 1; arrays with fewer
        // than two entries are ignored.
        if (objs.length > 1) {
            GreetHelper.getInstance().sayHello(this, this, (UserInfo)objs[0], (String)objs[1], getContext());
        }
    }

    // Marks the greeted user so the list shows it
    @Subscriber(tag = "say_hi_refresh")
    private void sayHiRefresh(String uid) {
        // The loop does not stop at the first match, so every entry with that uid is flagged, and
        // the adapter is refreshed once for each match.
        for (int i = 0; i < dataList.size(); i++) {
            UserInfo userInfo = (UserInfo) dataList.get(i);
            if (TextUtils.equals(uid, userInfo.uid)) {
                userInfo.issayhello = 1;
                adapterWrapper.notifyDataSetChanged();
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_user_list;
    }

    @Override
    public void initViews() {
        mTopBar.setTitle(getString(R.string.find_else_nearby_title));

        mRecycleView.addItemDecoration(new DividerItemDecoration(getContext(), R.color.colorPrimary, R.dimen.divider_start_margin, 1));

        // requestData ignores its isLoadMore flag, so a first load and a load-more request differ
        // only in the pageIndex that requestUsers reads.
        loadData(false);
    }

    @Override
    public void requestData(boolean isLoadMore) {
        requestUsers();
    }

    @Override
    public IPresenter createPresenter() {
        return null;
    }

    @Override
    public AdapterItemFactory createItemFactory() {
        // The type argument is not used, so every row type gets the same UserViewHolder.
        return new SimpleItemFactory() {
            @Override
            public AdapterItem createItem(int type) {
                return new UserViewHolder(onItemClickListener, NearbyPeopleFragment.this.getContext());
            }
        };
    }

    @Override
    public View getFooterView() {
        // Footer built with the empty-users image and the empty-data text.
        MshcgauVis footerView = new MshcgauVis(getContext());
        footerView.setImage(R.drawable.ic_empty_users);
        footerView.setBigText(R.string.empty_data);
        return footerView;
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return LayoutManagers.createLinearLayoutManager(AppContext.getContext());
    }

    @Override
    public void showData(EventMessage event) {

    }

    public final void requestUsers() {
        // The first argument is fixed at 2, and the string lists, separated by pipes, the user
        // fields the response should carry. bindUntilEvent drops the subscription when the
        // fragment is destroyed, so a late response never reaches released views.
        userService.search(2, pageIndex, "uid|head|nickname|vip|gold|issayhello|age|work|area|height|isonline|mood|vipgrade|gender|isgold")
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new BaseErrorObserver<UserListResponse>() {
                    @Override
                    public void onNext(UserListResponse userList) {
                        addData(userList.userlist);
                    }
                    @Override
                    public void onError(Throwable e) {
                        // super.onError runs the shared error handling first; addData(null) then
                        // still gives the list a result for this request, with no rows.
                        super.onError(e);
                        addData(null);
                    }
                });
    }

    @Override
    public void showMessage(String message) {}
}
