/*
 * Shows a chat message in which a gift is asked for. handleData takes the gift record from the
 * message body and loads its picture, preferring the catalogue URL that BasicInfoManager holds for
 * the gift id. It shows the count for demand records and, on messages from the other user, makes
 * the ask button post the record on EventBus under the tag "giveReturnGift". getLayoutResId picks
 * the layout by the isSelf flag, so the bound views come from whichever layout matches the sender.
 */
package com.melrador.kingdate.ae.chat.holder;

import com.app.kingdate.ae.chat.adapter.ChatMessageItem;
import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;

import com.melrador.gj.rx.ViewClicks;
import com.melrador.imageloader.ImageLoader;
import com.melrador.kingdate.helper.BasicInfoManager;
import com.melrador.kingdate.model.UserInfo;
import com.melrador.kingdate.ae.data.model.GiftRecord;
import com.melrador.kingdate.module.im.entity.ChatMessage;
import com.melrador.kingdate.util.DensityUtils;
import info.evnemex.image.LJImageView;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import java.util.Locale;

import org.simple.eventbus.EventBus;

public class AskGiftMessageHolder extends ChatMessageItem {
    @BindView(2131230980)
    public LJImageView mIvChatContent;
    @BindView(2131231293)
    public TextView mTvDescribe;
    @BindView(2131231288)
    public TextView mTvCount;
    @BindView(2131230766)
    public QMUIRoundButton mAskFor;

    public AskGiftMessageHolder(Context context, UserInfo mFriendUser, boolean mIsSelf) {
        super(context, mFriendUser, mIsSelf);
    }

    @Override
    public void handleData(ChatMessage message, int position) {
        super.handleData(message, position);
        // A message body with no gift leaves every view as the base class set it, because all the
        // work below sits inside the null check.
        GiftRecord giftRecord = message.getChatMessageBean().messageBody.gift;
        if (null != giftRecord) {
            // Records without a gift id use their own url. Otherwise the catalogue URL is used,
            // and the record's url is the fallback when that lookup is empty. Each branch loads at
            // 51×65 dp.
            if (TextUtils.isEmpty(giftRecord.giftid)) {
                ImageLoader.loadUrl(mIvChatContent, giftRecord.url, DensityUtils.dp2px(51.0F), DensityUtils.dp2px(65.0F));
            } else {
                String url=BasicInfoManager.getInstance().getGiftUrl(giftRecord.giftid);
                if (!TextUtils.isEmpty(url)){
                    ImageLoader.loadUrl(mIvChatContent, url, DensityUtils.dp2px(51.0F), DensityUtils.dp2px(65.0F));
                }else {
                    ImageLoader.loadUrl(mIvChatContent, giftRecord.url, DensityUtils.dp2px(51.0F), DensityUtils.dp2px(65.0F));
                }
            }

            if (giftRecord.demand) {
                // For a count of 3 this shows "x3". Records that are not demands leave this text
                // untouched.
                mTvCount.setText(String.format(Locale.getDefault(), "x%d", giftRecord.count));
            }
            if (!isSelf) {
                // The tap is debounced. Only messages received from the other user get this
                // handler.
                ViewClicks.setDebouncedClickListener(mAskFor, view -> EventBus.getDefault().post(giftRecord,"giveReturnGift"));
            }
        }
    }

    @Override
    public void setViews() {
        super.setViews();
    }

    @Override
    public int getLayoutResId() {
        return isSelf ? 2131427466 : 2131427469;
    }
}
