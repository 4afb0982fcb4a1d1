/*
 * Renders one user in an attention list. handleData shows the nickname and mood converted for the
 * locale and loads the avatar unless the head is missing or its id is "1". It also wires the
 * attention icon to post the user's uid to EventBus under the "cancelAttention" tag. A row tap
 * goes to the constructor's listener, which reads the tapped UserInfo from the row's tag.
 */
package com.melrador.kingdate.profile;

import android.text.TextUtils;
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
import com.melrador.kingdate.model.UserInfo;
import info.evnemex.image.LJImageView;

import org.simple.eventbus.EventBus;

public class AttentionHolder extends BaseAdapterItem<UserInfo> {

    @BindView(R.id.iv_header)
    public LJImageView mIvHeader;
    @BindView(R.id.tv_name)
    public TextView mTvName;
    @BindView(R.id.tv_mood)
    public TextView mTvMood;
    @BindView(R.id.iv_attention)
    public ImageView mIvAttention;

    public View.OnClickListener itemClickListener;

    public AttentionHolder(View.OnClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Avatar request size in pixels, from 50 dp; zero until setViews runs.
     */
    public int avatarSize;

    @Override
    public void handleData(final UserInfo userInfo, int position) {
        rootView.setTag(userInfo);
        String userName = ChineseConverter.getInstance().convertForLocale(userInfo.nickname);
        mTvName.setText(userName);
        mTvMood.setText(ChineseConverter.getInstance().convertForLocale(userInfo.mood));
        // A head id of "1" is treated like a missing head: nothing is loaded, and the drawable is
        // cleared so a reused row shows no old avatar.
        if(userInfo.head!=null && !TextUtils.equals("1", userInfo.head.id)){
            ImageLoader.loadImage(mIvHeader ,userInfo.head.url, avatarSize, avatarSize);
        } else {
            mIvHeader.setImageDrawable(null);
        }

        // Replaced on every bind because the listener captures this item's userInfo; a listener
        // set only once would keep posting the first bound user's uid.
        ViewClicks.setDebouncedClickListener(mIvAttention, new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                // Only subscribers on the "cancelAttention" tag act on the uid; the holder itself
                // changes nothing.
                EventBus.getDefault().post(userInfo.uid,
                        "cancelAttention");
            }
        });
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_attention;
    }

    @Override
    public void setViews() {
        super.setViews();
        avatarSize = DensityUtils.dpToPx(50.0F);
        ViewClicks.setDebouncedClickListener(rootView, itemClickListener);
    }

}
