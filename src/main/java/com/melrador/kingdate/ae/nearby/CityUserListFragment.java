/*
 * Shows a paged list of users under a carousel header, with an empty-state footer, filtered by a
 * three-way gender radio group. initViews shows the loading state, starts the first load and then
 * wires the filter. Every load ends in requestData, which calls loadUsers; loadUsers picks the API
 * call from genderFilter and passes the result to the base class through addData. Two event-bus
 * subscribers handle greetings: one forwards a greet request to GreetHelper, the other marks a
 * user as greeted and redraws the list. getHeaderView creates emptyWrapper, which
 * onNetworkReconnected later refills.
 */
package com.melrador.kingdate.ae.nearby;

import android.text.TextUtils;
import android.view.View;
import android.widget.RadioGroup;

import androidx.annotation.IdRes;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.melrador.fg.adssf.ufasfa.AdapterItemFactory;
import com.melrador.fg.adssf.ufasfa.SimpleItemFactory;
import com.melrador.fg.mvp.EventMessage;
import com.melrador.fg.mvp.IPresenter;
import com.melrador.fg.mvp.IView;
import com.melrador.kingdate.util.AppContext;
import com.melrador.kingdate.util.LayoutManagers;
import com.melrador.kingdate.R;
import com.melrador.kingdate.decoration.DividerItemDecoration;
import com.melrador.kingdate.model.UserInfo;
import com.melrador.kingdate.model.UserListResponse;
import com.melrador.kingdate.ae.nearby.entity.ProfileField;
import com.melrador.kingdate.ae.nearby.entity.ProfileFieldList;
import com.melrador.kingdate.ae.chat.GreetHelper;
import com.melrador.kingdate.ae.zusdsa.daf.NetworkAwareRefreshFragment;
import com.melrador.kingdate.network.http.BaseErrorObserver;
import com.melrador.kingdate.network.api.ApiService;
import com.melrador.kingdate.zidngs.MshcgauVis;
import com.melrador.kingdate.zidngs.MuluctsuVIse;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.evmemex.networklib.NetworkBus;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.Observable;

import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kale.adapter.item.AdapterItem;

import org.simple.eventbus.Subscriber;

@Route(path = "/fragment/CityUserListFragment")
public class CityUserListFragment extends NetworkAwareRefreshFragment<UserInfo, IPresenter> implements IView {
    @BindView(R.id.top_bar)
    public QMUITopBar mTopBar;
    @BindView(R.id.recycle_view)
    public RecyclerView mRecycleView;
    @BindView(R.id.smart_refresh_layout)
    public SmartRefreshLayout mSmartRefreshLayout;
    /**
     * Carousel header view, created in getHeaderView and written again by onNetworkReconnected, so
     * getHeaderView must have run before a reconnect is reported.
     */
    public MuluctsuVIse emptyWrapper;
    /**
     * Id of the checked radio button, starting at button_all; loadUsers compares it with
     * button_men and button_women, and any other id falls through to the unfiltered search.
     */
    public @IdRes
    int genderFilter = R.id.button_all;
    /**
     * Extra query parameters for selectNear, kept across loads; each filtered load overwrites the
     * isphoto entry, and after switching back to 全部 the entry stays in the map but the search call
     * does not send it.
     */
    public Map<String, String> queryParams = new HashMap<>();
    /**
     * Used by loadUsers, getHeaderView and onNetworkReconnected for every request this fragment
     * makes.
     */
    @Autowired
    public ApiService apiService;

    /**
     * Opens the tapped user's profile page, passing the uid and a fixed type of 1. The clicked
     * view's tag is cast to UserInfo, so the item view must carry its row's UserInfo as the tag or
     * the cast throws.
     */
    public View.OnClickListener itemClickListener = view -> {
        UserInfo user = (UserInfo) view.getTag();
        Postcard postcard = ARouter.getInstance().build("/activity/OtherPeopleHomePageActivity");
        postcard.withString("userId", user.uid);
        postcard.withInt("type", 1);
        postcard.navigation();
    };

    /**
     * Handles 'cityHi' events whose payload is {UserInfo, greeting text}; arrays of length 0 or 1
     * are ignored, and element types are not checked, so a payload with the wrong types throws
     * ClassCastException.
     */
    @Subscriber(tag = "cityHi")
    private void nearByHi(Object[] object) {
        if (object.length > 1) {
            GreetHelper.getInstance().sayHello(this, this, (UserInfo) object[0], (String) object[1], getContext());
        }
    }

    @Override
    public boolean needsEventBus() {
        return true;
    };

