/*
 * Builds the signed-in user's "mine" tab: avatar, name, mood, VIP and diamond icons, charm value,
 * a top bar, and a grouped list of entries that lead to payment flows or other screens. initViews
 * reads the self user from UserCache once into the field user. If that user is null, it stops
 * before any buttons, clicks or the list are set up. EventBus subscribers refresh the name, mood
 * or avatar after edits, and "share_show" rebuilds the entry list. loadUserInfo fetches the user
 * from the server and writes the result back to UserCache. onResume re-applies the VIP icons and
 * charm text each time the fragment shows.
 */
package com.melrador.kingdate.profile;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.melrador.kingdate.util.DensityUtils;
import com.melrador.gj.rx.ViewClicks;
import com.melrador.fg.mvp.IPresenter;
import com.melrador.imageloader.ImageLoader;
import com.app.kingdate.R;
import com.melrador.kingdate.helper.ChatHelper;
import com.melrador.kingdate.helper.ChineseConverter;
import com.melrador.kingdate.helper.BasicInfoManager;
import com.melrador.kingdate.helper.PayRouter;
import com.melrador.kingdate.helper.UserCache;
import com.melrador.kingdate.model.UserConfig;
import com.melrador.kingdate.model.UserInfo;
import com.melrador.kingdate.model.UserWithPrivilege;
import com.melrador.kingdate.network.api.ApiService;
import com.melrador.kingdate.network.http.BaseErrorObserver;
import com.melrador.kingdate.ae.zusdsa.daf.AppMvpFragment;
import info.evnemex.image.LJImageView;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.grouplist.QMUICommonListItemView;
import com.qmuiteam.qmui.widget.grouplist.QMUIGroupListView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.trello.rxlifecycle2.android.FragmentEvent;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 我的页面
 */
@Route(path = "/fragment/MineFragment")
public class MineFragment extends AppMvpFragment implements View.OnClickListener {


