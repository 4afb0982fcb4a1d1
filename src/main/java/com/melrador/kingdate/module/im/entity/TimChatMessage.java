/*
 * Concrete chat message built from an SDK message. The constructor parses the custom payload once
 * through MessageParser, and the getters read that parsed bean. getMessageType maps msgType and
 * direction to a ChatMessage view code. getSummary produces the list preview text and replaces a
 * revoked message with a localized notice.
 */
package com.melrador.kingdate.module.im.entity;

import com.melrador.kingdate.R;
import com.melrador.kingdate.helper.MessageParser;
import com.melrador.kingdate.ae.data.model.GiftRecord;
import com.melrador.kingdate.util.AppContext;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageStatus;

public class TimChatMessage extends ChatMessage {

    public TimChatMessage(TIMMessage message) {
        mTIMMessage = message;
        // A null message leaves mChatMessageBean null, which makes getMessageType return -1 and
        // getSummary return an empty string.
        analytic(message);

    }

    private void analytic(TIMMessage message) {
        if (message != null) {
            mChatMessageBean = MessageParser.parseMessage(message);
        }

    }

    @Override
    public int getMessageType() {
        // -1 means no layout applies: the payload, body or type is missing, or msgType is unknown.
        if (mChatMessageBean == null || mChatMessageBean.messageBody == null
                || mChatMessageBean.msgType == null) {
            return -1;
        }
        switch (mChatMessageBean.msgType) {
            case TEXT:
                if (isSelf()) {
                    return MSG_TEXT_SELF;
                } else {
                    return MSG_TEXT;
                }
            // Greetings render as ordinary text.
            case HELLO:
                if (isSelf()) {
                    return MSG_TEXT_SELF;
                } else {
                    return MSG_TEXT;
                }
            case VOICE:
                if (isSelf()) {
                    return MSG_SOUND_SELF;
                } else {
                    return MSG_SOUND;

                }
            case VIDEO:
                if (isSelf()) {
                    return MSG_VIDEO_SELF;
                } else {
                    return MSG_VIDEO;

                }
            case LOCATION:
                if (isSelf()) {
                    return MSG_LOCATION_SELF;
                } else {
                    return MSG_LOCATION;

                }
            case GIFT:
                // A gift with demand set is a request for a gift and gets its own pair of codes.
                // Otherwise, including when gift is null, it is shown as a normal gift.
                GiftRecord gift = mChatMessageBean.messageBody.gift;
                if (gift != null && gift.demand) {
                    if (isSelf()) {
                        return MSG_GIFT_ASK_SELF;
                    } else {
                        return MSG_GIFT_ASK;
                    }
                }
                if (isSelf()) {
                    return MSG_GIFT_SELF;
                } else {
                    return MSG_GIFT;
                }


            case IMAGE:
                if (isSelf()) {
                    return MSG_PIC_SELF;
                } else {
                    return MSG_PIC;
                }
            case FACE:
                if (isSelf()) {
                    return MSG_FACE_SELF;
                } else {
                    return MSG_FACE;
                }
            default:
                return -1;

        }
    }

    @Override
    public String getSummary() {
        if (mChatMessageBean == null || mChatMessageBean.messageBody == null) {
            return "";
        }
        // The revoked check runs before content, so a withdrawn message's stored text is not
        // shown; the wording depends on who sent it.
        if (mTIMMessage.status() == TIMMessageStatus.HasRevoked) {
            if (mTIMMessage.isSelf()) {
                return AppContext.getContext().getString(R.string.timchat_last_message_has_deleted_by_me);
            } else {
                return AppContext.getContext().getString(R.string.timchat_last_message_has_deleted_by_other);
            }
        }
        return mChatMessageBean.messageBody.content;
    }



}
