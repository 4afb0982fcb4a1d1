// Stand-in for the Tencent IM SDK (com.tencent.imsdk): the real SDK needs its native library and
// Tencent's cloud; this keeps conversations and messages in memory. Only the members this app calls.
package com.tencent.imsdk;

import android.content.Context;

import com.tencent.imsdk.ext.message.TIMMessageLocator;
import com.tencent.imsdk.ext.message.TIMMessageReceipt;
import com.tencent.imsdk.ext.message.TIMMessageReceiptListener;
import com.tencent.imsdk.ext.message.TIMMessageRevokedListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Entry point and SDK state: configuration, listeners and the signed-in user. The data itself
 * lives in a static in-memory store keyed by user id, so logging in as another user (no logout
 * needed) sees that user's conversations. Events that reach a user who is not signed in (new
 * messages, read receipts, revokes) are handed to the listeners at that user's next login, the way
 * the real SDK reports what arrived while offline. Listeners and callbacks run synchronously on
 * the calling thread, except the history pages of TIMConversation.getMessage, which are answered
 * on the main thread afterwards, as the real SDK answers them.
 */
public class TIMManager {
    static final int ERR_INVALID_USER_ID = 7003;

    private static final TIMManager INSTANCE = new TIMManager();

    private final List<TIMMessageListener> messageListeners = new CopyOnWriteArrayList<>();
    private volatile Context context;
    private volatile TIMSdkConfig sdkConfig;
    volatile TIMUserConfig userConfig;
    private volatile TIMOfflinePushListener offlinePushListener;
    /** Guarded by the store lock for writes. */
    volatile String loginUser;

    private TIMManager() {
    }

    public static TIMManager getInstance() {
        return INSTANCE;
    }

    /** Stores the context and configuration; always succeeds. */
    public boolean init(Context context, TIMSdkConfig config) {
        this.context = context == null ? null : context.getApplicationContext() != null
                ? context.getApplicationContext() : context;
        this.sdkConfig = config;
        return true;
    }

    /** Listeners and flags used for the current and later logins. */
    public void setUserConfig(TIMUserConfig config) {
        this.userConfig = config;
    }

    /** Adds a listener for new messages; adding the same object twice has no effect. */
    public void addMessageListener(TIMMessageListener listener) {
        if (listener != null && !messageListeners.contains(listener)) {
            messageListeners.add(listener);
        }
    }

    /** Stored only: this stand-in has no background offline push. */
    public void setOfflinePushListener(TIMOfflinePushListener listener) {
        this.offlinePushListener = listener;
    }

    /**
     * Signs identifier in (any userSig is accepted; there is no server to check it), replacing
     * whoever was signed in. Then, in this order: the connection listener's onConnected, the
     * callback's onSuccess, the refresh listener's onRefresh, and the events that reached this
     * user while signed out (onNewMessages, onRecvReceipt, onMessageRevoked).
     */
    public void login(String identifier, String userSig, TIMCallBack callback) {
        if (identifier == null || identifier.isEmpty()) {
            TIMConversation.error(callback, ERR_INVALID_USER_ID, "invalid identifier");
            return;
        }
        List<Object> pending;
        synchronized (ImMemoryStore.LOCK) {
            loginUser = identifier;
            pending = ImMemoryStore.drainPending(identifier);
        }
        TIMUserConfig config = userConfig;
        if (config != null && config.connectionListener != null) {
            config.connectionListener.onConnected();
        }
        if (callback != null) {
            callback.onSuccess();
        }
        if (config != null && config.refreshListener != null) {
            config.refreshListener.onRefresh();
        }
        deliverPending(pending);
    }

    /** Signs the current user out; the stored data stays for the next login. */
    public void logout(TIMCallBack callback) {
        synchronized (ImMemoryStore.LOCK) {
            loginUser = null;
        }
        if (callback != null) {
            callback.onSuccess();
        }
    }

    /** The signed-in user id, or null. */
    public String getLoginUser() {
        return loginUser;
    }

