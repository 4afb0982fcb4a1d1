/*
 * Maps each chat message to a list row item. getItemType takes the type from the message itself,
 * and createItem turns that number into the matching holder. Types come in pairs (1–2, 3–4, up to
 * 17–18). Both types in a pair use the same holder class and differ only in the boolean argument:
 * false for the odd number, true for the even one.
 */
package com.melrador.kingdate.ae.chat;

import android.content.Context;

import com.melrador.fg.adssf.ufasfa.AdapterItemFactory;
import com.melrador.kingdate.model.UserInfo;
import com.melrador.kingdate.ae.chat.holder.AskGiftMessageHolder;
import com.melrador.kingdate.ae.chat.holder.ChatFallbackItem;
import com.melrador.kingdate.ae.chat.holder.ChatImageItem;
import com.melrador.kingdate.ae.chat.holder.ChatTextHolder;
import com.app.kingdate.ae.chat.adapter.ChatFaceItem;
import com.melrador.kingdate.ae.chat.holder.VoiceChatItem;
import com.melrador.kingdate.ae.chat.holder.VideoChatItem;
import com.melrador.kingdate.ae.chat.holder.GiftMessageHolder;
import com.melrador.kingdate.module.im.entity.ChatMessage;

import io.reactivex.ObservableTransformer;

import kale.adapter.item.AdapterItem;

public class MessageItemFactory implements AdapterItemFactory<ChatMessage> {

    /**
     * Shared by every item this factory creates; only the text holder also receives the
     * transformer.
     */
    public Context context;
    public UserInfo user;
    public ObservableTransformer transformer;

    public MessageItemFactory(Context context, UserInfo user, ObservableTransformer transformer) {
        this.context = context;
        this.user = user;
        this.transformer = transformer;
    }

    @Override
    public int getItemType(ChatMessage message) {
        return message.getMessageType();
    }

    @Override
    public AdapterItem<ChatMessage> createItem(int type) {
        // Types 1–2 and 9–10 both build the text holder, so those types are rendered by the same
        // class.
        switch (type) {
            case 1:
                return new ChatTextHolder(context, user,false, transformer);
            case 2:
                return new ChatTextHolder(context, user,true, transformer);
            case 3:
                return new ChatImageItem(context, user,false);
            case 4:
                return new ChatImageItem(context, user,true);
            case 5:
                return new GiftMessageHolder(context, user,false);
            case 6:
                return new GiftMessageHolder(context, user,true);
            case 7:
                return new VoiceChatItem(context, user,false);
            case 8:
                return new VoiceChatItem(context, user,true);
            case 9:
                return new ChatTextHolder(context, user,false, transformer);
            case 10:
                return new ChatTextHolder(context, user,true, transformer);
            case 11:
                return new VideoChatItem(context, user,false);
            case 12:
                return new VideoChatItem(context, user,true);
            case 13:
                return new ChatFallbackItem(context, user,false);
            case 14:
                return new ChatFallbackItem(context, user,true);
            case 15:
                return new AskGiftMessageHolder(context, user,false);
            case 16:
                return new AskGiftMessageHolder(context, user,true);
            case 17:
                return new ChatFaceItem(context, user, false);
            case 18:
                return new ChatFaceItem(context, user, true);
            // Any type outside 1–18 falls back to the text holder with false, so an unknown type
            // still gets a row item.
            default:
                return new ChatTextHolder(context, user,false, transformer);
        }
    }
}
