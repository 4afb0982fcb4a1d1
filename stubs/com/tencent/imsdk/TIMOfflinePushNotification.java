// Stand-in for the Tencent IM SDK (com.tencent.imsdk): the real SDK needs its native library and
// Tencent's cloud; this keeps conversations and messages in memory. Only the members this app calls.
package com.tencent.imsdk;

import android.content.Context;

/**
 * An offline push notification for one message. doNotify only records what it was given; this
 * stand-in posts no system notification.
 */
public class TIMOfflinePushNotification {
    private final TIMConversationType conversationType;
    private Context notifyContext;
    private int notifyIconId;

    public TIMOfflinePushNotification(Context context, TIMMessage msg) {
        this.conversationType = msg == null ? TIMConversationType.Invalid : msg.getConversation().getType();
    }

    public TIMConversationType getConversationType() {
        return conversationType;
    }

    public void doNotify(Context context, int iconId) {
        this.notifyContext = context;
        this.notifyIconId = iconId;
    }
}
