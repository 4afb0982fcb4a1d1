/*
 * Shows a paged list of dynamic posts for one state and keeps the list in step with app-wide
 * events. initViews reads the cached user and starts loading; requestData fetches page pageIndex
 * for that state and user, adds the rows and stops paging once a page comes back short. Each row
 * is a DynamicItem whose click opens the detail screen. Event-bus subscribers insert new posts,
 * remove deleted ones and copy support, comment and user data into matching rows, each followed by
 * a full adapter refresh.
 */
package com.melrador.kingdate.ae.dddhfa;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.melrador.fg.adssf.ufasfa.AdapterItemFactory;
import com.melrador.fg.adssf.ufasfa.SimpleItemFactory;
import com.melrador.fg.mvp.EventMessage;
import com.melrador.fg.mvp.IView;
import com.melrador.kingdate.util.LayoutManagers;
import com.melrador.kingdate.R;
import com.melrador.kingdate.helper.UserCache;
import com.melrador.kingdate.decoration.DividerItemDecoration;
import com.melrador.kingdate.model.UserInfo;
import com.melrador.kingdate.network.api.ApiService;
import com.melrador.kingdate.network.http.BaseErrorObserver;
import com.melrador.kingdate.ae.zusdsa.daf.NetworkAwareRefreshFragment;
import com.melrador.kingdate.ae.dynamic.bean.Dynamic;
import com.melrador.kingdate.ae.dynamic.bean.DynamicPage;
import com.melrador.kingdate.ae.chat.GreetHelper;
import com.melrador.kingdate.zidngs.MshcgauVis;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.evmemex.networklib.NetworkBus;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.net.UnknownHostException;
import java.util.Iterator;

import kale.adapter.item.AdapterItem;

import org.simple.eventbus.Subscriber;

@Route(path = "/fragment/DynamicListFragment")
public class DynamicListFragment extends NetworkAwareRefreshFragment implements IView {

    /**
     * Set by ARouter injection together with state.
     */
    public ApiService dynamicApi;

    /**
     * Picks which list the server returns; the value 2 also lets new posts be inserted at the top
     * and lets the empty footer open the add-post screen.
     */
    public int state;

    public UserInfo currentUser;

    /**
     * Mirrors onUserVisible so that greeting events are handled only while this fragment is
     * visible.
     */
    public boolean userVisible2;

    @Override
    public void initViews() {
        currentUser = UserCache.getInstance().getSelfUser();

        mRecycleView.addItemDecoration(new DividerItemDecoration(getContext(),
                R.color.colorTextLight, R.dimen.qmui_divider_size, 1));

        loadData(false);
    }

    @Override
    public void requestData(boolean pullToRefresh) {
        // Without a cached user no request is made and no loading indicator appears.
        if (currentUser == null)return;
        // The loading indicator is shown only for the first page; later pages load under the
        // existing list.
        if (pageIndex == 1) {
            showLoading();
        }
        // bindUntilEvent(DESTROY) stops delivery once the fragment is destroyed, so the callbacks
        // do not touch a dead view.
        dynamicApi.dynamicList(state, pageIndex, currentUser.uid).compose(bindUntilEvent(FragmentEvent.DESTROY)).subscribe(new BaseErrorObserver<DynamicPage>() {
            @Override
            public void onNext(DynamicPage response) {
                addData(response.dynamiclist);
                // A short page ends paging: with pagesize 20 and 12 rows returned, hasMoreData
                // becomes false. A null list leaves it unchanged.
                if (response.dynamiclist != null && response.dynamiclist.size() < response.page.pagesize) {
                    hasMoreData = false;
                }
                hideLoading();
                NetworkBus.getInstance().unregister(this);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                addData(null);
                // An UnknownHostException, raised when the host cannot be resolved, shows state 1;
                // any other error shows state 2.
                if (e instanceof UnknownHostException) {
                    showState(1);
                } else {
                    showState(2);
                }
                hideLoading();

            }
        });

    }

