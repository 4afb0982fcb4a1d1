/*
 * Binds one row of the conversation list. setViews attaches the click and long-click listeners to
 * the row root, sizes the avatar and caches the signed-in user. handleData then fills the unread
 * badge, name, avatar, status icons, online line, last message and time from a
 * TimConversationItem. handleData depends on avatarSize and currentUser, so setViews must have run
 * first. The row root is tagged with its item so that the shared listeners can tell which
 * conversation was tapped.
 */
package com.melrador.kingdate.ae.chat.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.melrador.fg.adssf.gscsa.BaseAdapterItem;
import com.melrador.gj.rx.ViewClicks;
import com.melrador.imageloader.ImageLoader;
import com.melrador.kingdate.helper.BasicInfoManager;
import com.melrador.kingdate.helper.ChatHelper;
import com.melrador.kingdate.helper.ChineseConverter;
import com.melrador.kingdate.helper.UserCache;
import com.melrador.kingdate.model.UserConfig;
import com.melrador.kingdate.model.UserInfo;
import com.melrador.kingdate.module.im.entity.TimConversationItem;
import com.melrador.kingdate.util.AppContext;
import com.melrador.kingdate.util.DateUtil;
import com.melrador.kingdate.util.DensityUtils;
import info.evnemex.image.LJImageView;

public class ConversationItemHolder extends BaseAdapterItem<TimConversationItem> {
    @BindView(2131230817)
    public LJImageView mChatPhoto;
    @BindView(2131230815)
    public TextView mChatMsgCount;
    @BindView(2131230816)
    public TextView mChatName;
    @BindView(2131230983)
    public ImageView mIvVip;
    @BindView(2131231263)
    public TextView mTvLastMessage;
    @BindView(2131231267)
    public TextView mTvTime;
    @BindView(2131230981)
    public ImageView mIvGold;
    @BindView(2131231321)
    public TextView mTvOnlineState;
    @BindView(2131231312)
    public TextView mTvLine;
    @BindView(2131231046)
    public LinearLayout mLlOnline;
    /**
     * Avatar edge in pixels. It stays 0 until setViews sets it to 50 dp.
     */
    public int avatarSize;
    public View.OnClickListener itemClickListener;
    public View.OnLongClickListener itemLongClickListener;
    /**
     * The signed-in user, read once in setViews. It decides whether the status icons are shown,
     * not the conversation partner.
     */
    public UserInfo currentUser;


    public ConversationItemHolder(View.OnClickListener itemClickListener, View.OnLongClickListener itemLongClickListener) {
        this.itemClickListener = itemClickListener;
        this.itemLongClickListener = itemLongClickListener;
    }

    @Override
    public void handleData(TimConversationItem mSelectedConversationItem, int position) {
        // The shared click listeners read this tag to find which conversation was tapped.
        rootView.setTag(mSelectedConversationItem);
        long count = mSelectedConversationItem.getUnreadNum();
        if (count <= 0) {
            mChatMsgCount.setVisibility(View.GONE);
        } else {
            mChatMsgCount.setVisibility(View.VISIBLE);
        }
        // The count text is set even when the badge is hidden, so a count of 0 or less is written
        // but not shown.
        mChatMsgCount.setText(String.valueOf(count));
        UserInfo userInfo = mSelectedConversationItem.getUserBean();
        if (null != userInfo) {
            UserConfig.IsshowConfigBean lovingLanguageConfig = BasicInfoManager.getInstance().getIsshowConfig("serviceuser");
            // A remark becomes "remark(nickname)", for example "Amy" and "amy88" give
            // "Amy(amy88)". Without a remark, only the nickname is shown.
            String nameRemark = "";
            if (!TextUtils.isEmpty(userInfo.remark)) {
                nameRemark = userInfo.remark + "(" + userInfo.nickname + ")";
            } else {
                nameRemark = userInfo.nickname;
            }
            mChatName.setText(ChineseConverter.getInstance().convertForLocale(nameRemark));
            // Users listed in the "serviceuser" config get a fixed avatar
            if (null != lovingLanguageConfig && lovingLanguageConfig.value.contains(userInfo.uid)) {
                ImageLoader.loadResource(mChatPhoto, 2131165372, avatarSize, avatarSize);
            } else if (null != userInfo.head) {
                // A photo URL is loaded only when the head id is not "1" and the status equals 1.
                // Otherwise a built-in picture is chosen by gender, with gender 1 getting one
                // picture and every other value the second. When head is null, no avatar is
                // loaded.
                if (!TextUtils.equals("1", userInfo.head.id) && 1 == userInfo.head.status) {
                    ImageLoader.loadUrl(mChatPhoto, userInfo.head.url, avatarSize, avatarSize);
                } else {
                    if (1 == userInfo.gender) {
                        ImageLoader.loadResource(mChatPhoto, 2131165313, avatarSize, avatarSize);
                    } else {
                        ImageLoader.loadResource(mChatPhoto, 2131165574, avatarSize, avatarSize);
                    }
                }
            }
            // The VIP, gold and online views depend on whether the signed-in user is an admin. The
            // conversation partner's own data only picks which VIP icons setVipIcons shows.
            if (ChatHelper.getInstance().isAdminUser(currentUser)) {
                mIvVip.setVisibility(View.VISIBLE);
                mIvGold.setVisibility(View.VISIBLE);
                mLlOnline.setVisibility(View.VISIBLE);
                ChatHelper.setVipIcons(userInfo, mIvVip, mIvGold);
            } else {
                mIvVip.setVisibility(View.GONE);
                mIvGold.setVisibility(View.GONE);
                mLlOnline.setVisibility(View.GONE);
            }
            // Only the exact state string "Online" takes the online look. Any other value,
            // including null, takes the offline background.
            if (TextUtils.equals("Online", mSelectedConversationItem.State)) {
                mTvOnlineState.setBackgroundResource(2131165612);
                mTvLine.setText(2131689706);
            } else {
                mTvOnlineState.setBackgroundResource(2131165595);
                // logintime is in seconds and is scaled to milliseconds. For example, 1000 becomes
                // 1000000 ms before formatting with style 3. A value of 0 leaves the last-seen
                // text as it was.
                if (0 != mSelectedConversationItem.logintime) {
                    mTvLine.setText(String.format(AppContext.getContext().getString(2131689800),
                            DateUtil.formatTime(mSelectedConversationItem.logintime * 1000L, 3)));
                }
            }
        }
        // The last message and time are filled even when the item has no user. The message time is
        // also converted from seconds to milliseconds.
        mTvLastMessage.setText(ChineseConverter.getInstance().convertForLocale(mSelectedConversationItem.getLastMessageSummary()));
        mTvTime.setText(DateUtil.formatTime(mSelectedConversationItem.getLastMessageTime() * 1000L));
    }

    @Override
    public int getLayoutResId() {
        return 2131427420;
    }

    @Override
    public void setViews() {
        super.setViews();
        ViewClicks.setDebouncedClickListener(rootView, itemClickListener);
        rootView.setOnLongClickListener(itemLongClickListener);
        avatarSize = DensityUtils.dp2px(50.0F);
        currentUser = UserCache.getInstance().getSelfUser();
    }
}
