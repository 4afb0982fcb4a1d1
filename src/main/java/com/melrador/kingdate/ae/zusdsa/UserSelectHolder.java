/*
 * Renders one user as a selectable list row with avatar, nickname and a selected look, and flips
 * the selection on tap. The selection lives in the UserInfo's isSelect field, so it survives
 * rebinding, and each change is reported to the listener given at construction.
 */
package com.melrador.kingdate.ae.zusdsa;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.melrador.fg.adssf.gscsa.BaseAdapterItem;
import com.melrador.kingdate.util.DensityUtils;
import com.melrador.gj.rx.ViewClicks;
import com.melrador.imageloader.ImageLoader;
import com.melrador.kingdate.R;
import com.melrador.kingdate.R2;
import com.melrador.kingdate.model.UserInfo;
import info.evnemex.image.LJImageView;

public class UserSelectHolder extends BaseAdapterItem<UserInfo> {

    @BindView(R2.id.rl_head)
    public RelativeLayout mRl_head;
    @BindView(R2.id.iv_photo)
    public LJImageView mIvPhoto;
    @BindView(R2.id.tv_name)
    public TextView mTvName;
    @BindView(R2.id.iv_select)
    public ImageView mIvSelect;

    public int avatarSize;
    public SelectBackListener listener;

    public UserSelectHolder(SelectBackListener listener) {
        this.listener = listener;
    }

    @Override
    public void setViews() {
        super.setViews();
        // The avatar decode size is 70 dp in pixels, computed once at view setup and used for
        // every bound user.
        avatarSize = DensityUtils.dp2px(70);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_user_select_layout;
    }

    @Override
    public void handleData(UserInfo user, int position) {
        // The row's root view carries the bound user as its tag.
        rootView.setTag(user);
        ImageLoader.loadImage(mIvPhoto, user.head.url, avatarSize, avatarSize);
        mTvName.setText(user.nickname);
        // Selected rows get a bordered background and a visible check; other rows lose the
        // background and hide the check but keep its space.
        if (user.isSelect) {
            mRl_head.setBackgroundResource(R.drawable.bg_f8f5f5_stroke_e22724);
            mIvSelect.setVisibility(View.VISIBLE);
        } else {
            mRl_head.setBackground(null);
            mIvSelect.setVisibility(View.INVISIBLE);
        }
        // Set again on each bind so the handler captures the user shown now, not one from an
        // earlier position.
        ViewClicks.setDebouncedClickListener(rootView, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles the model first, redraws the same two views, then passes the updated
                // user to the listener.
                user.isSelect = !user.isSelect;
                if (user.isSelect) {
                    mRl_head.setBackgroundResource(R.drawable.bg_f8f5f5_stroke_e22724);
                    mIvSelect.setVisibility(View.VISIBLE);
                } else {
                    mRl_head.setBackground(null);
                    mIvSelect.setVisibility(View.INVISIBLE);
                }
                listener.onSelected(user);
            }
        });
    }

    public interface SelectBackListener {
        void onSelected(UserInfo user);
    }

}
