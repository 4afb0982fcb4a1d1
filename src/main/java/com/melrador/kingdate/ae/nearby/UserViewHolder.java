/*
 * Renders one nearby-user row from a UserInfo and handles the greet button on it. setViews runs
 * once per item view: it injects apiService, fixes the avatar size and attaches the row click.
 * handleData runs for each bound user, fills in the texts, avatar and greet state, and attaches a
 * new greet handler. A greet tap marks the user as greeted at once, sends sayhello, and posts the
 * user and a greeting text under the 'nearbyHi' event tag whether the request succeeds or fails.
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
import com.melrador.kingdate.R;
import com.melrador.kingdate.helper.ChatHelper;
import com.melrador.kingdate.helper.ChineseConverter;
import com.melrador.kingdate.helper.BasicInfoManager;
import com.melrador.kingdate.model.UserInfo;
import com.melrador.kingdate.ae.chat.GreetHelper;
import com.melrador.kingdate.ae.data.model.Greeting;
import com.melrador.kingdate.network.http.BaseErrorObserver;
import com.melrador.kingdate.network.api.ApiService;
import info.evnemex.image.LJImageView;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;

import org.simple.eventbus.EventBus;

public class UserViewHolder extends BaseAdapterItem<UserInfo> {
    @BindView(R.id.iv_header)
    public LJImageView mIvHeader;
    @BindView(R.id.tv_name)
    public TextView mTvName;
    @BindView(R.id.tv_age)
    public TextView mTvAge;
    @BindView(R.id.iv_vip)
    public ImageView mIvVip;
    @BindView(R.id.iv_diamond)
    public ImageView mIvDiamond;
    @BindView(R.id.ll_top)
    public LinearLayout mLlTop;
    @BindView(R.id.tv_monologue)
    public TextView mTvMonologue;
    @BindView(R.id.iv_hi)
    public ImageView mIvHi;
    @BindView(R.id.say_hi)
    public TextView mSayHi;
    @BindView(R.id.rl_right)
    public RelativeLayout mRlRight;
    @BindView(R.id.ll_right)
    public LinearLayout mLlRight;

    /**
     * Avatar size in pixels, converted from 100 dp in setViews, and used as both width and height
     * for every avatar load.
     */
    public int imageSize;
    public View.OnClickListener clickListener;
    public Context context;
    @Autowired
    public ApiService apiService;

    /**
     * listener handles taps on the whole row; context is passed to GreetHelper when it decides
     * whether to show its upload prompt.
     */
    public UserViewHolder(View.OnClickListener listener, Context context) {
        this.clickListener = listener;
        this.context = context;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.view_nearby_list_item;
    }

    @Override
    public void setViews() {
        super.setViews();
        // Injection happens here, after super.setViews, so apiService is set before any greet tap
        // can reach the handler built in handleData.
        ARouter.getInstance().inject(this);
        imageSize = DensityUtils.dp2px(100.0F);
        // The row click goes to the caller's listener, which can read the UserInfo tag that
        // handleData sets on rootView.
        ViewClicks.setDebouncedClickListener(rootView, clickListener);
    }

    @Override
    public void handleData(final UserInfo user, int position) {
        // A null user returns at once and leaves the row showing what it held before.
        if (user == null) {
            return;
        }
        rootView.setTag(user);
        mTvName.setText(ChineseConverter.getInstance().convertForLocale(user.nickname));
        if (!TextUtils.isEmpty(user.mood)) {
            mTvMonologue.setText(ChineseConverter.getInstance().convertForLocale(user.mood));
        } else {
            mTvMonologue.setText(R.string.one_monologue);
        }

        // The uploaded avatar is shown only when head exists, its id is not "1" and its status is
        // 1. Otherwise a placeholder is used: gender 1 gets the man drawable and every other value
        // gets the woman one. Example: head.status 0 with gender 2 shows the woman drawable.
        if (user.head != null && !TextUtils.equals("1", user.head.id) && user.head.status == 1) {
            ImageLoader.loadImage(mIvHeader, user.head.url, imageSize, imageSize);
        } else {
            if (user.gender == 1) {
                ImageLoader.loadResourceImage(mIvHeader, R.drawable.man, imageSize, imageSize);
            } else {
                ImageLoader.loadResourceImage(mIvHeader, R.drawable.woman, imageSize, imageSize);
            }
        }
        if (user.issayhello == 0) {
            mIvHi.setImageResource(R.drawable.profile_say_hi);
            mSayHi.setText(R.string.say_hello);
        } else {
            mIvHi.setImageResource(R.drawable.profile_say_has_hi);
            mSayHi.setText(R.string.already_hello);
        }
        // The age text is the option name looked up for user.age under "age", converted for the
        // locale.
        mTvAge.setText(ChineseConverter.getInstance().convertForLocale(BasicInfoManager.getInstance().getOptionName("age", user.age)));

        ChatHelper.setVipIcons(user, mIvVip, mIvDiamond);
        // The handler reads user.issayhello when it is tapped, not when it is bound, so a tap
        // after a greet shows the already-greeted toast instead.
        View.OnClickListener debouncedClickListener = view -> {

            if (user.issayhello == 0) {
                // 点击打招呼按钮
                boolean showUploadUserGuard = GreetHelper.getInstance().showUploadPromptIfNeeded(context);
                // When GreetHelper shows its prompt nothing else happens. Otherwise the row
                // switches to the greeted state before the request is sent, and it keeps that
                // state if the request fails.
                if (!showUploadUserGuard) {
                    mIvHi.setImageResource(R.drawable.profile_say_has_hi);
                    user.issayhello = 1;
                    mSayHi.setText(R.string.already_hello);
                    apiService.sayhello(user.uid).subscribe(new BaseErrorObserver<Greeting>() {
                        @Override
                        public void onNext(Greeting sayHelloResponse) {

                            EventBus.getDefault().post(new Object[]{user, sayHelloResponse.hellomsg}, "nearbyHi");
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            // On failure the event still goes out, with "Hi!" in place of the
                            // server's message.
                            EventBus.getDefault().post(new Object[]{user, "Hi!"}, "nearbyHi");
                        }
                    });
                }
            } else {
                ToastUtils.show(R.string.description_greet_alrady);
            }
        };
        // user_type 1 puts the greet handler on rl_right, and any other value puts it on ll_right.
        ViewClicks.setDebouncedClickListener(user.user_type == 1 ? mRlRight : mLlRight, debouncedClickListener);
    }
}