    @Override
    public AdapterItemFactory createItemFactory() {
        return new SimpleItemFactory() {
            @Override
            public AdapterItem createItem(int viewType) {
                // Every row shares itemClickListener and gets a transformer bound to this
                // fragment's destroy event.
                return new DynamicItem(DynamicListFragment.this.getActivity(), itemClickListener, DynamicListFragment.this.bindUntilEvent(FragmentEvent.DESTROY));
            }
        };
    }

    @Override
    public void showData(EventMessage msg) {}

    @Override
    public void showMessage(String msg) {}

    @Override
    public View getFooterView() {
        MshcgauVis footerView = new MshcgauVis(getContext());
        footerView.setImage(R.mipmap.icon_empty_dynamic);
        if (state == 1) {
            footerView.setBigText(R.string.list_empty_text_dynamic);
        } else {
            footerView.setBigText(R.string.list_empty_text_dynamic);
        }
        // The tap does something only for state 2, where it opens the add-post screen.
        footerView.setOnClickListener(view -> {
            if (state == 2) {
                ARouter.getInstance().build("/activity/AddDynamicActivity").navigation();
            }
        });
        return footerView;
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return LayoutManagers.createLinearLayoutManager(getContext());
    }

    @Override
    public boolean needsEventBus() {
        // Returning true registers the fragment so the @Subscriber methods below receive events.
        return true;
    }


    /**
     * Reads the post that DynamicItem.handleData stored as the row tag and passes it to the detail
     * activity under "dynamicItem".
     */
    public View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Dynamic item = (Dynamic) view.getTag();
            Postcard postcard = ARouter.getInstance().build("/activity/DynamicDetailsActivity");
            postcard.withParcelable("dynamicItem", item);
            postcard.navigation();
        }
    };

    //添加动态刷新
    @Subscriber(tag = "addDynamicRefresh")
    private void addDynamicRefresh(Dynamic item) {
        // Only the state 2 list takes newly added posts, placing them first.
        if (state == 2) {
            dataList.add(0, item);
            adapterWrapper.notifyDataSetChanged();
        }
    }

    @Subscriber(tag = "dynamicDelete")
    private void dynamicDelete(String id) {
        // Removing through the iterator lets every row with the id go in one pass; the adapter is
        // refreshed even when nothing matched.
        Iterator iterator = dataList.iterator();
        while (iterator.hasNext()) {
            if (TextUtils.equals(id, ((Dynamic) iterator.next()).id)) {
                iterator.remove();
            }
        }
        adapterWrapper.notifyDataSetChanged();
    }

    @Subscriber(tag = "dynamicHi")
    private void dynamicHi(Object[] objects) {
        // 这里是打招呼的。即现在动态流里面，直接给这个人打个招呼之类的。
        if (!userVisible2)return;
        // Expects the post at index 0 and a string at index 1; arrays shorter than two are
        // ignored.
        if (objects.length > 1) {
            Dynamic dynamic = (Dynamic) objects[0];
            GreetHelper.getInstance().sayHello(this, this, dynamic.user, (String) objects[1], getContext());
            // After greeting, the post's fields are merged into the matching row.
            dynamicState(dynamic);
        }

    }

    @Subscriber(tag = "dynamicState")
    private void dynamicState(Dynamic dynamic) {
        // Copies the event's fields into the first row with the same id and stops there; the
        // refresh runs only on a match.
        for (int i = 0; i < dataList.size(); i++) {
            Dynamic item = (Dynamic) dataList.get(i);
            if (TextUtils.equals(item.id, dynamic.id)) {
                item.support = dynamic.support;
                item.issupport = dynamic.issupport;
                item.comment = dynamic.comment;
                item.user = dynamic.user;
                adapterWrapper.notifyDataSetChanged();
                break;
            }
        }
    }

    @Override
    public void onUserVisible(boolean visible) {
        super.onUserVisible(visible);
        // Stored after the base class handles the change; dynamicHi checks it.
        userVisible2 = visible;
    }
}
