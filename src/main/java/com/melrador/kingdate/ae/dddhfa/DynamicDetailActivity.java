/*
 * Shows one dynamic with its supporters and comments, using only the Dynamic passed in the
 * "dynamicItem" extra; fetchData makes no request and just redraws that object through
 * refreshViews. initViews binds the dynamic into the header that getHeaderView inflated, then
 * wires the header's support and comment callbacks. showCommentDialog either offers payment or
 * opens the input box, and on success posts to ApiService and appends the comment locally. After
 * each local change to dynamic the screen is redrawn and the updated object is posted under
 * "dynamicState"; a "dynamicDelete" event closes the screen.
 */
package com.melrador.kingdate.ae.dddhfa;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.melrador.fg.adssf.ufasfa.AdapterItemFactory;
import com.melrador.fg.adssf.ufasfa.SimpleItemFactory;
import com.melrador.fg.badsh.RefreshListActivity;
import com.melrador.fg.mvp.IPresenter;
import com.melrador.kingdate.util.DensityUtils;
import com.melrador.kingdate.util.LayoutManagers;
import com.melrador.gj.rx.ViewClicks;
import com.melrador.imageloader.ImageLoader;
import com.app.kingdate.R;
import com.melrador.kingdate.ae.dynamic.bean.DynamicComment;
import com.melrador.kingdate.ae.dynamic.bean.Dynamic;
import com.melrador.kingdate.ae.dynamic.view.DynamicView;
import com.melrador.kingdate.helper.PayRouter;
import com.melrador.kingdate.helper.UserCache;
import com.melrador.kingdate.model.UserInfo;
import com.melrador.kingdate.network.api.ApiException;
import com.melrador.kingdate.network.api.ApiService;
import com.melrador.kingdate.network.http.BaseErrorObserver;
import info.evnemex.image.LJImageView;
import com.melrador.kingdate.widget.dialog.CommentInputDialog;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.qmuiteam.qmui.widget.QMUIFloatLayout;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogBuilder;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import kale.adapter.item.AdapterItem;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

@Route(path = "/activity/DynamicDetailsActivity")
public class DynamicDetailActivity extends RefreshListActivity {
  /**
   * Filled from the "dynamicItem" extra; every part of this screen reads and mutates this one
   * object.
   */
  @Autowired(name = "dynamicItem")
  public Dynamic dynamic;
  @Autowired
  public ApiService dynamicService;
  @BindView(R.id.topBar)
  public QMUITopBar mTopBar;
  @BindView(R.id.rv_common)
  public RecyclerView mRecycleView;
  public ImageView supportIcon;
  public QMUIFloatLayout avatarLayout;
  public DynamicView headerView;

  /**
   * Captured in initViews; showCommentDialog and newly built comments rely on it being non-null.
   */
  public UserInfo currentUser;
  public CommentInputDialog inputDialog;
  /**
   * Passed to every comment row; it expects the clicked view's tag to be a DynamicComment and
   * opens a reply to that comment.
   */
  public View.OnClickListener commentClickListener = v -> {
    showCommentDialog((DynamicComment) v.getTag());
  };

  @Override
  public void initViews(Bundle savedInstanceState) {
    super.initViews(savedInstanceState);
    ViewClicks.setDebouncedClickListener(mTopBar.addLeftImageButton(R.drawable.icon_bar_back_24_24, R.id.topBar), new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });
    mTopBar.setTitle(R.string.dynamic_detail).setTextSize(16f);

    // headerView is only assigned in getHeaderView, so that must have run before this point.
    headerView.bindDynamic(dynamic, this);

