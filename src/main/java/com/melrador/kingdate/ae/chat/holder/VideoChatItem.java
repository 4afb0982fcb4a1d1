/*
 * Shows a video chat message as a row holding a JzvdStd player. Once the views are bound,
 * handleData passes the message's video URL to the player with an empty title, hides the title
 * text, and loads a thumbnail from the same URL through Glide into the player's thumbnail view. It
 * also hides the send time. The layout is chosen by whether the message was sent by the current
 * user.
 */
package com.melrador.kingdate.ae.chat.holder;

import com.app.kingdate.ae.chat.adapter.ChatMessageItem;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.jzvd.JzvdStd;

import com.melrador.kingdate.util.DensityUtils;
import com.melrador.kingdate.R;
import com.melrador.kingdate.module.im.entity.ChatMessage;
import com.melrador.kingdate.model.UserInfo;
import com.melrador.kingdate.model.VideoInfo;
import com.bumptech.glide.Glide;

/**
 * 从服务器加载视频，然后显示
 */

public class VideoChatItem extends ChatMessageItem {

    @BindView(R.id.tv_sendTime)
    public TextView mTvSendTime;
    @BindView(R.id.jzvd_std)
    public JzvdStd jzvdStd;
    /**
     * Keeps the constructor's context so that handleData can give Glide a context for the
     * thumbnail load.
     */
    public Context context2;

    public VideoChatItem(Context context, UserInfo uInfo, boolean isSelf) {
        super(context, uInfo, isSelf);
        context2 =context;
    }

    @Override
    public void handleData(final ChatMessage chatMessage, int position) {
        super.handleData(chatMessage, position);
        // Expects the message body to carry a video entry, because its url is read without a
        // check.
        VideoInfo video = chatMessage.getChatMessageBean().messageBody.video;


        jzvdStd.setUp(video.url,"");
        jzvdStd.titleTextView.setVisibility(View.GONE);
        Glide.with(context2).load(video.url).into(jzvdStd.thumbImageView);
        mTvSendTime.setVisibility(View.GONE);

    }


    @Override
    public int getLayoutResId() {
        // Own messages use the right-aligned layout and other users' messages use the left-aligned
        // one.
        return isSelf ? R.layout.sh_video_chat_right : R.layout.sh_video_chat_left;
    }

    @Override
    public void setViews() {
        super.setViews();

        DensityUtils.dp2px(100.0F);
    }
}
