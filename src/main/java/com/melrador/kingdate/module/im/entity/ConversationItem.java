/*
 * Base class for one entry in the conversation list, joining peer identity, cached last-message
 * data and the user profile. compareTo orders entries for sorting. When a serviceuser config
 * exists, customer-service peers come first, then entries with unread messages, then the newest
 * last-message time; without that config only unread and time count. Subclasses supply live
 * values, and each getCache method returns the last stored value or falls back to a live call when
 * none is stored. equals and hashCode use identify and type, so both must be set.
 */
package com.melrador.kingdate.module.im.entity;

import android.content.Context;

import com.melrador.kingdate.helper.BasicInfoManager;
import com.melrador.kingdate.model.UserConfig;
import com.melrador.kingdate.model.UserInfo;
import com.tencent.imsdk.TIMConversationType;

/**
 * 会话列表项的公共方法
 */
public abstract  class ConversationItem implements Comparable<ConversationItem> {


    public   UserInfo mUserBean;
    //这些变量是为了缓存最后的消息以及草稿箱，刷新时，可以即时更新
    public String mLastMessageSummary;
    /**
     * -1 marks "not cached yet", which makes the getCache methods call the live getters.
     */
    public long mLastMessageTime = -1;
    public long mUnReadNum = -1;
    public ChatMessage mLastIMMessage;
    public TIMConversationType type;
    public String identify;
    public String name;


    public void setLastIMMessage(ChatMessage TIMMessage) {
        mLastIMMessage = TIMMessage;
    }

    public String getIdentify() {
        return identify;
    }

    public abstract long getLastMessageTime();

    public abstract String getLastMessageSummary();

    /**
     * An unset type is reported as one-to-one, but hashCode and equals read the raw field.
     */
    public TIMConversationType getType() {
        if (type == null) {
            return TIMConversationType.C2C;
        }
        return type;
    }

    public abstract  String getName();

    public abstract  long getUnreadNum() ;

    public abstract void readAllMessage();

    public  abstract String getAvatar();

    public abstract void navToDetail(Context context);


    public UserInfo getUserBean() {
        return mUserBean;
    }

    public void setUserBean(UserInfo userBean) {
        mUserBean = userBean;
    }

    private int compare(ConversationItem conversation) {
        // A positive diff means the other entry is newer. Returning 1 sorts this entry after the
        // argument.
        long diff = conversation.getLastMessageTime() - getLastMessageTime();

        // Any non-null serviceuser config turns on the customer-service rule. Its value is matched
        // by substring, so a uid that is contained in a listed id also counts.
        UserConfig.IsshowConfigBean serviceuser = BasicInfoManager.getInstance().getIsshowConfig("serviceuser");
        if (serviceuser != null) {

            String value = serviceuser.value;
            UserInfo userBean = conversation.mUserBean;
            // Entries without a profile sort after entries with one; two entries without a profile
            // compare equal.
            if (userBean == null) return mUserBean == null ? 0 : -1;
            if (mUserBean == null) return 1;
            // 客服用户排在前面
            if (value.contains(userBean.uid) && !value.contains(mUserBean.uid)) {
                return 1;
            }
            if (!value.contains(conversation.mUserBean.uid) && value.contains(mUserBean.uid)) {
                return -1;
            }


            // Unread beats read whatever the time. When both are read or both unread, the newer
            // wins: times 200 against 100 give diff 100, and the entry at 200 sorts first.
            if (conversation.getUnreadNum() > 0 && getUnreadNum() <= 0) {
                return 1;
            } else if (conversation.getUnreadNum() <= 0 && getUnreadNum() > 0) {
                return -1;
            } else if (diff > 0) {
                return 1;
            } else if (diff < 0) {
                return -1;
            }


        } else {
            if (conversation.getUnreadNum() > 0 && getUnreadNum() <= 0) {
                return 1;
            } else if (conversation.getUnreadNum() <= 0 && getUnreadNum() > 0) {
                return -1;
            } else if (diff > 0) {
                return 1;
            } else if (diff < 0) {
                return -1;
            }
        }
        return 0;
    }

    @Override
    public int compareTo(ConversationItem conversation) {
        return compare(conversation);
    }

    @Override
    public int hashCode() {
        // Matches equals. identify and type must be non-null, or this throws.
        return identify.hashCode() * 31 + type.hashCode();
    }

    @Override
    public boolean equals(Object v) {
        boolean retVal = false;

        if (this == v) return true;

        if (v != null && getClass() == v.getClass()) {
            ConversationItem other = (ConversationItem) v;
            // Only identify and type count, so two entries for the same peer are equal even if
            // their cached data differs.
            if (!identify.equals(other.identify)) return false;
            if (type != other.type) return false;
            retVal = true;
        }
        return retVal;
    }

    /**
     * Returns the stored summary without recomputing it. The subclass getters overwrite the stored
     * value every time they run.
     */
    public String getCacheMessageSummary() {
        if (mLastMessageSummary == null) {
            return getLastMessageSummary();
        }
        return mLastMessageSummary;
    }

    public long getCacheMessageTime() {
        if (mLastMessageTime == -1) {
            return getLastMessageTime();
        }
        return mLastMessageTime;
    }

    public long getCacheUnReadNum(){
        if (mUnReadNum == -1) {
            return getUnreadNum();
        }
        return mUnReadNum;
    }

}
