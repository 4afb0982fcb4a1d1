package com.melrador.kingdate.helper;

import android.text.TextUtils;

import com.melrador.kingdate.util.SpUtils;
import com.melrador.kingdate.model.ChatPermission;
import com.melrador.kingdate.model.UserInfo;
import com.melrador.kingdate.model.UserWithPrivilege;
import com.alibaba.fastjson.JSON;

/**
 * 当前登录用户及其聊天权限
 * Keeps the signed-in user and its chat privilege in memory and as JSON through SpUtils under store
 * "Self_User", so that they survive a restart. A null user means nobody is signed in.
 */
public class UserCache {
    public static UserCache instance;

    public String cacheKey = "self_user";

    public UserWithPrivilege selfUser;

    public static UserCache getInstance() {
        if (instance == null) {
            synchronized (UserCache.class) {
                if (instance == null) {
                    instance = new UserCache();
                }
            }
        }
        return instance;
    }

    /**
     * Loads lazily from the "Self_User" store. If nothing is saved the result is null, and storage
     * is read again on the next call.
     */
    public UserWithPrivilege getUserWithPrivilege() {
        if (selfUser == null) {
            synchronized (this) {
                if (selfUser == null) {
                    String str = SpUtils.get("Self_User", cacheKey, "");
                    if (!TextUtils.isEmpty(str)) {
                        try {
                            selfUser = JSON.parseObject(str, UserWithPrivilege.class);
                        } catch (Exception e) {
                            // An unreadable copy counts as signed out.
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        return selfUser;
    }

    /**
     * The signed-in user, or null when nobody is signed in.
     */
    public UserInfo getSelfUser() {
        UserWithPrivilege value = getUserWithPrivilege();
        return value == null ? null : value.user;
    }

    /**
     * null signs out: both the saved copy and the cached one are removed, privilege included.
     * Otherwise the user is replaced and the privilege kept, and both are saved.
     */
    public synchronized void setSelfUser(UserInfo user) {
        if (user == null) {
            SpUtils.remove("Self_User", cacheKey);
            selfUser = null;
            return;
        }
        UserWithPrivilege value = getUserWithPrivilege();
        if (value == null) {
            value = new UserWithPrivilege();
        }
        value.user = user;
        save(value);
    }

    /**
     * 聊天权限，未登录或服务器未下发时为 null
     */
    public ChatPermission getPrivilege() {
        UserWithPrivilege value = getUserWithPrivilege();
        return value == null ? null : value.privilege;
    }

    /**
     * Takes user and privilege of a login or register answer at once. null signs out.
     */
    public void setUserWithPrivilege(UserWithPrivilege value) {
        if (value == null || value.user == null) {
            setSelfUser(null);
            return;
        }
        synchronized (this) {
            save(value);
        }
    }

    public final void save(UserWithPrivilege value) {
        selfUser = value;
        SpUtils.put("Self_User", cacheKey, JSON.toJSONString(value));
    }
}
