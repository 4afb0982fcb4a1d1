/*
 * A routed, paged list of promoted users that also greets them, either in bulk or one at a time.
 * initViews titles the top bar from remark, starts the first load and may open the daily
 * batch-greeting dialog. requestData fetches each page with api.search for the current type and
 * product and passes the results to addData. Every row is a UserCardItem built with this
 * fragment's type; its greeting taps come back through the EventBus tag "sendHelloMessage" and are
 * sent as chat text only while the fragment is visible. A header slideshow is filled from
 * api.homeSlideShow, or removed when that returns nothing, and is requested again after network
 * reconnection.
 */
package com.melrador.kingdate.ae.nearby;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.melrador.fg.adssf.ufasfa.SimpleItemFactory;
import com.melrador.fg.adssf.ufasfa.AdapterItemFactory;
import com.melrador.fg.mvp.EventMessage;
import com.melrador.fg.mvp.IView;
import com.melrador.kingdate.util.LayoutManagers;
import com.melrador.kingdate.util.DateUtil;
import com.melrador.kingdate.util.SpUtils;
import com.melrador.kingdate.R;
import com.melrador.kingdate.decoration.DividerItemDecoration;
import com.melrador.kingdate.model.UserInfo;
import com.melrador.kingdate.model.UserListResponse;
import com.melrador.kingdate.network.api.ApiService;
import com.melrador.kingdate.network.http.BaseErrorObserver;
import com.melrador.kingdate.ae.zusdsa.MainActivity;
import com.melrador.kingdate.ae.zusdsa.daf.NetworkAwareRefreshFragment;
import com.melrador.kingdate.ae.chat.ChatPresenter;
import com.melrador.kingdate.ae.chat.GreetHelper;
import com.melrador.kingdate.ae.data.model.Greeting;
import com.melrador.kingdate.ae.nearby.entity.ProfileFieldList;
import com.melrador.kingdate.zidngs.MshcgauVis;
import com.melrador.kingdate.zidngs.MuluctsuVIse;
import com.melrador.kingdate.widget.dialog.UserSelectDialog;
import com.melrador.log.LogFacade;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.trello.rxlifecycle2.android.FragmentEvent;

import kale.adapter.item.AdapterItem;

import org.simple.eventbus.Subscriber;

/**
 * 推广用户 列表
 */
@Route(path = "/fragment/UserListFragment")
public class UserListFragment extends NetworkAwareRefreshFragment implements IView {

    @BindView(R.id.topBar) public QMUITopBar mTopBar;
    public String remark;

    public String product;
    public int type;
    /**
     * Header slideshow created in getHeaderView; onNetworkReconnected writes to it, so it must
     * already exist by then.
     */
    public MuluctsuVIse slideShow;

    public ApiService api;
    /**
     * Mirrors the latest onUserVisible call; sendHelloMessage and initViews read it.
     */
    public boolean  isVisibleToUser;
    /** Cleared when a page has come back (requestData). */
    public boolean isLoading;
    /**
     * Reads the UserInfo that UserCardItem stored in the tapped row's tag. With neither url nor
     * imgsrc set, the user's home page opens; if either is set, the web page opens with url.
     */
    public View.OnClickListener itemClickListener = v -> {
        UserInfo userInfo = (UserInfo) v.getTag();
        if (TextUtils.isEmpty(userInfo.url) && TextUtils.isEmpty(userInfo.imgsrc)) {
            ARouter.getInstance().build("/activity/OtherPeopleHomePageActivity").withString("userId", userInfo.uid).navigation();
        } else {
            ARouter.getInstance().build("/activity/Html5Activity").withString("url", userInfo.url).navigation();
        }
    };


    @Override
    public boolean needsEventBus() {
        // Opts in to EventBus, which the sendHelloMessage subscriber below relies on.
        return true;
    }

    @Override
    public void showData(EventMessage message) {

    }

    @Override
    public void showMessage(String message) {

    }


