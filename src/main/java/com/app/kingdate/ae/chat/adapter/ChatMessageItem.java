/*
 * Base for chat message rows: it holds the conversation peer, whether the row is the user's own
 * message, and the self user, and binds the parts every message type shares. setViews reads the
 * self user and the avatar size and registers row click and long-click handlers; handleData relies
 * on both values. handleData tags the row with its message, shows or hides the send time, and
 * switches to a system notice for revoked messages. For other messages it fills the avatar, send
 * status and read receipt. ChatFaceItem calls it first and then adds its own content.
 */
package com.app.kingdate.ae.chat.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.melrador.fg.adssf.gscsa.BaseAdapterItem;
import com.melrador.kingdate.util.DateUtil;
import com.melrador.kingdate.util.DensityUtils;
import com.melrador.gj.rx.ViewClicks;
import com.melrador.imageloader.ImageLoader;
import com.app.kingdate.R;
import com.melrador.kingdate.module.im.entity.ChatMessage;
import com.melrador.kingdate.module.im.entity.ChatMessageBean;
import com.melrador.kingdate.helper.ChineseConverter;
import com.melrador.kingdate.helper.BasicInfoManager;
import com.melrador.kingdate.helper.UserCache;
import com.melrador.kingdate.model.UserConfig;
import com.melrador.kingdate.model.UserInfo;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageStatus;

import org.simple.eventbus.EventBus;

/**
 * 聊天页面adapter基类
 *
 */
public abstract class ChatMessageItem extends BaseAdapterItem<ChatMessage> {
    @BindView(R.id.iv_avatar)
    public SimpleDraweeView mIvAvatar;
    @BindView(R.id.tv_sendtime)
    public TextView mTvSendtime;
    @BindView(R.id.pb_status)
    public ProgressBar mPbStatus;
    @BindView(R.id.iv_msg_status)
    public ImageView mIvMsgStatus;
    @BindView(R.id.tv_receipt)
    public TextView mTvReceipt;
    @BindView(R.id.tv_sys_message)
    public TextView mTvSysMessage;
    @BindView(R.id.all_content)
    public RelativeLayout mAllContent;


    /**
     * Avatar edge in pixels (50dp), set in setViews and passed to every avatar load.
     */
    public int avatarSize;

    /**
     * Self user from UserCache, used for own-message avatars and for deciding whether the receipt
     * is shown.
     */
    public UserInfo currentUser;
    public Context context;
    /**
     * The conversation peer: used for incoming avatars, the name in the revoke notice, the service
     * check and the profile link.
     */
    public UserInfo user;
    public boolean isSelf;
    /**
     * Set to true in handleData when the peer's uid appears in the serviceuser config value.
     */
    public boolean isServiceUser;

    public ChatMessageItem(Context mContext, UserInfo user, boolean isSelf) {
        this.user = user;
        this.context = mContext;
        this.isSelf = isSelf;

    }

    // 撤回消息的提示文本
    public final String getRevokeText(TIMMessage msg) {
        // Returns null for any message that is not revoked; updateRevokeState calls this only
        // after checking the revoked status itself.
        if (msg.status() == TIMMessageStatus.HasRevoked) {
            if (msg.isSelf()) {
                return context.getString(R.string.message_yourself_withdraw);
            } else {
                // Incoming revoke notices name the peer held by this item, converted by
                // ChineseConverter for the current locale and put into the message_withdrawn
                // format string.
                return String.format(context.getString(R.string.message_withdrawn), ChineseConverter.getInstance().convertForLocale(user.nickname));
            }
        }

        return null;
    }

