// Stand-in for the Tencent IM SDK (com.tencent.imsdk): the real SDK needs its native library and
// Tencent's cloud; this keeps conversations and messages in memory. Only the members this app calls.
package com.tencent.imsdk;

import java.util.HashMap;

/** Profile of the signed-in user, kept in the in-memory store. */
public class TIMFriendshipManager {
    private static final TIMFriendshipManager INSTANCE = new TIMFriendshipManager();

    private TIMFriendshipManager() {
    }

    public static TIMFriendshipManager getInstance() {
        return INSTANCE;
    }

    /** Stores the given profile fields (e.g. "Tag_Profile_IM_Nick") for the signed-in user. */
    public void modifySelfProfile(HashMap<String, Object> profileMap, TIMCallBack callback) {
        if (profileMap == null) {
            TIMConversation.error(callback, TIMConversation.ERR_INVALID_PARAMETERS, "profile is null");
            return;
        }
        boolean signedIn;
        synchronized (ImMemoryStore.LOCK) {
            String login = TIMManager.getInstance().loginUser;
            signedIn = login != null;
            if (signedIn) {
                ImMemoryStore.user(login).profile.putAll(profileMap);
            }
        }
        if (!signedIn) {
            TIMConversation.error(callback, TIMConversation.ERR_NOT_LOGGED_IN, "not logged in");
        } else if (callback != null) {
            callback.onSuccess();
        }
    }
}