    @Override
    public void onUserVisible(boolean isVisibleToUser) {
        super.onUserVisible(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Subscriber(tag = "sendHelloMessage")
    private void sendHelloMessage(Object[] values) {
        // Hidden fragments ignore the event, so only the list on screen greets.
        if (!isVisibleToUser) {
            return;
        }
        // If the upload prompt is shown instead, no greeting is sent.
        if (GreetHelper.getInstance().showUploadPromptIfNeeded(getContext())) {
            return;
        }
        // 只处理带类型的消息
        if (values.length <= 1) {
            return;
        }
        // values[1] is the list type supplied by the card; cards belonging to another list post
        // other types and are ignored here.
        int type = (int) values[1];
        if (type != this.type) {
            return;
        }

        UserInfo user = (UserInfo) values[0];

        // The request is bound to the fragment's DESTROY event, so its callbacks stop once the
        // fragment is destroyed.
        api.sayhello(user.uid).compose(this.<Greeting>bindUntilEvent(FragmentEvent.DESTROY)).subscribe(new BaseErrorObserver<Greeting>() {
            @Override
            public void onNext(Greeting greeting) {
                try {
                    // On success, the server's hellomsg is sent as chat text. Exceptions from
                    // building or sending are logged instead of being thrown into the Rx callback.
                    new ChatPresenter(UserListFragment.this, UserListFragment.this, user.nickname, user, "\u63a8\u5e7f\u7528\u6237\u9996\u9875").sendText(greeting.hellomsg);
                } catch (Exception e) {
                    LogFacade.error(e);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                try {
                    // A failed request still sends a chat message, with "Hi!" as the text.
                    new ChatPresenter(UserListFragment.this, UserListFragment.this, user.nickname, user, "\u63a8\u5e7f\u7528\u6237\u9996\u9875").sendText("Hi!");
                } catch (Exception e) {
                    LogFacade.error(e);
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_user_list;
    }

    @Override
    public void initViews() {
        // remark comes from the fragment arguments and becomes the title.
        mTopBar.setTitle(remark);
        mRecycleView.addItemDecoration(new DividerItemDecoration(getContext(), R.color.colorPrimary, R.dimen.follow_divider_height, 1));
        if (isVisibleToUser) {
            // The loading indicator shows only if the fragment is already visible; loadData runs
            // either way.
            showLoading();
        }
        loadData(false);
        mTopBar.addRightTextButton(R.string.people_search, R.id.people_search_button).setOnClickListener(
                v -> ARouter.getInstance().build("/activity/SearchUserActivity").navigation());
        showBatchGreeting();
    }

    /**
     * 一键打招呼: on the home screen the batch greeting opens once a day (UserSelectDialog keeps the
     * day it last opened in "dataTime").
     */
    public final void showBatchGreeting() {
        // Comparing formatted day strings means any stored day other than today opens the dialog,
        // while the same day skips it; outside MainActivity the dialog never opens.
        String today = DateUtil.format(System.currentTimeMillis(), "yyyy-MM-dd");
        if (getActivity() instanceof MainActivity && !TextUtils.equals(today, SpUtils.getString("dataTime", ""))) {
            new UserSelectDialog().show(getChildFragmentManager(), "UserSelectDialog");
        }
    }

    @Override
    public void requestData(boolean isRefresh) {
        // pageIndex belongs to the base refresh fragment. The pipe-separated list names the
        // UserInfo fields requested for each user.
        api.search(type,
                pageIndex,
                "uid|head|nickname|isaudio|isvideo|vip|vipgrade|gold|isphonenumber|issayhello|personalitylabel|liketype|age|work|area|txstate|logintime|gender",
                product)
                .compose(this.<UserListResponse>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new BaseErrorObserver<UserListResponse>() {
                    @Override
                    public void onNext(UserListResponse userListResult) {
                        addData(userListResult.userlist);
                        // isLoading returns to false after either outcome.
                        isLoading = false;
                        hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        hideLoading();
                        // addData gets null on error.
                        addData(null);
                        isLoading = false;
                    }
                });
    }

    @Override
    public AdapterItemFactory createItemFactory() {
        return new SimpleItemFactory() {
            @Override
            public AdapterItem createItem(int position) {
                // Passing this.type lets each card tag its greeting events with this list's type,
                // which sendHelloMessage filters on.
                return new UserCardItem(itemClickListener, UserListFragment.this.getContext(), UserListFragment.this.type);
            }
        };
    }

    @Override
    public View getFooterView() {
        // The footer is an empty-state view made of an image and a text.
        MshcgauVis mImageTextView = new MshcgauVis(getContext());
        mImageTextView.setImage(R.drawable.ic_empty_users);
        mImageTextView.setBigText(R.string.recommend_empty);
        return mImageTextView;
    }

    @Override
    public View getHeaderView() {
        slideShow = new MuluctsuVIse(getContext());
        // The header view is returned at once and filled only when the slideshow request answers.
        api.homeSlideShow().compose(this.<ProfileFieldList>bindUntilEvent(FragmentEvent.DESTROY)).subscribe(new BaseErrorObserver<ProfileFieldList>() {
            @Override
            public void onNext(ProfileFieldList profileFieldList) {
                // A null or empty list takes the adapterWrapper.removeHeaderView() branch instead of filling the
                // slideshow.
                if (profileFieldList.fields == null || profileFieldList.fields.size() == 0) {
                    // When the list is empty, the whole header is removed, so no blank slideshow
                    // takes space above the rows.
                    adapterWrapper.removeHeaderView();
                } else {
                    slideShow.setData(profileFieldList.fields);
                }
            }
        });
        return slideShow;
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return LayoutManagers.createLinearLayoutManager(getContext());
    }

    @Override
    public void onNetworkReconnected() {
        super.onNetworkReconnected();
        // Repeats getHeaderView's slideshow request after connectivity returns, applying the same
        // empty-list rule.
        api.homeSlideShow().compose(this.<ProfileFieldList>bindUntilEvent(FragmentEvent.DESTROY)).subscribe(new BaseErrorObserver<ProfileFieldList>() {
            @Override
            public void onNext(ProfileFieldList profileFieldList) {
                if (profileFieldList.fields == null || profileFieldList.fields.size() == 0) {
                    adapterWrapper.removeHeaderView();
                } else {
                    slideShow.setData(profileFieldList.fields);
                }
            }
        });
    }
}
