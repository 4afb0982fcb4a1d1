/*
 * Conversation list entry backed by an SDK conversation, whose peer and type become the entry's
 * identity. Time and summary come from the newer of the last message set through setLastIMMessage
 * and any draft. Each getter stores its result in ConversationItem's cached fields, so calling it
 * refreshes what the getCache methods return. Name and avatar come from the attached user profile,
 * and the name falls back to the peer id.
 */
package com.melrador.kingdate.module.im.entity;

import android.content.Context;
import android.text.TextUtils;

import com.melrador.kingdate.model.UserInfo;
import com.melrador.kingdate.util.EmptyUtils;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.ext.message.TIMMessageDraft;

public class TimConversationItem extends ConversationItem {
    public long logintime;
    public String State;


    public TIMConversation mConversation;



    /**
     * conversation must be non-null, because its type and peer are read straight away.
     */
    public TimConversationItem(TIMConversation conversation) {
        mConversation = conversation;
        type = conversation.getType();
        identify = conversation.getPeer();
    }


    private String getDraftText() {
        if (!mConversation.hasDraft()) {
            return "";
        }
        TIMMessageDraft draft = mConversation.getDraft();
        if (draft == null || !EmptyUtils.isNotEmpty(draft.getElems())) {
            return "";
        }
        // Only a draft whose first element is text is shown, with the draft label in front of it;
        // any other draft gives an empty string.
        if (draft.getElems().get(0).getType() == TIMElemType.Text) {
            String draftText = "草稿";
            draftText += ((TIMTextElem) draft.getElems().get(0)).getText();
            return draftText;
        }
        return "";

    }

    @Override
    public long getLastMessageTime() {
        if (mConversation.hasDraft()) {
            // A message with the same timestamp as the draft wins the tie. With message 500 and
            // draft 480 the result is 500; with draft 520 it is 520.
            if (mLastIMMessage != null && mLastIMMessage.getTIMMessage().timestamp() >= mConversation.getDraft().getTimestamp()) {
                mLastMessageTime = mLastIMMessage.getTIMMessage().timestamp();
            } else {
                mLastMessageTime = mConversation.getDraft().getTimestamp();
            }
        } else {
            if (mLastIMMessage == null) {
                // With no draft and no message the time is 0, which sorts the entry after any
                // entry that has a time.
                mLastMessageTime = 0;
            } else {
                mLastMessageTime = mLastIMMessage.getTIMMessage().timestamp();
            }

        }
        return mLastMessageTime;
    }

    @Override
    public String getLastMessageSummary() {
        if (mConversation.hasDraft()) {
            // The draft replaces the message preview only when it is strictly newer, or when there
            // is no message, and only if it has text. Otherwise the message summary is used.
            if (mLastIMMessage == null || mLastIMMessage.getTIMMessage().timestamp() < mConversation.getDraft().getTimestamp()) {
                mLastMessageSummary = getDraftText();
                if (!TextUtils.isEmpty(mLastMessageSummary)) {
                    return mLastMessageSummary;
                }
            }
        }
        if (mLastIMMessage == null) {
            mLastMessageSummary = "";
        } else {
            mLastMessageSummary = mLastIMMessage.getSummary();
        }
        return mLastMessageSummary;
    }


    @Override
    public String getName() {
        if (mUserBean == null) {
            // The nickname wins; a missing profile or an empty nickname shows the peer id instead.
            name = identify;
        } else {
            if (TextUtils.isEmpty(mUserBean.nickname)) {
                name = identify;
            } else {
                name = mUserBean.nickname;
            }
        }

        return name;
    }

    @Override
    public long getUnreadNum() {
        // Also refreshes the cached count that getCacheUnReadNum and the sort read.
        if (mConversation == null) {
            mUnReadNum = 0;
        } else {
            mUnReadNum = mConversation.getUnreadMessageNum();
        }
        return mUnReadNum;
    }

    @Override
    public void readAllMessage() {
        if (mConversation != null) {
            // Passing null marks the whole conversation read. Both callback outcomes are ignored,
            // so callers learn nothing about the result.
            mConversation.setReadMessage(null, new TIMCallBack() {
                @Override
                public void onError(int i, String s) {

                }

                @Override
                public void onSuccess() {

                }
            });
        }
    }


    @Override
    public String getAvatar() {
        if (mUserBean == null) {
            return null;
        } else {
            String avatar = null;
            // When the full-size url is set, the small thumbnail is returned. Otherwise the large
            // thumbnail is returned if set, or null. head must be non-null.
            if (TextUtils.isEmpty(mUserBean.head.url)) {
                if (!TextUtils.isEmpty(mUserBean.head.thumbnaillarge)) {
                    avatar = mUserBean.head.thumbnaillarge;
                }
            } else {
                avatar = mUserBean.head.thumbnailsmall;
            }
            return avatar;
        }
    }

    @Override
    public void navToDetail(final Context context) {

    }
}
