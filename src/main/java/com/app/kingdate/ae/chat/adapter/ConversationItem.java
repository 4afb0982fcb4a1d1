/*
 * Renders one conversation row from a ConvItem: an unread badge, the peer's locale-converted
 * nickname and avatar, the last message text and its time. The click and long-click listeners come
 * from the constructor and are attached to the row in setViews. handleData tags the row with its
 * ConvItem so those shared listeners can tell which conversation was touched. setViews also
 * computes avatarSize, which every avatar load in handleData uses.
 */
package com.app.kingdate.ae.chat.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.melrador.fg.adssf.gscsa.BaseAdapterItem;
import com.melrador.kingdate.util.DateUtil;
import com.melrador.kingdate.util.DensityUtils;
import com.melrador.gj.rx.ViewClicks;
import com.melrador.imageloader.ImageLoader;
import com.app.kingdate.R;
import com.melrador.kingdate.ae.data.model.ConvItem;
import com.melrador.kingdate.ae.data.model.User;
import com.melrador.kingdate.helper.ChineseConverter;
import com.melrador.kingdate.helper.BasicInfoManager;
import com.melrador.kingdate.model.UserConfig;
import info.evnemex.image.LJImageView;

public class ConversationItem extends BaseAdapterItem<ConvItem> {


    public View.OnClickListener itemClickListener;
    public View.OnLongClickListener longClickListener;

    @BindView(R.id.chat_photo)
    public LJImageView mChatPhoto;
    @BindView(R.id.chat_msg_count)
    public TextView mChatMsgCount;
    @BindView(R.id.chat_name)
    public TextView mChatName;
    @BindView(R.id.iv_vip)
    public ImageView mIvVip;
    @BindView(R.id.tv_last_message)
    public TextView mTvLastMessage;
    @BindView(R.id.tv_time)
    public TextView mTvTime;
    public int avatarSize;


    public ConversationItem(View.OnClickListener itemClickListener, View.OnLongClickListener itemLongClickListener) {
        this.itemClickListener = itemClickListener;
        this.longClickListener = itemLongClickListener;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_chat;
    }

    @Override
    public void handleData(ConvItem convItem, int position) {
        rootView.setTag(convItem);
        // Only isread equal to 1 hides the badge; 0 or any other value shows it.
        if (convItem.isread == 1) {
            mChatMsgCount.setVisibility(View.GONE);
        } else {
            mChatMsgCount.setVisibility(View.VISIBLE);
        }

        // Without a peer, the name and avatar are left untouched, while the message text and time
        // below are still set.
        if (convItem.touser != null && convItem.touser.getTarget() != null) {
            UserConfig.IsshowConfigBean isshowConfig = BasicInfoManager.getInstance().getIsshowConfig("serviceuser");


            mChatName.setText(ChineseConverter.getInstance().convertForLocale(convItem.touser.getTarget().nickname));

            User user = convItem.touser.getTarget();
            // Service accounts, whose uid is in the serviceuser config value, get the vip_service
            // drawable. Others load their head url only when its id is not "1" and its status is
            // 1, and fall back to a gender drawable otherwise.
            if (isshowConfig!=null&&isshowConfig.value.contains(user.uid)){
                ImageLoader.loadResourceImage(mChatPhoto, R.drawable.vip_service, avatarSize, avatarSize);
            }else {
                if (user.head != null && user.head.getTarget() != null) {
                    if (!TextUtils.equals("1", user.head.getTarget().id) && user.head.getTarget().status == 1) {
                        ImageLoader.loadImage(mChatPhoto, user.head.getTarget().url, avatarSize, avatarSize);
                    } else {
                        if (user.gender == 1) {
                            ImageLoader.loadResourceImage(mChatPhoto, R.drawable.morentouxiang, avatarSize, avatarSize);
                        } else {
                            ImageLoader.loadResourceImage(mChatPhoto, R.drawable.img_default_header_woman, avatarSize, avatarSize);
                        }
                    }
                }
            }
        }

        mTvLastMessage.setText(ChineseConverter.getInstance().convertForLocale(convItem.content));
        // sendtime is scaled by 1000L, so the multiplication happens in long arithmetic.
        mTvTime.setText(DateUtil.formatTime(convItem.sendtime * 1000L));

    }

    @Override
    public void setViews() {
        super.setViews();
        ViewClicks.setDebouncedClickListener(rootView, itemClickListener);
        rootView.setOnLongClickListener(longClickListener);

        // 50dp gives 150 pixels at a density of 3.
        avatarSize = DensityUtils.dp2px(50.0F);
    }

}
