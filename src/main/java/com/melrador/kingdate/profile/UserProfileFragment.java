/*
 * Shows a user's profile: the name or remark, mood, basic-info entries, VIP icons and a dynamic
 * image. user, pageType and userService are filled from the arguments by the matching injector
 * class, and initViews does nothing while user is null. An "mRemark" EventBus event updates the
 * shown name and sends the remark to the server, with the request tied to the fragment's DESTROY
 * event. Tapping the dynamic area or its title opens the "/activity/OtherDynamicActivity" route
 * with the same UserInfo.
 */
package com.melrador.kingdate.profile;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.melrador.fg.mvp.IPresenter;
import com.melrador.gj.rx.ViewClicks;
import com.melrador.kingdate.util.DensityUtils;
import com.melrador.imageloader.ImageLoader;
import com.melrador.kingdate.R;
import com.melrador.kingdate.helper.BasicInfoManager;
import com.melrador.kingdate.helper.ChineseConverter;
import com.melrador.kingdate.helper.UserCache;
import com.melrador.kingdate.helper.ChatHelper;
import com.melrador.kingdate.model.UserInfo;
import com.melrador.kingdate.ae.data.model.Image;
import com.melrador.kingdate.ae.zusdsa.daf.AppMvpFragment;
import com.melrador.kingdate.network.http.BaseErrorObserver;
import com.melrador.kingdate.network.api.ApiService;
import com.melrador.kingdate.zidngs.Wkoncgaun;
import info.evnemex.image.LJImageView;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.ArrayList;

import org.simple.eventbus.Subscriber;

@Route(path = "/fragment/BasicsInfoFragment")
public class UserProfileFragment extends AppMvpFragment implements View.OnClickListener {

    /**
     * Comes from the "userItem" argument; initViews returns early when it is null.
     */
    public UserInfo user;
    /**
     * Comes from the "type" argument. A value of 1 makes the place entry show the signed-in user's
     * own area when that user's user_type is 1.
     */
    public int pageType;

    @BindView(R.id.tv_name)
    public TextView mTvName;
    @BindView(R.id.iv_vip)
    public ImageView mIvVip;
    @BindView(R.id.iv_diamond)
    public ImageView mIvDiamond;
    @BindView(R.id.ll_title)
    public LinearLayout mLlTitle;
    @BindView(R.id.tv_monologue)
    public TextView mTvMonologue;
    @BindView(R.id.rl_title_bg)
    public RelativeLayout mRlTitleBg;
    @BindView(R.id.tv_dynamic)
    public TextView mTvDynamic;
    @BindView(R.id.image_dynamic)
    public LJImageView mImageDynamic;
    @BindView(R.id.tv_content)
    public TextView mTvContent;
    @BindView(R.id.tv_time)
    public TextView mTvTime;
    @BindView(R.id.ll_dynamic)
    public RelativeLayout mLlDynamic;
    @BindView(R.id.tv_basic_info)
    public TextView mTvBasicInfo;
    @BindView(R.id.entry_id) public Wkoncgaun mEntryId;
    @BindView(R.id.entry_birthday) public Wkoncgaun mEntryBirthday;
    @BindView(R.id.entry_height) public Wkoncgaun mEntryHeight;
    @BindView(R.id.entry_body_weight) public Wkoncgaun mEntryBodyWeight;
    @BindView(R.id.entry_place) public Wkoncgaun mEntryPlace;
    @BindView(R.id.entry_emotion) public Wkoncgaun mEntryEmotion;
    @BindView(R.id.entry_blood_type) public Wkoncgaun mEntryBloodType;
    @BindView(R.id.entry_income) public Wkoncgaun mEntryIncome;
    @BindView(R.id.entry_premarital_sex) public Wkoncgaun mEntryPremaritalSex;

    public ApiService userService;
    /**
     * A new list built in initViews from user.photos' elements, so changing it leaves user.photos
     * untouched.
     */
    public ArrayList<Image> photoList;

