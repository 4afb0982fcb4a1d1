/*
 * Shows another user's profile page. api, userId and type have to be set before initViews runs,
 * which is what the route injector does. initViews shows a loading state and requests the user;
 * the success callback then fills the header image, title, toolbar buttons, follow and greeting
 * buttons, basic-info fragment and photo list. The loaded user field is shared state, read by the
 * click handlers and the remark and block subscribers, and onClick does nothing while it is still
 * null. Follow and greeting taps change their labels and the user flags right after issuing the
 * request, not in its callback. Long-pressing a blurred photo either spends a cached prop to
 * unblur it or offers the prop shop.
 */
package com.melrador.kingdate.profile;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.melrador.fg.adssf.FactoryAdapter;
import com.melrador.fg.adssf.ufasfa.SimpleItemFactory;
import com.melrador.fg.mvp.EventMessage;
import com.melrador.fg.mvp.IPresenter;
import com.melrador.fg.mvp.IView;
import com.melrador.kingdate.util.AppContext;
import com.melrador.kingdate.util.DensityUtils;
import com.melrador.kingdate.util.LayoutManagers;
import com.melrador.kingdate.util.ToastUtils;
import com.melrador.gj.rx.ViewClicks;
import com.melrador.imageloader.ImageLoader;
import com.melrador.kingdate.R;
import com.melrador.kingdate.R2;
import com.melrador.fg.badsh.MvpActivity;
import com.melrador.kingdate.ae.chat.GreetHelper;
import com.melrador.kingdate.ae.data.model.Greeting;
import com.melrador.kingdate.ae.data.model.Image;
import com.melrador.kingdate.ae.shgcgad.TreasureBoxCache;
import com.melrador.kingdate.ae.goods.model.OrderItem;
import com.melrador.kingdate.ae.goods.model.OrderItemListResult;
import com.melrador.kingdate.helper.ChineseConverter;
import com.melrador.kingdate.helper.PayRouter;
import com.melrador.kingdate.helper.UserCache;
import com.melrador.kingdate.decoration.DividerItemDecoration;
import com.melrador.kingdate.model.UserInfo;
import com.melrador.kingdate.model.UserWithPrivilege;
import com.melrador.kingdate.network.api.ApiService;
import com.melrador.kingdate.network.http.BaseErrorObserver;
import info.evnemex.image.LJImageView;
import com.melrador.kingdate.widget.dialog.ImagePreviewDialog;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.LinkedList;
import java.util.List;

import kale.adapter.item.AdapterItem;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 他人主页
 */
@Route(path = "/activity/OtherPeopleHomePageActivity")
public class UserProfileActivity extends MvpActivity implements IView, View.OnClickListener {
    //用户对象
    public UserInfo user;
    /**
     * initViews dereferences this without a null check, so it has to be injected before initViews
     * runs.
     */
    public ApiService api;

    /**
     * Id of the profile owner. It is sent in the userInfo request and compared with the signed-in
     * uid to tell whether this is the viewer's own page.
     */
    public String userId;

    @BindView(R2.id.mToolbar)
    public QMUITopBar mToolbar;   //标题
    @BindView(R2.id.mBanner)
    public LJImageView mBanner; //顶部头像
    @BindView(R2.id.mFlContent)
    public FrameLayout mFlContent;   //基本信息布局
    @BindView(R2.id.mRecycleView)
    public RecyclerView mRecycleView; //照片列表

    @BindView(R2.id.mLlBottom)
    public LinearLayout mLlBottom; //底部操作布局
    @BindView(R2.id.mIvSendHi)
    public ImageView mIvSendHi; //打招呼图标
    @BindView(R2.id.mTvSendHi)
    public TextView mTvSendHi; //打招呼文字
    @BindView(R2.id.mLlSendHi)
    public LinearLayout mLlSendHi; //打招呼布局

    @BindView(R2.id.mView)
    public View mView;

    //发消息图标
    @BindView(R2.id.mIvSend)
    public ImageView mIvSend;
    //关注图标
    @BindView(R2.id.mIvAttention)
    public ImageView mIvAttention;
    //关注文字
    @BindView(R2.id.mTvAttention)
    public TextView mTvAttention;
    //发消息文字
    @BindView(R2.id.mTvSend)
    public TextView mTvSend;