    @BindView(R.id.topbar)
    public QMUITopBar mTopBar;
    @BindView(R.id.grouplistview)
    public QMUIGroupListView mSettingListView;
    @BindView(R.id.login_out)
    public Button login_out;
    @BindView(R.id.iv_header)
    public LJImageView mIvHeader;
    @BindView(R.id.iv_vip)
    public ImageView mIvVip;
    @BindView(R.id.iv_diamond)
    public ImageView mIvDiamond;
    @BindView(R.id.tv_name)
    public TextView mTvName;
    @BindView(R.id.tv_monologue)
    public TextView mTvMonologue;
    @BindView(R.id.tv_shop)
    public TextView mTvShop;
    @BindView(R.id.tv_treasure)
    public TextView mTvTreasure;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.ll_charmValue)
    public LinearLayout mLlCharmValue;
    @BindView(R.id.tv_charmValue)
    public TextView mTvCharmValue;
    @BindView(R.id.iv_bg)
    public ImageView mIvBg;
    /**
     * Injected by ARouter through MineFragment$$ARouter$$Autowired. The logout button and
     * loadUserInfo both call it.
     */
    @Autowired
    public ApiService api;
    /**
     * Self user captured once in initViews. The payment clicks read user.uid from here, not from
     * the latest cached user.
     */
    public UserInfo user;
    /**
     * Set to 85dp converted to pixels, but only when initViews finds a head on the user. Otherwise
     * it stays 0, and that value is what the avatar loads in the subscribers and in loadUserInfo
     * receive.
     */
    public int avatarSize;

    /**
     * Ignores the posted string and re-reads the cached user, then shows nickname and mood after
     * ChineseConverter adapts them to the locale. Does nothing when no user is cached.
     */
    @Subscriber(tag = "modification_info")
    private void modificationInfo(String s) {
        UserInfo user = UserCache.getInstance().getSelfUser();
        if (user == null) return;
        mTvName.setText(ChineseConverter.getInstance().convertForLocale(user.nickname));
        mTvMonologue.setText(ChineseConverter.getInstance().convertForLocale(user.mood));
    }

    /**
     * Removes the first section of the list and calls setupSettingList again, so the entries are
     * rebuilt against the current "shareuser" config and admin status.
     */
    @Subscriber(tag = "share_show")
    private void shareShow(String s) {
        mSettingListView.getSection(0).removeFrom(mSettingListView);
        setupSettingList();
    }


    /**
     * Refetches the user from the server instead of trusting the cache, so the new avatar comes
     * back from the server.
     */
    @Subscriber(tag = "uploadHeader")
    private void upLoadHeader(String s) {
        loadUserInfo();//刷新用户信息
    }

    /**
     * Avatar rule, also used in initViews and loadUserInfo: when head.id equals "1", a built-in
     * drawable chosen by gender is shown (male for gender 1, female for anything else). Otherwise
     * head.url is loaded. Returns early when no user or head is cached.
     */
    @Subscriber(tag = "upload_album_pic")
    private void uploadAlbum(String s) {
        UserInfo user = UserCache.getInstance().getSelfUser();
        if (user == null || user.head == null) return;
        if (!TextUtils.equals("1", user.head.id)) {
            ImageLoader.loadUrl(mIvHeader, user.head.url, avatarSize, avatarSize);
        } else {
            if (user.gender == 1) {
                ImageLoader.loadResource(mIvHeader, R.drawable.ic_male_userhead, avatarSize, avatarSize);
            } else {
                ImageLoader.loadResource(mIvHeader, R.drawable.ic_female_userhead, avatarSize, avatarSize);
            }
        }
    }

    @Override
    public boolean needsEventBus() {
        return true;
    }

    /**
     * Reapplies the VIP and diamond icons and the charm value on every resume, so changes made on
     * other screens show up. Admins and gender 2 see totalmoney; everyone else sees
     * conversiongift.
     */
    @Override
    public void onResume() {
        super.onResume();
        UserInfo selfUser = UserCache.getInstance().getSelfUser();
        if (selfUser != null) {
            ChatHelper.setVipIcons(selfUser, mIvVip, mIvDiamond);
            if (ChatHelper.getInstance().isAdminUser(selfUser) || selfUser.gender == 2) {
                mTvCharmValue.setText(selfUser.totalmoney);
            }else {
                mTvCharmValue.setText(selfUser.conversiongift);
            }
        }
    }

    @Override
    public IPresenter createPresenter() {
        return null;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_tab_mine, container, false);
    }

    /**
     * Stops right after disabling the refresh gestures when no user is cached, leaving the top
     * bar, avatar, clicks and entry list unset.
     */
    @Override
    public void initViews() {
        smartRefreshLayout.setEnableRefresh(false);
        smartRefreshLayout.setEnableLoadMore(false);

        user = UserCache.getInstance().getSelfUser();
        if (user == null)
            return;

        mTopBar.setTitle(R.string.mine_title).setTextSize(18);
        // Starts the edit screen with request code 110, so its result returns to the host activity
        // under that code.
        mTopBar.addRightImageButton(R.drawable.ic_edit, R.id.topbar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance()
                        .build("/activity/UpDataInfoActivity")
                        .navigation(MineFragment.this.getActivity(), 110);
            }
        });
        // 设置: password, do-not-disturb, contact us, switch account (admins) and logout
        mTopBar.addLeftTextButton(R.string.setting, R.id.topbar).setOnClickListener(
                v -> startActivity(new Intent(getActivity(), SettingActivity.class)));
        mTopBar.addRightTextButton(R.string.followlist, R.id.topbar).setOnClickListener(
                v -> ARouter.getInstance().build("/activity/FollowListActivity").navigation());
        // Avatar size and image are set only when the user has a head. The choice between URL and
        // default drawable follows the same rule as uploadAlbum.
        if (user.head != null) {
            avatarSize = DensityUtils.dp2px(85);
            if (!TextUtils.equals("1", user.head.id)) {
                ImageLoader.loadUrl(mIvHeader, user.head.url, avatarSize, avatarSize);
            } else {
                if (user.gender == 1) {
                    ImageLoader.loadResource(mIvHeader, R.drawable.ic_male_userhead, avatarSize, avatarSize);
                } else {
                    ImageLoader.loadResource(mIvHeader, R.drawable.ic_female_userhead, avatarSize, avatarSize);
                }
            }
        }
        // Same charm rule as onResume: admins or gender 2 show totalmoney, others conversiongift.
        if (ChatHelper.getInstance().isAdminUser(user) || user.gender == 2) {
            mTvCharmValue.setText(user.totalmoney);
        }else {
            mTvCharmValue.setText(user.conversiongift);
        }
        // The text is filled but hidden here. onResume keeps updating it, and taps on the
        // mLlCharmValue container still reach onClick.
        mTvCharmValue.setVisibility(View.GONE);


        mTvName.setText(ChineseConverter.getInstance().convertForLocale(user.nickname));
        mTvMonologue.setText(ChineseConverter.getInstance().convertForLocale(user.mood));
        // Each of these views sends its debounced taps to this fragment's onClick, which tells
        // them apart by view id.
        ViewClicks.setDebouncedClickListener(mIvHeader, this);
        ViewClicks.setDebouncedClickListener(mIvVip, this);
        ViewClicks.setDebouncedClickListener(mIvDiamond, this);
        ViewClicks.setDebouncedClickListener(mLlCharmValue, this);
        ViewClicks.setDebouncedClickListener(mTvShop, this);
        ViewClicks.setDebouncedClickListener(mTvTreasure, this);
        setupSettingList();
        login_out.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The request is disposed when the fragment is destroyed. Only a successful onNext
                // posts true with tag "logout"; failures go to BaseErrorObserver and nothing is
                // posted.
                api.logout().compose(bindUntilEvent(FragmentEvent.DESTROY))
                        .subscribe(new BaseErrorObserver<Object>() {
                            @Override
                            public void onNext(Object o) {
                                EventBus.getDefault().post(true, "logout");
                            }
                        });
            }
        });

    }

    /**
     * Fetches the current user by uid, keeps the cached user's token on the returned user, reloads
     * the avatar with the same head rule, and then replaces the cached self user. It expects the
     * returned user and its head to be non-null. It does not update the field user or the name and
     * mood texts.
     */
    public final void loadUserInfo() {
        UserInfo current = UserCache.getInstance().getSelfUser();
        if (current == null) return;
        api.userInfo(current.uid).compose(bindUntilEvent(FragmentEvent.DESTROY)).subscribe(new BaseErrorObserver<UserWithPrivilege>() {
            @Override
            public void onNext(UserWithPrivilege userInfoResponse) {

                UserInfo user = userInfoResponse.user;
                // The cached token is copied over so the replacement stored in UserCache still
                // carries it.
                user.token = current.token;
                if (!TextUtils.equals("1", user.head.id)) {
                    ImageLoader.loadUrl(mIvHeader, userInfoResponse.user.head.url, avatarSize, avatarSize);
                } else {
                    if (userInfoResponse.user.gender == 1) {
                        ImageLoader.loadResource(mIvHeader, R.drawable.ic_male_userhead, avatarSize, avatarSize);
                    } else {
                        ImageLoader.loadResource(mIvHeader, R.drawable.ic_female_userhead, avatarSize, avatarSize);
                    }
                }
                // Stored only after the avatar has been reloaded, so later reads of the cache see
                // the server copy.
                UserCache.getInstance().setSelfUser(userInfoResponse.user);
            }
        });
    }

    /**
     * Creates seven entry views and adds exactly one section to the list. Non-admins get six
     * entries; admins get those six plus switch account at the end. shareShow relies on it adding
     * one section, since it removes index 0 before calling again.
     */
    public final void setupSettingList() {
        final QMUICommonListItemView memberCertItem = mSettingListView.createItemView(getString(R.string.certification_member));
        memberCertItem.getTextView().setTextSize(12);
        memberCertItem.getTextView().setTextColor(ContextCompat.getColor(getContext(), R.color.c_666666));
        memberCertItem.setOrientation(1);
        // Icons are decoded and scaled to 60 by 60 pixels through scaleDrawable. The
        // switch-account icon further down is used at its own size.
        memberCertItem.setImageDrawable(scaleDrawable(getContext(), R.drawable.my_vip_icon, 60, 60));

        final QMUICommonListItemView diamondCertItem = mSettingListView.createItemView(getString(R.string.certification_diamond));
        diamondCertItem.getTextView().setTextSize(12);
        diamondCertItem.getTextView().setTextColor(ContextCompat.getColor(getContext(), R.color.c_666666));
        diamondCertItem.setOrientation(1);
        diamondCertItem.setImageDrawable(scaleDrawable(getContext(), R.drawable.my_zuan_icon, 60, 60));

        final QMUICommonListItemView albumItem = mSettingListView.createItemView(getString(R.string.album));
        albumItem.getTextView().setTextSize(12);
        albumItem.getTextView().setTextColor(ContextCompat.getColor(getContext(), R.color.c_666666));
        albumItem.setOrientation(1);
        albumItem.setImageDrawable(scaleDrawable(getContext(), R.drawable.my_pic_icon, 60, 60));

        final QMUICommonListItemView giftItem = mSettingListView.createItemView(getString(R.string.mine_gift));
        giftItem.getTextView().setTextSize(12);
        giftItem.getTextView().setTextColor(ContextCompat.getColor(getContext(), R.color.c_666666));
        giftItem.setOrientation(1);
        giftItem.setImageDrawable(scaleDrawable(getContext(), R.drawable.my_gift_icon, 60, 60));

        final QMUICommonListItemView blackListItem = mSettingListView.createItemView(getString(R.string.black_list));
        blackListItem.getTextView().setTextSize(12);
        blackListItem.getTextView().setTextColor(ContextCompat.getColor(getContext(), R.color.c_666666));
        blackListItem.setOrientation(1);
        blackListItem.setImageDrawable(scaleDrawable(getContext(), R.drawable.my_black_list, 60, 60));

        final QMUICommonListItemView contactItem = mSettingListView.createItemView(getString(R.string.contact_us));
        contactItem.getTextView().setTextSize(12);
        contactItem.getTextView().setTextColor(ContextCompat.getColor(getContext(), R.color.c_666666));
        contactItem.setOrientation(1);
        contactItem.setImageDrawable(scaleDrawable(getContext(), R.drawable.ic_contract, 60, 60));

        final QMUICommonListItemView switchAccountItem = mSettingListView.createItemView(getString(R.string.change_account));
        switchAccountItem.getTextView().setTextSize(12);
        switchAccountItem.getTextView().setTextColor(ContextCompat.getColor(getContext(), R.color.c_666666));
        switchAccountItem.setOrientation(1);
        switchAccountItem.setImageDrawable(ContextCompat.getDrawable(getContext(),R.drawable.ic_myswithch));

        // One listener serves every entry and compares the clicked view by identity, so it works
        // only with these exact item instances. The two payment branches pass type 1 or 2, the
        // captured user's uid, and a label naming the entry.
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v == memberCertItem) {
                    PayRouter.getInstance().startPay(1, bindUntilEvent(FragmentEvent.DESTROY), user.uid, "我的-会员认证");
                } else if (v == diamondCertItem) {
                    PayRouter.getInstance().startPay(2, bindUntilEvent(FragmentEvent.DESTROY), user.uid, "我的-钻石认证");
                } else if (v == albumItem) {
                    ARouter.getInstance()
                            .build("/activity/MyPhotoAlbumActivity")
                            .navigation();
                } else if (v == contactItem) {
                    ARouter.getInstance()
                            .build("/activity/ContactUsActivity")
                            .navigation();
                } else if (v == switchAccountItem) {
                    ARouter.getInstance()
                            .build("/activity/SwitchAccountActivity")
                            .navigation();
                }else if (v == giftItem){
                    ARouter.getInstance()
                            .build("/activity/MineGiftActivity")
                            .navigation();
                }else if (v == blackListItem){
                    ARouter.getInstance()
                            .build("/activity/BlackListActivity")
                            .navigation();
                }

            }
        };

        // Looks up the "shareuser" display config; it is null when absent, and each branch checks
        // for that before reading value.
        UserConfig.IsshowConfigBean isshowConfig = BasicInfoManager.getInstance().getIsshowConfig("shareuser");

        // only admin users get the switch-account entry
        if (user != null && ChatHelper.getInstance().isAdminUser(user)) {
            if (isshowConfig != null && TextUtils.equals(isshowConfig.value, "1")) {
                QMUIGroupListView.Section section = QMUIGroupListView.newSection(getContext());
                section.addItemView(memberCertItem, clickListener);
                section.addItemView(diamondCertItem, clickListener);
                section.addItemView(albumItem, clickListener);
                section.addItemView(giftItem,clickListener);
                section.addItemView(blackListItem,clickListener);
                section.addItemView(contactItem, clickListener);
                section.addItemView(switchAccountItem, clickListener);
                section.addTo(mSettingListView);
            } else {
                QMUIGroupListView.Section section = QMUIGroupListView.newSection(getContext());
                section.addItemView(memberCertItem, clickListener);
                section.addItemView(diamondCertItem, clickListener);
                section.addItemView(albumItem, clickListener);
                section.addItemView(giftItem,clickListener);
                section.addItemView(blackListItem,clickListener);
                section.addItemView(contactItem, clickListener);
                section.addItemView(switchAccountItem, clickListener);
                section.addTo(mSettingListView);
            }
        } else {
            if (isshowConfig != null && TextUtils.equals(isshowConfig.value, "1")) {
                QMUIGroupListView.Section section = QMUIGroupListView.newSection(getContext());
                section.addItemView(memberCertItem, clickListener);
                section.addItemView(diamondCertItem, clickListener);
                section.addItemView(albumItem, clickListener);
                section.addItemView(giftItem,clickListener);
                section.addItemView(blackListItem,clickListener);
                section.addItemView(contactItem, clickListener);
                section.addTo(mSettingListView);
            } else {
                QMUIGroupListView.Section section = QMUIGroupListView.newSection(getContext());
                section.addItemView(memberCertItem, clickListener);
                section.addItemView(diamondCertItem, clickListener);
                section.addItemView(albumItem, clickListener);
                section.addItemView(giftItem,clickListener);
                section.addItemView(blackListItem,clickListener);
                section.addItemView(contactItem, clickListener);
                section.addTo(mSettingListView);
            }
        }
    }

    /**
     * Decodes the resource to a full bitmap, then makes a scaled copy of exactly width by height
     * pixels, with filtering, without keeping the aspect ratio. The id must name a bitmap
     * resource: decodeResource returns null otherwise, and createScaledBitmap then throws.
     */
    public Drawable scaleDrawable(Context ctx, int id, int width, int height) {
        Resources resources = ctx.getResources();
        Bitmap bm = BitmapFactory.decodeResource(resources, id);
        Bitmap newbm = Bitmap.createScaledBitmap(bm, width, height, true);
        return new BitmapDrawable(resources, newbm);
    }

    /**
     * Routes debounced taps by view id. The diamond icon starts payment type 2 and the VIP icon
     * type 1, each with a label naming the icon. The avatar opens UpLoadActivity with type 2. Any
     * other id does nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_diamond:
                PayRouter.getInstance().startPay(2, bindUntilEvent(FragmentEvent.DESTROY), user.uid, "我的-昵称后-钻石图标");
                break;
            case R.id.iv_vip:
                PayRouter.getInstance().startPay(1, bindUntilEvent(FragmentEvent.DESTROY), user.uid, "我的-昵称后-vip图标");
                break;
            case R.id.iv_header:
                ARouter.getInstance()
                        .build("/activity/UpLoadActivity")
                        .withInt("type", 2)
                        .navigation();
                break;
            case R.id.ll_charmValue:
                ARouter.getInstance()
                        .build("/activity/CharmValueActivity")
                        .navigation();
                break;
            case R.id.tv_shop:
                ARouter.getInstance()
                        .build("/activity/PropShopActivity")
                        .navigation();
                break;
            case R.id.tv_treasure:
                ARouter.getInstance()
                        .build("/activity/TreasureBoxActivity")
                        .navigation();
                break;
            default:
                break;
        }
    }
}
