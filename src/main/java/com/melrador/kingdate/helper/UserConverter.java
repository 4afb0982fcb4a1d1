package com.melrador.kingdate.helper;

import android.text.TextUtils;

import com.melrador.kingdate.model.UserInfo;
import com.melrador.kingdate.ae.data.model.OnlineStateResponse;
import com.melrador.kingdate.ae.data.model.User;
import com.melrador.kingdate.module.im.entity.ConversationItem;
import com.melrador.kingdate.module.im.entity.TimConversationItem;

import java.util.List;

/**
 * 用户数据转换
 */
public class UserConverter {
    public static UserConverter instance;

    public static UserConverter getInstance() {
        if (instance == null) {
            synchronized (UserConverter.class) {
                if (instance == null) {
                    instance = new UserConverter();
                }
            }
        }
        return instance;
    }

    /**
     * Copies a server user into a new local (ObjectBox) User for ChatDao.saveUser. null gives
     * null. The head image goes in as the target of the head relation.
     */
    public User toUserInfo(UserInfo userInfo) {
        if (userInfo == null) {
            return null;
        }
        User user = new User();
        user.uid = userInfo.uid;
        user.gender = userInfo.gender;
        user.age = userInfo.age;
        user.nickname = userInfo.nickname;
        user.remark = userInfo.remark;
        user.head.setTarget(userInfo.head);
        user.vipgrade = userInfo.vipgrade;
        user.vip = userInfo.vip;
        user.gold = userInfo.gold;
        user.longitude = userInfo.longitude;
        user.latitude = userInfo.latitude;
        return user;
    }

    /**
     * Copies online State and logintime of each answered uid into the conversation items of that
     * peer, in place. Items are matched by their peer id (identify) or by the uid of their user.
     */
    public void mergeStates(OnlineStateResponse states, List<ConversationItem> items) {
        if (states == null || states.state == null || items == null) {
            return;
        }
        for (OnlineStateResponse.StateConfigBean state : states.state) {
            if (state == null || TextUtils.isEmpty(state.uid)) continue;
            for (ConversationItem item : items) {
                if (!(item instanceof TimConversationItem)) continue;
                UserInfo userBean = item.getUserBean();
                if (TextUtils.equals(state.uid, item.getIdentify())
                        || (userBean != null && TextUtils.equals(state.uid, userBean.uid))) {
                    TimConversationItem conversationItem = (TimConversationItem) item;
                    conversationItem.State = state.State;
                    conversationItem.logintime = state.logintime;
                    if (userBean != null) {
                        userBean.txstate = state.State;
                        userBean.logintime = state.logintime;
                    }
                }
            }
        }
    }
}
