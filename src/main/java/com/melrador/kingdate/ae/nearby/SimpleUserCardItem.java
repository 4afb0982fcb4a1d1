/*
 * A list row that shows one UserInfo as a card with name, mood line, avatar, age, VIP icons and a
 * greeting button, and that greets the user straight from the card. setViews must run before
 * handleData because it injects api through ARouter, sets the image size and attaches the row
 * click listener. handleData then fills the views and installs the greeting listener. A greeting
 * tap changes the button state at once, calls api.sayhello and posts the result on the EventBus
 * tag "cityHi" as [userInfo, message].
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
import com.melrador.kingdate.util.DensityUtils;
import com.melrador.kingdate.util.ToastUtils;
import com.melrador.gj.rx.ViewClicks;
import com.melrador.imageloader.ImageLoader;
import com.melrador.kingdate.helper.ChatHelper;
import com.melrador.kingdate.helper.ChineseConverter;
import com.melrador.kingdate.helper.BasicInfoManager;
import com.melrador.kingdate.model.UserInfo;
import com.melrador.kingdate.network.api.ApiService;
import com.melrador.kingdate.network.http.BaseErrorObserver;
import com.melrador.kingdate.ae.chat.GreetHelper;
import com.melrador.kingdate.ae.data.model.Greeting;
import info.evnemex.image.LJImageView;
import com.alibaba.android.arouter.launcher.ARouter;

import org.simple.eventbus.EventBus;

public class SimpleUserCardItem extends BaseAdapterItem<UserInfo> {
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

    /**
     * Row-level listener supplied by the owner; it can recover the tapped user from the root
     * view's tag.
     */
    public View.OnClickListener clickListener;

    public ApiService api;

    public Context context;


    public SimpleUserCardItem(View.OnClickListener listener, Context context) {
        clickListener = listener;
        this.context = context;
    }

    public int imageSize;

    @Override
    public void setViews() {
        super.setViews();
        ARouter.getInstance().inject(this);
        // Avatars are requested at 100dp converted to pixels, for both width and height.
        imageSize = DensityUtils.dp2px(100);
        ViewClicks.setDebouncedClickListener(rootView, clickListener);
    }

    @Override
    public void handleData(final UserInfo userInfo, int i) {
        if (userInfo == null) {
            return;
        }

        // Storing the model in the tag lets the shared clickListener tell which user was tapped.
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
            // The remote avatar loads only when head exists, its id is not "1" and its status is
            // 1. Any other case falls back to a drawable chosen by gender: gender 1 gets one
            // drawable and every other value gets the second.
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
            // issayhello 0 means not yet greeted; any other value shows the greeted icon and
            // label.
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
                // The listener is rebuilt on each bind so it captures the current userInfo. Once
                // issayhello is set, later taps only show a toast.
                if (userInfo.issayhello == 0) {
                    // If GreetHelper shows its upload prompt instead, nothing changes and no
                    // request is made.
                    if (!GreetHelper.getInstance().showUploadPromptIfNeeded(context)) {
                        mIvHi.setImageResource(2131165286);
                        // The model is marked greeted before the request returns, so a rebind or a
                        // second tap does not send again, even if the request later fails.
                        userInfo.issayhello = 1;
                        mSayHi.setText(2131689549);

                        api.sayhello(userInfo.uid).subscribe(new BaseErrorObserver<Greeting>() {
                            @Override
                            public void onNext(Greeting greeting) {
                                EventBus.getDefault().post(new Object[]{userInfo, greeting.hellomsg}, "cityHi");
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                super.onError(throwable);
                                // On failure the event still fires, with "Hi!" as the message.
                                EventBus.getDefault().post(new Object[]{userInfo, "Hi!"}, "cityHi");
                            }
                        });
                    }
                } else {
                    ToastUtils.show(2131690062);
                }

            }
        };
        // For user_type 1 the greeting tap is taken by the RelativeLayout; for all other types it
        // is taken by the LinearLayout.
        ViewClicks.setDebouncedClickListener(userInfo.user_type == 1 ? mRlRight : mLlRight, listener);
    }


    @Override
    public int getLayoutResId() {
        return 2131427441;
    }


}
