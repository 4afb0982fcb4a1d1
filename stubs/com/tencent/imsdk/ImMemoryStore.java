// Stand-in for the Tencent IM SDK (com.tencent.imsdk): the real SDK needs its native library and
// Tencent's cloud; this keeps conversations and messages in memory. Only the members this app calls.
package com.tencent.imsdk;

import com.tencent.imsdk.ext.message.TIMMessageReceipt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Process-wide in-memory store standing in for Tencent's cloud and each device's local database:
 * every user id has its own conversations, pending events and profile. Static, so signing in as
 * another user through TIMManager.login sees that user's data. All state is guarded by LOCK;
 * listeners are never called while it is held.
 */
final class ImMemoryStore {
    static final Object LOCK = new Object();

    private static final Map<String, UserData> USERS = new HashMap<>();
    private static final Random RANDOM = new Random();
    private static long nextOrder = 1;
    private static long nextSeq = 1;
    private static long nextUniqueId = System.currentTimeMillis() * 1000L;

    private ImMemoryStore() {
    }

    /** Everything kept for one user id. */
    static final class UserData {
        final String id;
        /** Keyed by type + peer, in creation order. */
        final LinkedHashMap<String, TIMConversation> conversations = new LinkedHashMap<>();
        /**
         * Events that arrived while this user was not signed in (TIMMessage, TIMMessageReceipt or
         * TIMMessageLocator), handed to the listeners at the next login.
         */
        final List<Object> pending = new ArrayList<>();
        final HashMap<String, Object> profile = new HashMap<>();

        UserData(String id) {
            this.id = id;
        }
    }

    /** Caller holds LOCK. */
    static UserData user(String id) {
        UserData data = USERS.get(id);
        if (data == null) {
            data = new UserData(id);
            USERS.put(id, data);
        }
        return data;
    }

    /** The conversation owner has with peer, made on first use. Caller holds LOCK. */
    static TIMConversation conversation(String owner, TIMConversationType type, String peer) {
        UserData data = user(owner);
        String key = type.name() + "\u0000" + peer;
        TIMConversation conversation = data.conversations.get(key);
        if (conversation == null) {
            conversation = new TIMConversation(owner, type, peer);
            data.conversations.put(key, conversation);
        }
        return conversation;
    }

    /** The conversation if it was ever made, else null. Caller holds LOCK. */
    static TIMConversation existingConversation(String owner, TIMConversationType type, String peer) {
        UserData data = USERS.get(owner);
        return data == null ? null : data.conversations.get(type.name() + "\u0000" + peer);
    }

    /** Queues a receipt, replacing an older one for the same conversation. Caller holds LOCK. */
    static void queueReceipt(String user, TIMMessageReceipt receipt) {
        List<Object> pending = user(user).pending;
        for (Iterator<Object> it = pending.iterator(); it.hasNext(); ) {
            Object event = it.next();
            if (event instanceof TIMMessageReceipt
                    && ((TIMMessageReceipt) event).getConversation() == receipt.getConversation()) {
                it.remove();
            }
        }
        pending.add(receipt);
    }

    /** Removes and returns the user's pending events. Caller holds LOCK. */
    static List<Object> drainPending(String user) {
        List<Object> pending = user(user).pending;
        List<Object> out = new ArrayList<>(pending);
        pending.clear();
        return out;
    }

    /** Position of a stored message copy; larger is newer. Caller holds LOCK. */
    static long nextOrder() {
        return nextOrder++;
    }

    /** Server sequence number of a sent message. Caller holds LOCK. */
    static long nextSeq() {
        return nextSeq++;
    }

    static long nextRand() {
        synchronized (LOCK) {
            return RANDOM.nextInt() & 0xffffffffL;
        }
    }

    static long nextUniqueId() {
        synchronized (LOCK) {
            return nextUniqueId++;
        }
    }

    static long nowSeconds() {
        return System.currentTimeMillis() / 1000L;
    }
}
