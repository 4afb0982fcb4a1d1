/*
 * Abstract chat message that pairs an SDK message with the app's parsed payload for the chat view.
 * Subclasses fill mTIMMessage and mChatMessageBean and map the payload to one of the integer type
 * codes; the string constants are the msgType values they switch on. setHasTime decides whether a
 * timestamp header shows above this message by comparing it with the message before it.
 */
package com.melrador.kingdate.module.im.entity;

import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageStatus;

/**
 * 消息抽象类
 */
public abstract class ChatMessage {
    /**
     * Type codes come in pairs: the odd value is a message from the peer, and the next even value
     * is the same kind sent by the current user.
     */
    public final static int MSG_TEXT = 1;
    public final static int MSG_TEXT_SELF = 2;

    public final static int MSG_PIC = 3;
    public final static int MSG_PIC_SELF = 4;

    public final static int MSG_GIFT = 5;
    public final static int MSG_GIFT_SELF = 6;

    public final static int MSG_SOUND = 7;
    public final static int MSG_SOUND_SELF = 8;

    //问答消息
    public final static int MSG_QUESTION_ANSWER = 9;
    public final static int MSG_QUESTION_ANSWER_SELF = 10;
    public final static int MSG_VIDEO = 11;
    public final static int MSG_VIDEO_SELF = 12;
    //位置
    public final static int MSG_LOCATION = 13;
    public final static int MSG_LOCATION_SELF = 14;
    public final static int MSG_GIFT_ASK = 15;
    public final static int MSG_GIFT_ASK_SELF = 16;
    public final static int MSG_FACE = 17;
    public final static int MSG_FACE_SELF = 18;
    public final static int MSG_QUESTION_HELPER = 19;
    public final static int MSG_QUESTION_HELPER_SELF = 20;


    /**
     * Values expected in ChatMessageBean.msgType; in TimChatMessage, HELLO maps to the same codes
     * as TEXT.
     */
    public final static String TEXT = "text";
    public final static String HELLO = "hello";
    public final static String IMAGE ="image" ;
    public final static String VIDEO = "video";
    public final static String VOICE = "voice";
    public final static String LOCATION = "location";
    public final static String GIFT = "gift";
    public final static String FACE = "face";

    public TIMMessage mTIMMessage;
    //对应的自定义消息实体
    public ChatMessageBean mChatMessageBean;

    public boolean hasTime;

    public ChatMessageBean getChatMessageBean() {
        return mChatMessageBean;
    }


    //消息的发送者
    public String getSender() {
        // A null sender becomes an empty string; unlike isSelf and remove, this needs mTIMMessage
        // to be set.
        if (mTIMMessage.getSender() == null) {
            return "";
        } else {
            return mTIMMessage.getSender();
        }
    }

    public boolean getHasTime() {
        return hasTime;
    }

    public boolean isSelf() {
        if (mTIMMessage != null) {
            return mTIMMessage.isSelf();
        }
        return false;
    }

    //消息是否发送失败
    public boolean isSendFail() {
        // Needs mTIMMessage to be set.
        return mTIMMessage.status() == TIMMessageStatus.SendFail;
    }

    //消息删除
    public void remove() {
        if (mTIMMessage != null) {
            mTIMMessage.remove();
        }
    }


    public TIMMessage getTIMMessage() {
        return mTIMMessage;
    }

    //消息时间是否大于300秒
    public void setHasTime(TIMMessage preMessage) {
        // With no previous message, as for the first message in a list, the time is always shown.
        if (preMessage == null) {
            hasTime = true;
            return;
        }
        // The gap must be more than 300. For example, 1000 after 650 gives 350 and shows the time,
        // 1000 after 800 gives 200 and hides it, and exactly 300 hides it.
        long diff = mTIMMessage.timestamp() - preMessage.timestamp();
        hasTime = diff > 300 ? true : false;
    }



    //消息内容
    public abstract String getSummary() ;


    public abstract  int getMessageType() ;


}