    /**
     * Marks every loaded user whose uid matches as greeted and redraws the list once per match;
     * TextUtils.equals counts two nulls as equal, so a null uid matches users that have no uid.
     */
    @Subscriber(tag = "say_hi_refresh")
    private void sayHiRefresh(String uid) {
        for (int i = 0; i < dataList.size(); i++) {
            UserInfo user = dataList.get(i);
            if (TextUtils.equals(uid, user.uid)) {
                user.issayhello = 1;
                adapterWrapper.notifyDataSetChanged();
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_nearby;
    }

    @Override
    public void initViews() {
        mTopBar.setTitle(getString(R.string.find_else_nearby_title));
        mRecycleView.addItemDecoration(new DividerItemDecoration(getContext(), R.color.divider_color, R.dimen.divider_start_margin, 1));
        // The loading indicator goes up first, then loadData(false) leads to requestData; the
        // filter is wired last so its listener only sees later taps.
        showLoading();
        loadData(false);
        bindGenderFilter();
    }

    /** 全部 / 男 / 女: the checked button is the genderFilter that loadUsers reads; a change starts the list again. */
    public final void bindGenderFilter() {
        RadioGroup group = rootView.findViewById(R.id.gender_filter);
        // Checking before the listener is set keeps this initial check from starting a second
        // load.
        group.check(genderFilter);
        group.setOnCheckedChangeListener((radioGroup, checkedId) -> {
            genderFilter = checkedId;
            showLoading();
            loadData(false);
        });
    }

    /** The home carousel above the list; onNetworkReconnected fills it again. */
    @Override
    public View getHeaderView() {
        emptyWrapper = new MuluctsuVIse(getContext());
        // Tied to the fragment's DESTROY event, so a reply that arrives after destruction is not
        // delivered.
        apiService.homeSlideShow().compose(this.<ProfileFieldList>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new BaseErrorObserver<ProfileFieldList>() {
                    @Override
                    public void onNext(ProfileFieldList profileFieldList) {
                        // With no carousel entries the header is removed instead of shown empty;
                        // the removal is skipped when the reply comes before adapterWrapper
                        // exists.
                        if (profileFieldList.fields == null || profileFieldList.fields.isEmpty()) {
                            if (adapterWrapper != null) {
                                adapterWrapper.removeHeaderView();
                            }
                        } else {
                            emptyWrapper.setData(profileFieldList.fields);
                        }
                    }
                });
        return emptyWrapper;
    }

    @Override
    public void requestData(boolean refresh) {
        // The refresh flag is not used here; paging comes from pageIndex, which loadUsers passes
        // on.
        loadUsers();
    }

    @Override
    public AdapterItemFactory createItemFactory() {
        return new SimpleItemFactory() {
            @Override
            public AdapterItem createItem(int type) {
                // createItem ignores the view type, so every row is the same card item, and all of
                // them share itemClickListener.
                return new SimpleUserCardItem(itemClickListener, getContext());
            }
        };
    }

    @Override
    public View getFooterView() {
        MshcgauVis vis = new MshcgauVis(getContext());
        vis.setImage(R.drawable.icon_not_location);
        vis.setBigText(R.string.empty_data);
        return vis;
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return LayoutManagers.createLinearLayoutManager(AppContext.getContext());
    }

    @Override
    public void onNetworkReconnected() {
        // The base class reacts first, then the carousel is fetched again; this path calls
        // adapterWrapper and emptyWrapper directly, so both must already exist when a reconnect is
        // reported.
        super.onNetworkReconnected();
        apiService.homeSlideShow().compose(this.<ProfileFieldList>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new BaseErrorObserver<ProfileFieldList>() {
                    @Override
                    public void onNext(ProfileFieldList profileFieldList) {
                        List<ProfileField> list = profileFieldList.fields;
                        // A null list and an empty list are both treated as having no carousel.
                        if (list == null || (list != null && list.size() == 0)) {
                            adapterWrapper.removeHeaderView();
                            return;
                        }
                        emptyWrapper.setData(list);
                    }
                });
    }

    /**
     * Builds one request from genderFilter: 男 sends selectNear with isphoto=2, 女 sends selectNear
     * with isphoto=0, and anything else sends search with a first argument of 1. All three use
     * pageIndex and the same field list. Example: after a tap on button_women, queryParams holds
     * isphoto=0 and the request is selectNear(pageIndex, fields, {isphoto=0}).
     */
    public final void loadUsers() {
        Observable<UserListResponse> dataFlowable = null;
        if (genderFilter == R.id.button_men) {
            queryParams.put("isphoto", "2");
            dataFlowable = apiService.selectNear(pageIndex,
                    "uid|head|nickname|vip|gold|issayhello|age|work|area|height|isonline|mood|vipgrade|gender|isgold",
                    queryParams);
        } else if (genderFilter == R.id.button_women) {
            queryParams.put("isphoto", "0");
            dataFlowable = apiService.selectNear(pageIndex,
                    "uid|head|nickname|vip|gold|issayhello|age|work|area|height|isonline|mood|vipgrade|gender|isgold",
                    queryParams);
        } else {
            dataFlowable = apiService.search(1, pageIndex,
                    "uid|head|nickname|vip|gold|issayhello|age|work|area|height|isonline|mood|vipgrade|gender|isgold");
        }

        // Bound to DESTROY like the header requests, so replies that come after the fragment is
        // destroyed are dropped.
        dataFlowable
                .compose(this.<UserListResponse>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new BaseErrorObserver<UserListResponse>() {
                    @Override
                    public void onNext(UserListResponse response) {
                        addData(response.userlist);
                        hideLoading();
                        // Here this is the anonymous observer, not the fragment.
                        NetworkBus.getInstance().unregister(this);

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // addData(null) is called on failure as well, before the loading view is
                        // hidden; showState then gets 1 for UnknownHostException and 2 for any
                        // other error.
                        addData(null);
                        hideLoading();
                        if (e instanceof UnknownHostException) {
                            showState(1);
                        } else {
                            showState(2);
                        }
                    }
                });
    }

    @Override
    public void showData(EventMessage eventMessage) {
    }

    @Override
    public void showMessage(String message) {
    }

    @Override
    public IPresenter createPresenter() {
        return null;
    }
}