    @Override
    public IPresenter createPresenter() {
        return null;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.userprofile_fragment_new, container, false);
    }

    @Override
    public boolean needsEventBus() {
        return true;
    }

    @Override
    public void initViews() {
        if (user == null) {
            return;
        }
        // A null or empty mood shows the fixed gay_people string resource instead of a blank line.
        mTvMonologue.setText(TextUtils.isEmpty(user.mood)
                ? getString(R.string.gay_people)
                : ChineseConverter.getInstance().convertForLocale(user.mood));
        // With a remark, the name reads remark(nickname): remark "Tom" and nickname "tom88" give
        // "Tom(tom88)". Without a remark, the nickname alone is shown.
        String user_name = TextUtils.isEmpty(user.remark) ? user.nickname : (user.remark + "(" +user.nickname +")");
        mTvName.setText(ChineseConverter.getInstance().convertForLocale(user_name));

        // Each entry turns a stored option value into its display name through BasicInfoManager
        // under a category key such as "age", then converts that name for the locale.
        mEntryBirthday.setTextSubTitle(ChineseConverter.getInstance().convertForLocale(BasicInfoManager.getInstance().getOptionName("age", user.age)));
        mEntryPlace.setTextSubTitle(ChineseConverter.getInstance().convertForLocale(user.area));
        mEntryHeight.setTextSubTitle(ChineseConverter.getInstance().convertForLocale(BasicInfoManager.getInstance().getOptionName("height", user.height)));
        mEntryBodyWeight.setTextSubTitle(ChineseConverter.getInstance().convertForLocale(BasicInfoManager.getInstance().getOptionName("weight", user.weight)));
        mEntryEmotion.setTextSubTitle(ChineseConverter.getInstance().convertForLocale(BasicInfoManager.getInstance().getOptionName("marriage", user.marriage)));
        mEntryBloodType.setTextSubTitle(ChineseConverter.getInstance().convertForLocale(BasicInfoManager.getInstance().getOptionName("work", user.work)));
        mEntryId.setTextSubTitle(user.uid);
        mEntryIncome.setTextSubTitle(ChineseConverter.getInstance().convertForLocale(BasicInfoManager.getInstance().getOptionName("income", user.income)));
        mEntryPremaritalSex.setTextSubTitle(ChineseConverter.getInstance().convertForLocale(BasicInfoManager.getInstance().getOptionName("sexual", user.sexual)));

        // For pageType 1, a signed-in user whose user_type is 1 sees their own area here,
        // replacing the profile's area set just above.
        if(pageType == 1){
            UserInfo selfInfo = UserCache.getInstance().getSelfUser();
            if(selfInfo != null && selfInfo.user_type == 1){
                mEntryPlace.setTextSubTitle(ChineseConverter.getInstance().convertForLocale(selfInfo.area));
            }
        }

        ChatHelper.setVipIcons(user, mIvVip, mIvDiamond);

        // Both views share this fragment as their listener; onClick tells them apart by view ID.
        ViewClicks.setDebouncedClickListener(mLlDynamic, this);
        ViewClicks.setDebouncedClickListener(mTvDynamic, this);

        photoList = new ArrayList<>();
        photoList.addAll(user.photos);

        // A head with id "1" counts as no head. Instead of the 60 dp avatar, a default background
        // is loaded at screen width by 240 dp: the man image for gender 1, the women image for any
        // other value.
        if(user.head!=null && !TextUtils.equals("1", user.head.id)){
            ImageLoader.loadImage(mImageDynamic ,user.head.url, DensityUtils.dpToPx(60.0F), DensityUtils.dpToPx(60.0F));
        }else {
            if(user.gender == 1) {
                ImageLoader.loadResourceImage(mImageDynamic, R.drawable.bg_dynamic_man, DensityUtils.getScreenWidth(), DensityUtils.dpToPx(240.0F));
            }else{
                ImageLoader.loadResourceImage(mImageDynamic, R.drawable.bg_dynamic_women, DensityUtils.getScreenWidth(), DensityUtils.dpToPx(240.0F));
            }
        }

    }

    @Subscriber(tag = "mRemark")
    private void remark(String remark){
        user.remark = remark;
        String user_name = user.remark + "(" +user.nickname +")";
        mTvName.setText(ChineseConverter.getInstance().convertForLocale(user_name));
        userService.setRemark(user.uid, remark)
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new BaseErrorObserver<Object>(){
            @Override
            public void onNext(Object success) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_dynamic:
            case R.id.tv_dynamic:
                // The whole UserInfo is passed under "userItem", the same key this fragment reads
                // its own user from.
                Postcard postcard = ARouter.getInstance().build("/activity/OtherDynamicActivity").withParcelable("userItem", user);
                postcard.navigation();
                break;
        }
    }


}
