/*
 * A list row that shows one UserInfo as a card with avatar, name, mood line, age, VIP icons, a
 * greeting button and an online or last-login line. setViews must run before handleData, because
 * it sets the image size and attaches the owner's row click listener. A greeting tap here makes no
 * request itself. It updates the model and the views and posts a "sendHelloMessage" event, which
 * carries the list type given to the constructor so that the matching UserListFragment performs
 * the request.
 */
package com.melrador.kingdate.ae.nearby;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.melrador.fg.adssf.gscsa.BaseAdapterItem;
import com.melrador.kingdate.util.AppContext;
import com.melrador.kingdate.util.DateUtil;
import com.melrador.kingdate.util.DensityUtils;
import com.melrador.kingdate.util.ToastUtils;
import com.melrador.gj.rx.ViewClicks;
import com.melrador.imageloader.ImageLoader;
import com.melrador.kingdate.helper.ChatHelper;
import com.melrador.kingdate.helper.ChineseConverter;
import com.melrador.kingdate.helper.BasicInfoManager;
import com.melrador.kingdate.model.UserInfo;
import com.melrador.kingdate.ae.chat.GreetHelper;
import info.evnemex.image.LJImageView;
import com.alibaba.android.arouter.launcher.ARouter;

import org.simple.eventbus.EventBus;

public class UserCardItem extends BaseAdapterItem<UserInfo> {


    @BindView(2131230998) public LJImageView mIvHeader;
    @BindView(2131231318) public TextView        mTvName;
    @BindView(2131231272) public TextView        mTvAge;
    @BindView(2131231017) public ImageView       mIvVip;
    @BindView(2131230995) public ImageView       mIvDiamond;
    @BindView(2131231054) public LinearLayout    mLlTop;
    @BindView(2131231316) public TextView        mTvMonologue;
    @BindView(2131231000) public ImageView       mIvHi;
    @BindView(2131231157) public TextView        mSayHi;
    @BindView(2131231144) public RelativeLayout  mRlRight;
    @BindView(2131231047) public LinearLayout    mLlRight;

    @BindView(2131231321)
    public TextView mTvOnlineState;

    @BindView(2131231312)
    public TextView mTvLine;

    @BindView(2131231046)
    public LinearLayout mLlOnline;


    public View.OnClickListener clickListener;
    public Context context;
    /**
     * List type tag; -1 means none, in which case greeting events carry only the UserInfo.
     */
    public int type = -1;

    public UserCardItem(View.OnClickListener listener, Context context, int type) {
        clickListener = listener;
        this.context = context;
        this.type = type;
    }

    public int imageSize;

    @Override
    public void setViews() {
        super.setViews();
        ARouter.getInstance().inject(this);
        imageSize = DensityUtils.dp2px(100);
        ViewClicks.setDebouncedClickListener(rootView, clickListener);
    }

    @Override
    public void handleData(final UserInfo userInfo, final int position) {
        if (userInfo == null) {
            return;
        }

        // UserListFragment's itemClickListener reads this tag to decide where a tap navigates.
        rootView.setTag(userInfo);

        // 昵称
        mTvName.setText(ChineseConverter.getInstance().convertForLocale(userInfo.nickname));
        // 自我介绍
        if (!TextUtils.isEmpty(userInfo.mood)) {
            mTvMonologue.setText(ChineseConverter.getInstance().convertForLocale(userInfo.mood));
        } else {
            mTvMonologue.setText(2131689674);
        }

        // 图像
        if (userInfo.head != null && !TextUtils.equals("1", userInfo.head.id) && userInfo.head
            .status == 1) {
            // A remote avatar needs a head whose id is not "1" and whose status is 1. Otherwise a
            // gender-based drawable is used, one for gender 1 and the other for every other value.
            ImageLoader.loadImage(mIvHeader, userInfo.head.url, imageSize, imageSize);
        } else {
            if (userInfo.gender == 1) {
                ImageLoader.loadResourceImage(mIvHeader, 2131165313, imageSize, imageSize);
            } else {
                ImageLoader.loadResourceImage(mIvHeader, 2131165574, imageSize, imageSize);
            }
        }
        // 是否打过招呼
        if (userInfo.issayhello == 0) {
            mIvHi.setImageResource(2131165287);
            mSayHi.setText(2131689590);
        } else {
            mIvHi.setImageResource(2131165286);
            mSayHi.setText(2131689549);
        }
        // 年龄
        mTvAge.setText(ChineseConverter.getInstance().convertForLocale(BasicInfoManager.getInstance().getOptionName("age", userInfo.age)));
        // 会员图标
        ChatHelper.setVipIcons(userInfo, mIvVip, mIvDiamond);


        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (userInfo.issayhello == 0) {
                    // When GreetHelper shows its upload prompt, the tap is dropped without
                    // changing any state.
                    if (!GreetHelper.getInstance().showUploadPromptIfNeeded(context)) {
                        mIvHi.setImageResource(2131165286);
                        // This is set before posting, so repeated taps fall into the toast branch
                        // instead of posting again.
                        userInfo.issayhello = 1;
                        mSayHi.setText(2131689549);

                        // 有类型时一并发送，由对应类型的列表处理
                        if (type != -1) {
                            // Example: a card built with type 2 posts [userInfo, 2]. The
                            // fragment's sendHelloMessage compares that 2 with its own type and
                            // ignores greetings meant for other lists.
                            EventBus.getDefault().post(new Object[]{userInfo, type}, "sendHelloMessage");
                        } else {
                            // This payload carries no list type for sendHelloMessage's type filter
                            // to compare.
                            EventBus.getDefault().post(userInfo, "sendHelloMessage");
                        }
                    }
                } else {
                    ToastUtils.show(2131690062);
                }

            }
        };
        ViewClicks.setDebouncedClickListener(userInfo.user_type == 1 ? mRlRight : mLlRight, listener);


        // The online row is made visible on every bind, so it shows for every user this card
        // renders.
        mLlOnline.setVisibility(View.VISIBLE);
        // Only the exact txstate "online" counts as online; any other value, null included, shows
        // the last-login line.
        if (TextUtils.equals("online", userInfo.txstate)) {
            mTvOnlineState.setBackgroundResource(2131165612);
            mTvLine.setText(2131689706);
        } else {
            mTvOnlineState.setBackgroundResource(2131165595);
            // logintime is treated as seconds. Multiplying by 1000L gives milliseconds in long
            // arithmetic (for example, 90 seconds becomes 90000 ms), and DateUtil.formatTime with
            // the argument 3 then fills the format string.
            mTvLine.setText(String.format(AppContext.getContext().getString(2131689800), DateUtil.formatTime(
                    userInfo.logintime * 1000L,
                    3)));
        }
    }


    @Override
    public int getLayoutResId() {
        return 2131427441;
    }


}
