/*
 * Plain-text chat row used as a fallback: it picks the right-hand text layout for the user's own
 * messages and the left-hand one for the partner's, and fills the row through the parent's
 * handleData.
 */
package com.melrador.kingdate.ae.chat.holder;

import com.app.kingdate.ae.chat.adapter.ChatMessageItem;
import android.content.Context;

import com.melrador.kingdate.R;
import com.melrador.kingdate.module.im.entity.ChatMessage;
import com.melrador.kingdate.model.UserInfo;

public class ChatFallbackItem extends ChatMessageItem {

    public ChatFallbackItem(Context context, UserInfo partner, boolean isSelf) {
        super(context, partner, isSelf);
    }

    @Override
    public int getLayoutResId() {
        return isSelf ? R.layout.item_chat_right_text : R.layout.item_chat_left_text;
    }

    @Override
    public void handleData(ChatMessage message, int position) {
        super.handleData(message, position);
        if (message.getChatMessageBean().messageBody == null) {
        }
    }
}
