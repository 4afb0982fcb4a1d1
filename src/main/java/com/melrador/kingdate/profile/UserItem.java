/*
 * Binds one blacklisted UserInfo into a row showing an avatar, nickname and age label, plus a
 * cancel icon whose clicks go to the listener given at construction. The row root and the icon
 * both carry the user as their tag, so the listener can recover it from the clicked view.
 */
package com.melrador.kingdate.profile;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.melrador.fg.adssf.gscsa.BaseAdapterItem;
import com.melrador.kingdate.util.DensityUtils;
import com.melrador.gj.rx.ViewClicks;
import com.melrador.imageloader.ImageLoader;
import com.melrador.kingdate.R;
import com.melrador.kingdate.helper.ChineseConverter;
import com.melrador.kingdate.helper.BasicInfoManager;
import com.melrador.kingdate.model.UserInfo;
import info.evnemex.image.LJImageView;

/**
 * 黑名单的用户
 */
public class UserItem extends BaseAdapterItem<UserInfo> {

    @BindView(R.id.iv_header)
    public LJImageView mIvHeader;
    @BindView(R.id.nickname)
    public TextView mNickname;
    @BindView(R.id.tv_old)
    public TextView mTvOld;
    @BindView(R.id.iv_cancel_gz)
    public ImageView mIvCancelGz;

    public View.OnClickListener clickListener;
    /**
     * Avatar size in pixels for 42dp. It is zero until setViews runs.
     */
    public int headSize;


    public UserItem(View.OnClickListener onClickListener) {
        this.clickListener = onClickListener;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_user_blacklist;
    }

    @Override
    public void handleData(UserInfo userInfo, int position) {
        rootView.setTag(userInfo);
        mIvCancelGz.setTag(userInfo);
        // With no head the image load is skipped, and the view keeps whatever it showed before.
        if (userInfo.head != null) {
            ImageLoader.loadImage(mIvHeader, userInfo.head.url, headSize, headSize);
        }
        mNickname.setText(ChineseConverter.getInstance().convertForLocale(userInfo.nickname));
        // Age is shown as the option name from the "age" list, then converted for the current
        // locale.
        String age = BasicInfoManager.getInstance().getOptionName("age", userInfo.age);
        age = ChineseConverter.getInstance().convertForLocale(age);
        mTvOld.setText(age);
    }

    @Override
    public void setViews() {
        super.setViews();
        headSize = DensityUtils.dp2px(42.0F);
        // Only the cancel icon gets the listener; taps elsewhere on the row are not forwarded.
        ViewClicks.setDebouncedClickListener(mIvCancelGz, clickListener);
    }
}