    @Override
    public void setViews() {
        super.setViews();
        avatarSize = DensityUtils.dp2px(50.0F);
        currentUser = UserCache.getInstance().getSelfUser();


        // The message is read from the row's tag at click time, so this one listener serves every
        // message later bound to the row. Subscribers receive an array of the message and the
        // clicked view under the imOnClick tag.
        ViewClicks.setDebouncedClickListener(rootView, v -> {
            ChatMessage messageBean = (ChatMessage) v.getTag();

            EventBus.getDefault().post(new Object[]{messageBean, v}, "imOnClick");
        });

        rootView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                    // A tag that is not a ChatMessage makes the cast throw; the exception is
                    // swallowed and no event is posted.
                    try {
                        ChatMessage messageBean = (ChatMessage) view.getTag();
                        EventBus.getDefault().post(new Object[]{messageBean, view}, "imOnLongClick");
                    } catch (Exception e) {
                        // tag 类型不符时忽略
                    }
                    // Returning true consumes the long press in every case, so no regular click
                    // follows it.
                    return true;
                }

        });

    }

    @Override
    public void handleData(ChatMessage message, int position) {
        // The row click and long-click handlers read this tag.
        rootView.setTag(message);
        //发送时间
        if (message.getHasTime()) {
            mTvSendtime.setVisibility(View.VISIBLE);
            // The L suffix makes the multiplication by 1000 run in long arithmetic.
            mTvSendtime.setText(DateUtil.formatTime(message.getTIMMessage().timestamp() * 1000L));
        } else {
            mTvSendtime.setVisibility(View.GONE);
        }
        // A revoked message shows only the system notice, so the avatar, status and receipt steps
        // are skipped.
        if (updateRevokeState(message.getTIMMessage())) {
            return;
        }

        // The avatar view is bound as optional and can be null. In that case the avatar, status,
        // receipt, avatar click and service check are all skipped.
        if (mIvAvatar != null) {
            if (isSelf) {
                // Own avatar: a head whose id is not "1" loads its url. A head with id "1", or no
                // head at all, falls back to a gender drawable: morentouxiang for gender 1 and
                // img_default_header_woman otherwise.
                if (currentUser.head != null) {
                    if (!TextUtils.equals("1", currentUser.head.id)) {
                        ImageLoader.loadImage(mIvAvatar, currentUser.head.url, avatarSize, avatarSize);
                    } else {
                        if (currentUser.gender == 1) {
                            ImageLoader.loadResourceImage(mIvAvatar, R.drawable.morentouxiang, avatarSize, avatarSize);
                        } else {
                            ImageLoader.loadResourceImage(mIvAvatar, R.drawable.img_default_header_woman, avatarSize, avatarSize);
                        }

                    }
                } else {
                    if (currentUser.gender == 1) {
                        ImageLoader.loadResourceImage(mIvAvatar, R.drawable.morentouxiang, avatarSize, avatarSize);
                    } else {
                        ImageLoader.loadResourceImage(mIvAvatar, R.drawable.img_default_header_woman, avatarSize, avatarSize);
                    }
                }
                TIMMessage timMessage = message.getTIMMessage();
                if (mPbStatus != null && mIvMsgStatus != null) {
                    // Only a failed send shows the status icon. Sending and sent both hide it and
                    // the progress bar, and any other status leaves both as they were.
                    switch (timMessage.status()) {
                        case Sending://发送中
                            mIvMsgStatus.setVisibility(View.GONE);
                            mPbStatus.setVisibility(View.GONE);
                            break;
                        case SendSucc://发送成功
                            mIvMsgStatus.setVisibility(View.GONE);
                            mPbStatus.setVisibility(View.GONE);
                            break;
                        case SendFail://发送失败
                            mIvMsgStatus.setVisibility(View.VISIBLE);
                            mPbStatus.setVisibility(View.GONE);
                            break;
                    }
                }
                // The read or unread text is always set, but it is shown only when the self user
                // has a vipgrade of at least 2 and vip above 0. For example, vipgrade 3 with vip 0
                // hides it.
                if (mTvReceipt != null && timMessage != null) {
                    if (timMessage.isPeerReaded()) {
                        mTvReceipt.setText(R.string.message_read);
                    } else {
                        mTvReceipt.setText(R.string.message_unread);
                    }
                    if (currentUser.vipgrade >= 2 && currentUser.vip > 0) {
                        mTvReceipt.setVisibility(View.VISIBLE);
                    } else {
                        mTvReceipt.setVisibility(View.GONE);
                    }
                }
            } else {
                //为服务号传入特殊头像
                UserConfig.IsshowConfigBean isshowConfig = BasicInfoManager.getInstance().getIsshowConfig("serviceuser");
                // Peers whose uid is in the serviceuser config get the vip_service drawable
                // instead of their own head.
                if (isshowConfig != null && isshowConfig.value.contains(user.uid)) {
                    ImageLoader.loadResourceImage(mIvAvatar, R.drawable.vip_service, avatarSize, avatarSize);
                } else {
                    //传入用户头像
                    if (user.head != null) {
                        // Unlike the own-avatar branch, a peer's head url is loaded only when its
                        // status is also 1; otherwise the gender drawable is used.
                        if (!TextUtils.equals("1", user.head.id) && user.head.status == 1) {
                            ImageLoader.loadImage(mIvAvatar, user.head.url, avatarSize, avatarSize);
                        } else {
                            if (user.gender == 1) {
                                ImageLoader.loadResourceImage(mIvAvatar, R.drawable.morentouxiang, avatarSize, avatarSize);
                            } else {
                                ImageLoader.loadResourceImage(mIvAvatar, R.drawable.img_default_header_woman, avatarSize, avatarSize);
                            }
                        }
                    }
                }
            }
            // Own avatars open the UpDataInfoActivity route; others open
            // OtherPeopleHomePageActivity with the peer uid under userId.
            ViewClicks.setDebouncedClickListener(mIvAvatar, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isSelf) {
                        ARouter.getInstance().build("/activity/UpDataInfoActivity").navigation();
                    } else {
                        Postcard postcard = ARouter.getInstance().build("/activity/OtherPeopleHomePageActivity");
                        postcard.withString("userId", user.uid);
                        postcard.navigation();
                    }
                }
            });
            // The serviceuser config is looked up again here to set isServiceUser, independently
            // of the avatar branch above.
            UserConfig.IsshowConfigBean isshowConfig = BasicInfoManager.getInstance().getIsshowConfig("serviceuser");
            if (isshowConfig != null && isshowConfig.value.contains(user.uid)) {
                isServiceUser = true;
            }
        }

    }

    //已撤回的消息只显示系统提示
    public final boolean updateRevokeState(TIMMessage timMessage) {
        // A null message counts as not revoked.
        if (timMessage != null && timMessage.status() == TIMMessageStatus.HasRevoked) {
            mAllContent.setVisibility(View.GONE);
            mTvSysMessage.setVisibility(View.VISIBLE);
            mTvSysMessage.setText(getRevokeText(timMessage));
            return true;
        }

        // Rows are reused, so the non-revoked path restores the content and hides any notice an
        // earlier revoked message left behind.
        mAllContent.setVisibility(View.VISIBLE);
        mTvSysMessage.setVisibility(View.GONE);

        return false;
    }
}