    @BindView(R2.id.mLlSend)
    public LinearLayout mLlSend;

    @BindView(R2.id.mLlAttention)
    public LinearLayout mLlAttention;

    /**
     * Built only in the profile success callback, so it stays null until the profile loads. The
     * unlock callback and refreshVague redraw through it.
     */
    public FactoryAdapter<Image> photoAdapter;
    /**
     * Replaced each time the toolbar's more button is tapped, and kept so onActivityResult can
     * pass results on to the latest sheet.
     */
    public UserActionSheet sheetDialog;
    /**
     * Set by the long-press scan: it becomes true once an item whose goods.price equals "4" is
     * found.
     */
    public boolean hasUnlockProp;
    /**
     * The item found by that scan. After a successful unlock its count is decremented, and it is
     * removed from the cached list when the count reaches 0.
     */
    public OrderItem currentProp ;

    /**
     * Taken from the type intent extra, defaulting to this field's own value, and passed unchanged
     * to the basic-info fragment.
     */
    public int type;

    public UserProfileActivity() {
        new LinkedList<>();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fm_act_usermain;
    }

    /**
     * Starts the profile request and wires the three bottom buttons straight away. Everything that
     * depends on user is filled only in onNext, and bindUntilEvent(DESTROY) drops the callback if
     * the activity is destroyed first.
     */
    @Override
    public void initViews(Bundle savedInstanceState) {
        showLoading();
        // Read once here and captured by the callback, where it is compared with userId to detect
        // the viewer's own page.
        String suserId = UserCache.getInstance().getSelfUser().uid;
        api.userInfo(userId).compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseErrorObserver<UserWithPrivilege>() {
                    @Override
                    public void onNext(UserWithPrivilege userData) {
                        UserProfileActivity.this.hideLoading();
                        user = userData.user;
                        // The uploaded head is used only when it exists, its id is not "1" and its
                        // status is 1. Otherwise a default drawable chosen by gender fills the
                        // same screen-wide, 240dp-high box.
                        if (user.head != null && !TextUtils.equals("1",user.head.id) && user.head.status == 1) {
                            ImageLoader.loadUrl(mBanner,user.head.url, DensityUtils.getScreenWidth(),DensityUtils.dp2px(240F));
                        } else {
                            // 默认头像
                            if (user.gender == 1) {
                                ImageLoader.loadResource(mBanner,R.drawable.ic_default_light, DensityUtils.getScreenWidth(),DensityUtils.dp2px(240F));
                            } else {
                                ImageLoader.loadResource(mBanner,R.drawable.ic_male_default, DensityUtils.getScreenWidth(),DensityUtils.dp2px(240F));

                            }
                        }
                        // 相册: the picture on top opens all of this user's photos
                        mBanner.setOnClickListener(v -> ARouter.getInstance().build("/activity/PhotoListActivity").withParcelable("userItem", user).navigation());

                        //  本人主页隐藏底部操作布局
                        if (TextUtils.equals(userId, suserId)) {
                            // On the viewer's own page the whole bottom layout goes, so messaging,
                            // greeting and follow are not offered.
                            mLlBottom.setVisibility(View.GONE);
                        }

                        // The title is "remark(nickname)" when a remark exists and just the
                        // nickname otherwise; for example, remark "A" with nickname "n1" gives
                        // "A(n1)". The mRemark subscriber rebuilds the same form.
                        String remark = "";
                        if (!TextUtils.isEmpty(user.remark)) {
                            remark = user.remark + "(" + user.nickname + ")";
                        } else {
                            remark = user.nickname;
                        }
                        mToolbar.setTitle(ChineseConverter.getInstance().convertForLocale(remark));
                        mToolbar.addLeftImageButton(R.drawable.ic_back_white, R.id.mToolbar)
                                .setOnClickListener(v -> finish());

                        //本人不需要显示，右侧操作
                        if (!TextUtils.equals(userId, suserId)) {
                            // Added only on other users' pages. Each tap builds a fresh action
                            // sheet, passing the user's uid, remark and isblack code as arguments.
                            mToolbar.addRightImageButton(R.drawable.ic_login_more_white, R.id.mToolbar)
                                    .setOnClickListener(v -> {
                                        sheetDialog = new UserActionSheet();
                                        Bundle dialogBundle = new Bundle();
                                        dialogBundle.putString("userId", user.uid);
                                        dialogBundle.putString("remark", user.remark);
                                        dialogBundle.putInt("code", user.isblack);
                                        sheetDialog.setArguments(dialogBundle);
                                        sheetDialog.show(getSupportFragmentManager(), "SheetFragmentDialog");
                                    });
                        }

                        // The fragment is resolved by route path and receives the same user and
                        // type. The cast relies on the route producing a Fragment.
                        Fragment basicsInfoFragment = (Fragment) ARouter.getInstance().build("/fragment/BasicsInfoFragment")
                                .withParcelable("userItem", user)
                                .withInt("type", type)
                                .navigation();

                        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                        transaction.add(R.id.fl_content, basicsInfoFragment);
                        transaction.commit();

                        // The initial button states follow the issayhello and isfollow flags, with
                        // 1 meaning already done; onClick later flips these same flags and views.
                        if (user.issayhello == 1) {
                            mTvSendHi.setText(R.string.has_hi);
                            mIvSendHi.setImageResource(R.drawable.bg_send_hi);
                        } else {
                            mTvSendHi.setText(R.string.say_hi);
                            mIvSendHi.setImageResource(R.drawable.bg_unsend_hi);
                        }
                        if(user.isfollow == 1){
                            mTvAttention.setText(R.string.isfollow);
                            mIvAttention.setImageResource(R.drawable.ic_follow);
                        }else{
                            mTvAttention.setText(R.string.not_follow);
                            mIvAttention.setImageResource(R.drawable.ic_not_follow);
                        }

                        // 图片列表
                        mRecycleView.setLayoutManager(LayoutManagers.createLinearLayoutManager(UserProfileActivity.this));
                        mRecycleView.addItemDecoration(new DividerItemDecoration(UserProfileActivity.this,R.color.ku_item_divider,R.dimen.mq_divider_left_margin,1));
                        // The adapter wraps user.photos itself, so changing an Image's isblurry
                        // and calling notifyDataSetChanged is enough to redraw it. Each item is
                        // built with the two photo listeners below.
                        photoAdapter = new FactoryAdapter<>(user.photos, new SimpleItemFactory<Image>() {
                            @Override
                            public AdapterItem<Image> createItem2(int type) {
                                return new PhotoItem( photoClickListener, photoLongClickListener);
                            }
                        });
                        mRecycleView.setAdapter(photoAdapter);

                    }
                    @Override
                    public void onError(Throwable e) {
                        // On error only the loading state is cleared. user stays null, so the
                        // bottom buttons do nothing.
                        super.onError(e);
                        UserProfileActivity.this.hideLoading();
                    }
                });