    currentUser = UserCache.getInstance().getSelfUser();
    // Without a cached self user the screen stops here: the list is never requested and the header
    // callbacks stay unset, so the header's comment button cannot reach showCommentDialog, which
    // dereferences currentUser.
    if (currentUser == null) {
      return;
    }
    requestData(false);
    headerView.setClickLister(new DynamicView.ClickLister() {
      @Override
      public void onSupportChanged() {
        // After a support change the list and avatar row are rebuilt from dynamic, and the updated
        // object is posted under "dynamicState".
        refreshViews();
        EventBus.getDefault().post(dynamic, "dynamicState");
      }

      @Override
      public void onHelloClick() {

      }

      @Override
      public void onCommentClick() {
        // null means a new top-level comment, which skips the reply gate in showCommentDialog.
        showCommentDialog(null);
      }
    });
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_dynamic_detail;
  }

  @Override
  public IPresenter createPresenter() {
    return null;
  }

  /**
   * Rebuilds everything below the header from dynamic: the adapter items are replaced by
   * dynamic.comment, the comment count is reset, and the avatar row is refilled with one avatar
   * per supporter, with supportIcon shown only when there is at least one.
   */
  public final void refreshViews(){
    if (isNotEmpty(dynamic.comment)){
      items.clear();
      appendData(dynamic.comment);
    } else {
      items.clear();
      appendData(dynamic.comment);
    }
    headerView.setTvCommentCount(dynamic);
    // Old avatars are removed first; addView appends, so without this each refresh would add
    // another copy of every supporter.
    if (avatarLayout != null && avatarLayout.getChildCount() > 0) {
      avatarLayout.removeViews(0, avatarLayout.getChildCount());
    }
    if (isNotEmpty(dynamic.support)) {
      for (int i = 0; i < dynamic.support.size(); i++) {
        addSupporterAvatar(dynamic.support.get(i).user);
      }
      supportIcon.setVisibility(View.VISIBLE);
    } else {
      supportIcon.setVisibility(View.GONE);
    }
  }

  public final boolean isNotEmpty(List<DynamicComment> list) {
    return list != null && list.size() > 0;
  }

  @Override
  public View getHeaderView() {
    View headerView = getLayoutInflater().inflate(R.layout.header_dynamic_detail, null);
    this.headerView = headerView.findViewById(R.id.dynamicView);
    this.supportIcon = headerView.findViewById(R.id.supportIcon);
    this.avatarLayout = headerView.findViewById(R.id.supportLayout);
    return headerView;
  }



  @Override
  public AdapterItemFactory createDataSource() {
    return new SimpleItemFactory() {
      @Override
      public AdapterItem createItem2(int type) {
        // Every row, whatever its type, is a CommentItemHolder given the shared click listener
        // plus the dynamic's author and id.
        return new CommentItemHolder(commentClickListener, dynamic.user, dynamic.id);
      }

    };
  }

  @Override
  public RecyclerView.LayoutManager createLayoutManager() {
    return LayoutManagers.createLinearLayoutManager(this);
  }

  @Override
  public void fetchData(boolean isRefresh) {
    // No request is made; the comments and supporters already inside the passed Dynamic are
    // redrawn.
    refreshViews();
  }

  public final void addSupporterAvatar(UserInfo user) {
    LJImageView avatarView = new LJImageView(this);
    int smallAvatarSize = DensityUtils.dp2px(4.0F);
    int AvatarSize = DensityUtils.dp2px(35.0F);
    avatarView.setPadding(smallAvatarSize, smallAvatarSize, smallAvatarSize, smallAvatarSize);
    // A head id of "1" selects a bundled drawable instead of the url: gender 1 gets
    // pic_man_normal, any other gender pic_woman_normal.
    if (TextUtils.equals("1", user.head.id)) {
      if (user.gender == 1) {
        ImageLoader.loadResource(avatarView, R.drawable.pic_man_normal, AvatarSize,
            AvatarSize);
      } else {
        ImageLoader.loadResource(avatarView, R.drawable.pic_woman_normal, AvatarSize,
            AvatarSize);
      }
    } else {
      ImageLoader.loadUrl(avatarView, user.head.url, AvatarSize, AvatarSize);
    }
    ViewClicks.setDebouncedClickListener(avatarView, new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Postcard postCard = ARouter.getInstance()
            .build("/activity/OtherPeopleHomePageActivity");
        postCard.withString("userId", user.uid);
        postCard.navigation();
      }
    });
    ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(AvatarSize, AvatarSize);
    avatarLayout.addView(avatarView, params);
  }

  /**
   * Removes every comment whose id equals the deleted one, so duplicates go too, then redraws and
   * reposts dynamic; dynamic.comment must be non-null here, and the iterator lets items be removed
   * inside the loop.
   */
  @Subscriber(tag = "commentDelete")
  private void commentDelete(DynamicComment comment) {
    if (dynamic == null) {
      return;
    }
    Iterator<DynamicComment> iterator = dynamic.comment.iterator();
    while (iterator.hasNext()) {
      DynamicComment commentItem = iterator.next();
      if (TextUtils.equals(commentItem.id, comment.id)) {
        iterator.remove();
      }
    }
    refreshViews();
    EventBus.getDefault().post(dynamic, "dynamicState");
  }

  @Subscriber(tag = "dynamicDelete")
  private void dynamicDelete(String noUse) {
    finish();
  }

  public final void showCommentDialog(DynamicComment comment) {
    if (comment != null) {
      UserInfo touser = comment.touser;
      // If the current user wrote the dynamic, or the comment was addressed to them and their
      // vipgrade is below 3, a dialog offers startPay and no input box opens.
      if (TextUtils.equals(currentUser.uid, dynamic.user.uid) ||
          (touser != null && (TextUtils.equals(currentUser.uid, touser.uid))
              && (currentUser.vipgrade < 3))) {//自己动态或回复自己评论
        QMUIDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(this);
        ((QMUIDialog.MessageDialogBuilder) builder.setTitle(R.string.reply_vip_title)).setMessage(
            R.string.reply_vip_message)
            .addAction(R.string.cancel, new QMUIDialogAction.ActionListener() {
              @Override
              public void onClick(QMUIDialog dialog, int index) {
                dialog.dismiss();
              }
            })
            .addAction(0, R.string.sure, 2, new QMUIDialogAction.ActionListener() {
              @Override
              public void onClick(QMUIDialog dialog, int index) {
                PayRouter.getInstance()
                    .startPay(1, bindUntilEvent(ActivityEvent.DESTROY), currentUser.uid,
                        "动态详情-评论");
                dialog.dismiss();
              }
            }).show();
        return;
      }
    }
    // One input dialog is reused across calls; its arguments are replaced each time with the
    // target comment, which is null for a top-level comment.
    if (inputDialog == null) {
      inputDialog = new CommentInputDialog();
    }
    Bundle bundle = new Bundle();
    bundle.putParcelable("commentInfo", comment);
    inputDialog.setArguments(bundle);
    inputDialog.show(getSupportFragmentManager(), "inputBoxDialog");
    inputDialog.setSubmitListener(new CommentInputDialog.SubmitListener() {
      @Override

      public void onSubmit(String content, DynamicComment replyTo) {
        // The id is made here, sent with the request and reused as the local comment's id, so a
        // later commentDelete event can match it.
        String commontid = UUID.randomUUID().toString();
        // A reply sends the replied-to comment author's uid; a top-level comment sends an empty
        // string.
        dynamicService.addcomment(dynamic.id, content, replyTo == null ? "" : replyTo.user.uid, commontid)
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe(new BaseErrorObserver<Object>() {
              @Override
              public void onError(Throwable e) {
                super.onError(e);
                if (e instanceof ApiException) {
                  // Code 201 calls startPay(2, ...) with the cached self user, and does nothing
                  // more if no such user is cached.
                  if (((ApiException) e).getCode() == 201) {
                    UserInfo user = UserCache.getInstance().getSelfUser();
                    if (user == null) {
                      return;
                    }
                    PayRouter.getInstance()
                        .startPay(2, bindUntilEvent(ActivityEvent.DESTROY), user.uid, "动态详情-评论失败201");
                  }
                }
              }

              @Override
              public void onNext(Object no) {
                // 更新缓存中的剩余金币数量
                if (no instanceof JSONObject) {
                  int gold = ((JSONObject) no).getIntValue("leftgold");
                  UserInfo info = UserCache.getInstance().getSelfUser();
                  info.gold = gold;
                  UserCache.getInstance().setSelfUser(info);
                }
                // The comment is built locally from the typed text and currentUser rather than
                // fetched again, and is appended to dynamic.comment; refreshViews then rebuilds
                // the list from it.
                DynamicComment comment = new DynamicComment();
                comment.content = content;
                comment.user = currentUser;
                if (replyTo != null) {
                  comment.touser = replyTo.user;
                }
                comment.id = commontid;
                dynamic.comment.add(comment);
                appendData(dynamic.comment);
                headerView.setTvCommentCount(dynamic);
                refreshViews();
                EventBus.getDefault().post(dynamic, "dynamicState");
                // Clearing and closing happen only on success, so a failed submit keeps the typed
                // text.
                inputDialog.clearInput();
                inputDialog.dismiss();
              }
            });
      }
    });
  }
}
