/*
 * Shows one user's dynamics as a paged list: the user arrives as the "userItem" extra, fetchData
 * loads pages from ApiService and appends them, and tapping a row opens the detail screen with
 * that Dynamic. Every row is a DynamicItem sharing one click listener that reads its Dynamic from
 * the row view's tag. A "dynamicHi" event routes a greeting through GreetHelper, and the footer
 * holds the empty-list image and text.
 */
package com.melrador.kingdate.ae.dddhfa;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.melrador.fg.adssf.ufasfa.AdapterItemFactory;
import com.melrador.fg.adssf.ufasfa.SimpleItemFactory;
import com.melrador.fg.badsh.RefreshListActivity;
import com.melrador.fg.mvp.EventMessage;
import com.melrador.fg.mvp.IView;
import com.melrador.kingdate.util.LayoutManagers;
import com.app.kingdate.R;
import com.melrador.kingdate.helper.UserCache;
import com.melrador.kingdate.decoration.DividerItemDecoration;
import com.melrador.kingdate.model.UserInfo;
import com.melrador.kingdate.ae.dynamic.bean.Dynamic;
import com.melrador.kingdate.ae.dynamic.bean.DynamicPage;
import com.melrador.kingdate.ae.chat.GreetHelper;
import com.melrador.kingdate.network.http.BaseErrorObserver;
import com.melrador.kingdate.network.api.ApiService;
import com.melrador.kingdate.zidngs.MshcgauVis;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.List;

import kale.adapter.item.AdapterItem;

import org.simple.eventbus.Subscriber;

@Route(path = "/activity/OtherDynamicActivity")
public class UserDynamicActivity extends RefreshListActivity implements IView {
  @BindView(R.id.topBar)
  public QMUITopBar mTopBar;
  @BindView(R.id.rv_common)
  public RecyclerView mRecycleView;
  @BindView(R.id.smartRefreshLayout)
  public SmartRefreshLayout mSmartRefreshLayout;

  @Autowired(name = "userItem")
  public UserInfo user;
  @Autowired
  public ApiService dynamicService;

  @Override
  public int getLayoutId() {
    return R.layout.activity_user_dynamic;
  }

  @Override
  public void initViews(Bundle savedInstanceState) {
    super.initViews(savedInstanceState);
    mTopBar.setTitle(R.string.user_dynamics_title);
    mTopBar.addLeftImageButton(R.drawable.icon_bar_back_24_24, R.id.topBar).setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            finish();
          }
        });
    UserCache.getInstance().getSelfUser();
    mRecycleView.addItemDecoration(
        new DividerItemDecoration(UserDynamicActivity.this,
            R.color.user_dynamic_divider, R.dimen.user_dynamic_divider_height, 1));
    requestData(false);
  }

  @Override
  public void showData(EventMessage mvfamesg) {

  }

  @Override
  public void showMessage(String message) {

  }
  @Override
  public AdapterItemFactory createDataSource() {
    return new SimpleItemFactory() {
      @Override
      public AdapterItem createItem2(int type) {
        // Every view type yields the same DynamicItem; the type argument is ignored.
        return new DynamicItem(UserDynamicActivity.this, itemClickListener, bindUntilEvent(ActivityEvent.DESTROY));
      }

    };
  }

  @Override
  public RecyclerView.LayoutManager createLayoutManager() {
    return LayoutManagers.createLinearLayoutManager(this);
  }

  /**
   * Shared by all rows; the clicked view's tag must be the row's Dynamic, sent under
   * "dynamicItem", the key DynamicDetailActivity reads its dynamic from.
   */
  public View.OnClickListener itemClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      Dynamic dynamicItem = (Dynamic) v.getTag();
      Postcard postCard = ARouter.getInstance()
          .build("/activity/DynamicDetailsActivity");
      postCard.withParcelable("dynamicItem", dynamicItem);
      postCard.navigation();
    }
  };


  @Override
  public void fetchData(boolean isRefresh) {
    // Uses the inherited pageCount and the injected user's uid, and the request is dropped once
    // the activity is destroyed.
    dynamicService.dynamicList(3, pageCount, user.uid)
        .compose(bindUntilEvent(ActivityEvent.DESTROY))
        .subscribe(new BaseErrorObserver<DynamicPage>() {
          @Override
          public void onNext(DynamicPage dPgae) {
            appendData(dPgae.dynamiclist);
            // With pagesize 20, a page of 12 sets hasMore false while a full page of 20 leaves it
            // unchanged; a null list is still passed to appendData and leaves hasMore unchanged.
            List<Dynamic> dynamiclist = dPgae.dynamiclist;
            // 不足一页时说明没有更多数据
            if (dynamiclist != null && dynamiclist.size() < dPgae.page.pagesize) {
              hasMore = false;
            }
          }
        });
  }

  @Override
  public View getFooterView() {
    MshcgauVis footer = new MshcgauVis(UserDynamicActivity.this);
    footer.setImage(R.drawable.ic_user_dynamics_empty);
    footer.setBigText(R.string.user_dynamics_empty);
    return footer;
  }

  /**
   * Expects the Dynamic at index 0 and the greeting text at index 1, ignoring shorter arrays; the
   * greeting goes to the dynamic's author.
   */
  @Subscriber(tag = "dynamicHi")
  private void dynamicHi(Object[] objects) {
    if (objects.length > 1) {
      Dynamic dynamic = (Dynamic) objects[0];
      GreetHelper.getInstance().sayHello(this, UserDynamicActivity.this,
          dynamic.user, (String) objects[1], this);
    }
  }
}