        // These are set whatever the request outcome; onClick's own null check covers taps made
        // before the profile arrives.
        ViewClicks.setDebouncedClickListener(mLlSend, this);
        ViewClicks.setDebouncedClickListener(mLlSendHi, this);
        ViewClicks.setDebouncedClickListener(mLlAttention, this);

    }

    /**
     * 点击照片
     */
    public View.OnClickListener photoClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tapped Image comes from the view tag, and its index in user.photos picks the
            // preview's starting page.
            Image item = (Image) v.getTag();
            if (user != null && user.photos.size() > 0) {
                int pos = user.photos.indexOf(item);
                ImagePreviewDialog.show(UserProfileActivity.this, user.photos, pos,0);
            }
        }
    };

    public View.OnLongClickListener photoLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            // Blurred photos (isblurry == 1) go through the unlock flow; other photos open the
            // same preview a tap would.
            Image item = (Image) v.getTag();
            if (user != null && user.photos.size() > 0) {
                if (item.isblurry == 1) {
                    // Props are read from the local cache. With no cached data or no item list,
                    // the prop-shop dialog is shown instead.
                    OrderItemListResult  orderItemListResult = TreasureBoxCache.getInstance().getBoxData();
                    if(orderItemListResult!=null && orderItemListResult.items != null){
                        List<OrderItem> items = orderItemListResult.items;
                        hasUnlockProp = false;
                        // 查找类型为 "4" 的道具
                        for (int i = 0; i < items.size(); i++) {
                            currentProp = items.get(i);
                            if(TextUtils.equals(currentProp.goods.price,"4")){
                                hasUnlockProp = true;
                                break;
                            }
                        }
                        if(hasUnlockProp){
                            new QMUIDialog.MessageDialogBuilder(UserProfileActivity.this)
                                    .setTitle(R.string.use_unlock_prop)
                                    .setMessage(R.string.open_vague_photo_content)
                                    .addAction(R.string.app_cancel, new QMUIDialogAction.ActionListener() {
                                        @Override
                                        public void onClick(QMUIDialog dialog, int index) {
                                            dialog.dismiss();
                                        }
                                    })
                                    .addAction(0, getString(R.string.app_ok), 2, new QMUIDialogAction.ActionListener() {
                                        @Override
                                        public void onClick(QMUIDialog dialog, int index) {
                                            // The request sends the same literal "4". The photo
                                            // and the cached counts change only in onNext, while
                                            // the dialog closes right away.
                                            api.useProp("4")
                                               .compose(bindUntilEvent(ActivityEvent.DESTROY))
                                                .subscribe(new BaseErrorObserver<Object>() {
                                                    @Override
                                                    public void onNext(Object o) {
                                                        // On success the Image is unblurred in place and the
                                                        // prop count drops by one: a count of 3 becomes 2
                                                        // and the item stays, while 1 becomes 0 and the item
                                                        // is removed. The updated list is then written back
                                                        // to the cache.
                                                        item.isblurry = 0;
                                                        currentProp.count -- ;
                                                        if(currentProp.count == 0){
                                                            orderItemListResult.items.remove(currentProp);
                                                        }
                                                        TreasureBoxCache.getInstance().saveBoxData(orderItemListResult);
                                                        photoAdapter.notifyDataSetChanged();
                                                    }
                                                });

                                            dialog.dismiss();
                                        }
                                    })
                                    .show();
                        }else{
                            showPropDialog();
                        }
                    }else{
                        showPropDialog();
                    }
                } else {
                    int pos = user.photos.indexOf(item);
                    ImagePreviewDialog.show(UserProfileActivity.this, user.photos, pos,0);
                }
            }
            // Returning true reports the long press as consumed.
            return true;
        }
    };


    @Subscriber(tag = "refresh_vague")
    private void refreshVague(String message) {
        // Redraws the photo list from its current Image objects after a refresh_vague event.
        photoAdapter.notifyDataSetChanged();
    }

    @Override
    public void showData(EventMessage message) {

    }

    @Subscriber(tag = "mRemark")
    private void remark(String message) {
        // Rebuilds the title in the remark(nickname) form, using the posted string as the remark.
        String remark = "";
        remark = message + "(" + user.nickname + ")";
        mToolbar.setTitle(ChineseConverter.getInstance().convertForLocale(remark));
    }


    /**
     *    拉黑通知
     */
    @Subscriber(tag = "black")
    private void black(boolean message) {
        // Keeps user.isblack current, so the next action sheet opened from the toolbar receives
        // the up-to-date code as its argument.
        if (message){
            user.isblack = 1;
        }else {
            user.isblack = 0;
        }

    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public IPresenter createPresenter() {
        return null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // sheetDialog is null until the more button is first tapped, and only the default handling
        // runs until then.
        if (sheetDialog != null) {
            sheetDialog.onActivityResult(requestCode, resultCode, data);
        }
    }


    @Override
    public void onClick(View v) {

        // The buttons are live before the profile request returns; until user is set, taps are
        // ignored.
        if (user == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.ll_send:  {//  发消息
                UserInfo selfUser = UserCache.getInstance().getSelfUser();
                if (selfUser==null){
                    return;
                }
                // A vipgrade of 1 or more opens chat with the nickname, uid, head URL (null when
                // there is no head) and the user. Lower grades start the pay flow with a source
                // label instead.
                if(selfUser.vipgrade>=1){
                    ARouter.getInstance().build("/activity/ChatActivity")
                            .withString("userName",user.nickname)
                            .withString("userId",user.uid)
                            .withString("photoUrl",user.head != null ? user.head.url : null)
                            .withParcelable("userItem",user)
                            .navigation();
                }else{
                    PayRouter.getInstance().startPay(1, bindUntilEvent(ActivityEvent.DESTROY),selfUser.uid,"他人主页-发消息");

                }

            }
            break;

            case R.id.ll_send_hi: //  发送打招呼
                // A greeting is sent only once; when issayhello is already 1, only a toast is
                // shown.
                if (user.issayhello != 1) {

                    // If the helper shows its upload prompt, the tap ends here and nothing is sent
                    // or changed.
                    if (GreetHelper.getInstance().showUploadPromptIfNeeded(this)) {
                        return;
                    }

                    // The button switches to the sent state before the request. The helper then
                    // receives the reply's hellomsg, or "Hi!" if the request fails.
                    mTvSendHi.setText(R.string.has_hi);
                    mIvSendHi.setImageResource(R.drawable.bg_send_hi);
                    mTvSendHi.setTextColor(ContextCompat.getColor(AppContext.getContext(), R.color.txt_pink));
                    api.sayhello(user.uid).subscribe(new BaseErrorObserver<Greeting>() {
                        @Override
                        public void onNext(Greeting data) {
                            GreetHelper.getInstance().sayHello(UserProfileActivity.this, UserProfileActivity.this, user, data.hellomsg, UserProfileActivity.this);
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            GreetHelper.getInstance().sayHello(UserProfileActivity.this, UserProfileActivity.this, user, "Hi!", UserProfileActivity.this);
                        }
                    });

                    // The flag and the say_hi_refresh event carrying the uid are set right after
                    // subscribing, not on reply, so the page counts as greeted whatever the server
                    // answers.
                    user.issayhello = 1;
                    EventBus.getDefault().post(user.uid, "say_hi_refresh");
                } else {
                    ToastUtils.show(R.string.has_say_hello);
                }
                break;

            case R.id.ll_attention: { //  关注/取消关注

                // Follow toggles without waiting on the reply, whose data is ignored. A flag of 1
                // calls canfollow and becomes 0; a flag of 0 calls follow and becomes 1; the label
                // and icon flip with it.
                if(user.isfollow == 1){
                    //取消关注
                    api.canfollow(user.uid)
                            .compose(bindUntilEvent(ActivityEvent.DESTROY))
                            .subscribe(new BaseErrorObserver<String>() {
                                @Override
                                public void onNext(String data) {

                                }
                            });
                    user.isfollow = 0;
                    mTvAttention.setText(R.string.not_follow);
                    mIvAttention.setImageResource(R.drawable.ic_not_follow);
                }else{
                    //添加关注
                    api.follow(user.uid)
                            .compose(bindUntilEvent(ActivityEvent.DESTROY))
                            .subscribe(new BaseErrorObserver<String>() {
                                @Override
                                public void onNext(String data) {

                                }
                            });
                    user.isfollow = 1;
                    mTvAttention.setText(R.string.isfollow);
                    mIvAttention.setImageResource(R.drawable.ic_follow);
                }
            } break;

            default:
                break;
        }
    }

    /**
     * Shown when no matching prop is cached. Cancel only closes the dialog; OK opens the prop shop
     * and then closes it.
     */
    public final void showPropDialog() {
        new QMUIDialog.MessageDialogBuilder(UserProfileActivity.this)
                .setTitle(R.string.no_prop)
                .setMessage(R.string.no_prop_content)
                .addAction(R.string.app_cancel, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction(0, getString(R.string.app_ok), 2, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        ARouter.getInstance().build("/activity/PropShopActivity")
                                .navigation();
                        dialog.dismiss();
                    }
                })
                .show();
    }

}