    /**
     * The signed-in user's conversation with peer. While nobody is signed in, the returned object
     * binds to whoever is signed in when it is used.
     */
    public TIMConversation getConversation(TIMConversationType type, String peer) {
        synchronized (ImMemoryStore.LOCK) {
            String login = loginUser;
            if (login == null || type == null || type == TIMConversationType.Invalid) {
                return new TIMConversation(null, type, peer);
            }
            return ImMemoryStore.conversation(login, type, peer == null ? "" : peer);
        }
    }

    /**
     * The signed-in user's conversations that have a message or draft and were not deleted,
     * most recent first. Empty while nobody is signed in.
     */
    public List<TIMConversation> getConversationList() {
        List<TIMConversation> list = new ArrayList<>();
        synchronized (ImMemoryStore.LOCK) {
            String login = loginUser;
            if (login == null) {
                return list;
            }
            for (TIMConversation c : ImMemoryStore.user(login).conversations.values()) {
                if (c.listed) {
                    list.add(c);
                }
            }
            // Sorted while the lock is held, so lastOrder() is stable.
            Collections.sort(list, new Comparator<TIMConversation>() {
                @Override
                public int compare(TIMConversation a, TIMConversation b) {
                    long oa = a.lastOrder();
                    long ob = b.lastOrder();
                    return oa == ob ? 0 : (oa > ob ? -1 : 1);
                }
            });
        }
        return list;
    }

    /** Removes the conversation from the list; its local messages stay. */
    public boolean deleteConversation(TIMConversationType type, String peer) {
        synchronized (ImMemoryStore.LOCK) {
            TIMConversation c = existing(type, peer);
            if (c == null) {
                return false;
            }
            c.listed = false;
            c.draft = null;
            return true;
        }
    }

    /** Removes the conversation from the list and deletes its local messages and draft. */
    public boolean deleteConversationAndLocalMsgs(TIMConversationType type, String peer) {
        synchronized (ImMemoryStore.LOCK) {
            TIMConversation c = existing(type, peer);
            if (c == null) {
                return false;
            }
            c.listed = false;
            c.draft = null;
            c.clearMessages();
            return true;
        }
    }

    /** Caller holds the store lock. */
    private TIMConversation existing(TIMConversationType type, String peer) {
        String login = loginUser;
        if (login == null || type == null || peer == null) {
            return null;
        }
        return ImMemoryStore.existingConversation(login, type, peer);
    }

    private void deliverPending(List<Object> pending) {
        int i = 0;
        while (i < pending.size()) {
            Object event = pending.get(i);
            if (event instanceof TIMMessage) {
                List<TIMMessage> messages = new ArrayList<>();
                for (; i < pending.size() && pending.get(i) instanceof TIMMessage; i++) {
                    TIMMessage m = (TIMMessage) pending.get(i);
                    if (m.stored) {
                        messages.add(m);
                    }
                }
                if (!messages.isEmpty()) {
                    dispatchNewMessages(messages);
                }
            } else if (event instanceof TIMMessageReceipt) {
                List<TIMMessageReceipt> receipts = new ArrayList<>();
                for (; i < pending.size() && pending.get(i) instanceof TIMMessageReceipt; i++) {
                    receipts.add((TIMMessageReceipt) pending.get(i));
                }
                dispatchReceipts(receipts);
            } else {
                dispatchRevoked((TIMMessageLocator) event);
                i++;
            }
        }
    }

    /** Calls every message listener with a fresh list. */
    void dispatchNewMessages(List<TIMMessage> messages) {
        for (TIMMessageListener listener : messageListeners) {
            listener.onNewMessages(new ArrayList<>(messages));
        }
    }

    void dispatchReceipts(List<TIMMessageReceipt> receipts) {
        TIMUserConfig config = userConfig;
        TIMMessageReceiptListener listener = config == null ? null : config.messageReceiptListener;
        if (listener != null) {
            listener.onRecvReceipt(new ArrayList<>(receipts));
        }
    }

    void dispatchRevoked(TIMMessageLocator locator) {
        TIMUserConfig config = userConfig;
        TIMMessageRevokedListener listener = config == null ? null : config.messageRevokedListener;
        if (listener != null) {
            listener.onMessageRevoked(locator);
        }
    }
}
