/*
 * Shows a gift message in a chat, whether the gift was sent or asked for. handleData first lets
 * the base item bind the message, then loads the gift picture using the same catalogue-URL lookup
 * as the ask view. It fills the description, count and price texts. For received messages it makes
 * the button post the gift record on EventBus under "giveReturnGift". getLayoutResId picks the
 * sent or received layout from isSelf.
 */
package com.melrador.kingdate.ae.chat.holder;

import com.app.kingdate.ae.chat.adapter.ChatMessageItem;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.melrador.gj.rx.ViewClicks;
import com.melrador.imageloader.ImageLoader;
import com.melrador.kingdate.helper.BasicInfoManager;
import com.melrador.kingdate.helper.ChineseConverter;
import com.melrador.kingdate.model.UserInfo;
import com.melrador.kingdate.ae.data.model.GiftRecord;
import com.melrador.kingdate.module.im.entity.ChatMessage;
import com.melrador.kingdate.util.DensityUtils;
import info.evnemex.image.LJImageView;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import org.simple.eventbus.EventBus;

public class GiftMessageHolder extends ChatMessageItem {

    @BindView(2131230980)
    public LJImageView mIvChatContent;
    @BindView(2131231265)
    public TextView mTvSendTime;
    @BindView(2131231293)
    public TextView mTvDescribe;
    @BindView(2131231288)
    public TextView mTvCount;
    @BindView(2131231303)
    public TextView mTvGiftPrice;
    @BindView(2131231056)
    public QMUIRoundButton mLoginButton;

    public GiftMessageHolder(Context context, UserInfo mFriendUser, boolean mIsSelf) {
        super(context, mFriendUser, mIsSelf);
    }

    @Override
    public void setViews() {
        super.setViews();
    }

    @Override
    public void handleData(ChatMessage message, final int position) {
        super.handleData(message, position);
        // The message body must carry a gift, because its fields are read below without a null
        // check.
        final GiftRecord mGiftRecord = message.getChatMessageBean().messageBody.gift;
        // The picture is 48×57 dp. An empty gift id uses the record's url. Otherwise the catalogue
        // URL is used, falling back to the record's url when the lookup is empty.
        if (TextUtils.isEmpty(mGiftRecord.giftid)) {
            ImageLoader.loadUrl(mIvChatContent, mGiftRecord.url, DensityUtils.dp2px(48.0F), DensityUtils.dp2px(57.0F));
        } else {
            String url=BasicInfoManager.getInstance().getGiftUrl(mGiftRecord.giftid);
            if (!TextUtils.isEmpty(url)){
                ImageLoader.loadUrl(mIvChatContent, url, DensityUtils.dp2px(48.0F), DensityUtils.dp2px(57.0F));
            }else {
                ImageLoader.loadUrl(mIvChatContent, mGiftRecord.url, DensityUtils.dp2px(48.0F), DensityUtils.dp2px(57.0F));
            }

        }
        mTvSendTime.setVisibility(View.GONE);
        // The description uses one of four format strings, chosen by demand and by who sent the
        // message. Each gets the count, then the title converted for the locale. The button is
        // shown for received demands and hidden for received gifts. The sent branches never touch
        // it, which matters because the binding treats the button as optional.
        if (mGiftRecord.demand) {
            if (isSelf) {
                mTvDescribe.setText(String.format(context.getString(2131689781), mGiftRecord.count, ChineseConverter.getInstance().convertForLocale(mGiftRecord.title)));
            } else {
                mTvDescribe.setText(String.format(context.getString(2131689767), mGiftRecord.count, ChineseConverter.getInstance().convertForLocale(mGiftRecord.title)));
                mLoginButton.setVisibility(View.VISIBLE);
            }
        } else {
            if (isSelf) {
                mTvDescribe.setText(String.format(context.getString(2131689873), mGiftRecord.count, ChineseConverter.getInstance().convertForLocale(mGiftRecord.title)));
                Log.e("WHC",String.format(context.getString(2131689873), mGiftRecord.count, ChineseConverter.getInstance().convertForLocale(mGiftRecord.title)));
            } else {
                mTvDescribe.setText(String.format(context.getString(2131689819), mGiftRecord.count, ChineseConverter.getInstance().convertForLocale(mGiftRecord.title)));
                Log.e("WHC",String.format(context.getString(2131689819), mGiftRecord.count, ChineseConverter.getInstance().convertForLocale(mGiftRecord.title)));
                mLoginButton.setVisibility(View.GONE);
            }
        }
        // This format takes the converted title first and the count second, the reverse of the
        // description strings.
        mTvCount.setText(String.format(context.getString(2131689917), ChineseConverter.getInstance().convertForLocale(mGiftRecord.title),mGiftRecord.count));
        mTvGiftPrice.setText(String.format(context.getString(2131689874),mGiftRecord.price));
        if (!isSelf) {
            // Only received messages get this debounced handler, matching the branches that show
            // the button.
            ViewClicks.setDebouncedClickListener(mLoginButton, view -> EventBus.getDefault().post(mGiftRecord,"giveReturnGift"));
        }
    }

    @Override
    public int getLayoutResId() {
        return isSelf ? 2131427463 : 2131427462;
    }
}
