/*
 * List card for one user that shows the user's name, age and avatar and reacts to clicks. setViews
 * sets the 60dp avatar size and puts the debounced click listener on the root view. handleData
 * then tags the root view with the user and fills the texts and images.
 */
package com.melrador.kingdate.ae.chat.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.melrador.fg.adssf.gscsa.BaseAdapterItem;
import com.melrador.kingdate.util.AppContext;
import com.melrador.kingdate.util.DensityUtils;
import com.melrador.gj.rx.ViewClicks;
import com.melrador.imageloader.ImageLoader;
import com.melrador.kingdate.R;
import com.melrador.kingdate.helper.BasicInfoManager;
import com.melrador.kingdate.model.UserInfo;
import info.evnemex.image.LJImageView;

public class UserCardItem extends BaseAdapterItem<UserInfo> {

    @BindView(R.id.iv_header)
    public LJImageView mIvHeader;

    @BindView(R.id.tv_name)
    public TextView mTvName;

    @BindView(R.id.tv_old)
    public TextView mTvOld;

    @BindView(R.id.iv_vip)
    public ImageView mIvVip;

    @BindView(R.id.iv_hi)
    public ImageView mIvHi;

    @BindView(R.id.iv_gift)
    public ImageView mIvGift;

    public View.OnClickListener clickListener;

    public int avatarSize;

    public UserCardItem(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_card_children;
    }

    @Override
    public void handleData(UserInfo data, int position) {
        // The tag is set even when data is null, so a reused card never keeps the previous user's
        // tag.
        rootView.setTag(data);
        if (data != null) {
            mTvName.setText(data.nickname);
            String optionAge = BasicInfoManager.getInstance().getOptionName("age", data.age);
            // When the age lookup returns the text of the age_select_option_default string
            // resource, a fixed age of 20 is shown instead.
            if (TextUtils.equals(AppContext.getContext().getString(R.string.age_select_option_default), optionAge)) {
                optionAge = "20";
            }
            mTvOld.setText(optionAge);
            // A missing head, or one whose id is "1", counts as having no avatar and gets the
            // default drawable at the same size.
            if (data.head == null || TextUtils.equals("1", data.head.id)) {
                ImageLoader.loadResourceImage(mIvHeader, R.drawable.ic_head_default, avatarSize, avatarSize);
            } else {
                ImageLoader.loadImage(mIvHeader, data.head.url, avatarSize, avatarSize);
            }
            // issayhello of 0 picks the gray hi icon; any other value picks the normal one.
            if (data.issayhello == 0) {
                mIvHi.setImageResource(R.drawable.ic_hi_gray);
            } else {
                mIvHi.setImageResource(R.drawable.ic_hi_normal);
            }
        }
        //隐藏掉礼物和打招呼
        mIvGift.setVisibility(View.GONE);
        // Both icons are hidden on every card, null data included, whichever hi icon was set
        // above.
        mIvHi.setVisibility(View.GONE);
    }

    @Override
    public void setViews() {
        super.setViews();
        avatarSize = DensityUtils.dp2px(60.0F);
        ViewClicks.setDebouncedClickListener(rootView, clickListener);
    }

}
