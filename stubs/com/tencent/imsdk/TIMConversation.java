// Stand-in for the Tencent IM SDK (com.tencent.imsdk): the real SDK needs its native library and
// Tencent's cloud; this keeps conversations and messages in memory. Only the members this app calls.
package com.tencent.imsdk;

import android.os.Handler;
import android.os.Looper;

import com.tencent.imsdk.ext.message.TIMMessageDraft;
import com.tencent.imsdk.ext.message.TIMMessageLocator;
import com.tencent.imsdk.ext.message.TIMMessageReceipt;

import java.util.ArrayList;
import java.util.List;

/**
 * The conversation one user (the owner) has with a peer. Objects from TIMManager.getConversation
 * while a user is signed in are bound to that user and keep working on that user's data after a
 * later login as someone else (sending through one then sends as its owner, so a message can reach
 * the signed-in user live). Sending, reading and revoking fail with 6014 while nobody is signed
 * in. An object obtained while nobody is signed in binds to whoever is signed in when it is used.
 */
public class TIMConversation {
    static final int ERR_INVALID_PARAMETERS = 6017;
    static final int ERR_NOT_LOGGED_IN = 6014;

    /** Null for a lazily bound conversation. */
    final String owner;
    final TIMConversationType type;
    final String peer;
    /** Oldest first. Guarded by the store lock. */
    final List<TIMMessage> messages = new ArrayList<>();
    TIMMessageDraft draft;
    /** Whether getConversationList shows it: set by a message or draft, cleared by deleting it. */
    boolean listed;

    TIMConversation(String owner, TIMConversationType type, String peer) {
        this.owner = owner;
        this.type = type == null ? TIMConversationType.Invalid : type;
        this.peer = peer == null ? "" : peer;
    }

    public TIMConversationType getType() {
        return type;
    }

    /** The peer's user id (for C2C). */
    public String getPeer() {
        return peer;
    }

    /**
     * For operations that reach the peer (send, read, revoke): like resolve(), but null while
     * nobody is signed in.
     */
    TIMConversation resolveOnline() {
        return TIMManager.getInstance().loginUser == null ? null : resolve();
    }

    /** The stored conversation this object works on, or null when there is none. */
    TIMConversation resolve() {
        if (owner != null) {
            return this;
        }
        if (type == TIMConversationType.Invalid) {
            return null;
        }
        synchronized (ImMemoryStore.LOCK) {
            String login = TIMManager.getInstance().loginUser;
            return login == null ? null : ImMemoryStore.conversation(login, type, peer);
        }
    }

    /**
     * Sends msg from the owner to the peer: stored here with isSelf true and status SendSucc,
     * and (for C2C with another user) copied into the peer's conversation with the owner as
     * unread. If the peer is the signed-in user, the message listeners get the copy at once,
     * otherwise it waits for the peer's next login. The callback gets msg itself.
     */
    public void sendMessage(TIMMessage msg, TIMValueCallBack<TIMMessage> callback) {
        if (msg == null) {
            error(callback, ERR_INVALID_PARAMETERS, "message is null");
            return;
        }
        TIMConversation conv = resolveOnline();
        if (conv == null) {
            msg.status = TIMMessageStatus.SendFail;
            msg.conversation = this;
            error(callback, ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        TIMMessage delivered = null;
        boolean deliverNow = false;
        String failure = null;
        synchronized (ImMemoryStore.LOCK) {
            if (msg.elems.isEmpty()) {
                failure = "message has no elements";
            } else if (msg.stored && msg.conversation != conv) {
                failure = "message belongs to another conversation";
            }
            if (failure != null) {
                msg.status = TIMMessageStatus.SendFail;
                if (!msg.stored) {
                    msg.conversation = conv;
                }
            } else {
                store(conv, msg);
                if (conv.type == TIMConversationType.C2C && !conv.peer.equals(conv.owner)) {
                    delivered = deliver(conv, msg);
                    deliverNow = conv.peer.equals(TIMManager.getInstance().loginUser);
                    if (!deliverNow) {
                        ImMemoryStore.user(conv.peer).pending.add(delivered);
                    }
                }
            }
        }
        if (failure != null) {
            error(callback, ERR_INVALID_PARAMETERS, failure);
            return;
        }
        if (callback != null) {
            callback.onSuccess(msg);
        }
        if (deliverNow) {
            List<TIMMessage> list = new ArrayList<>();
            list.add(delivered);
            TIMManager.getInstance().dispatchNewMessages(list);
        }
    }

    /** Stores msg as sent by conv's owner. Caller holds the store lock. */
    private static void store(TIMConversation conv, TIMMessage msg) {
        // A resend moves the message to the newest position.
        conv.messages.remove(msg);
        msg.conversation = conv;
        msg.sender = conv.owner;
        msg.self = true;
        msg.read = true;
        msg.peerRead = false;
        msg.timestamp = ImMemoryStore.nowSeconds();
        msg.seq = ImMemoryStore.nextSeq();
        msg.status = TIMMessageStatus.SendSucc;
        msg.order = ImMemoryStore.nextOrder();
        msg.stored = true;
        conv.messages.add(msg);
        conv.listed = true;
    }

    /** Stores the peer's unread copy of msg and returns it. Caller holds the store lock. */
    private static TIMMessage deliver(TIMConversation conv, TIMMessage msg) {
        TIMConversation peerConv =
                ImMemoryStore.conversation(conv.peer, TIMConversationType.C2C, conv.owner);
        TIMMessage copy = new TIMMessage(msg, peerConv);
        copy.order = ImMemoryStore.nextOrder();
        copy.stored = true;
        peerConv.messages.add(copy);
        peerConv.listed = true;
        msg.twin = copy;
        copy.twin = msg;
        return copy;
    }

    /**
     * Up to count stored messages older than lastMsg (newest first when lastMsg is null). Like the
     * real SDK, the page is answered later, on the main thread (the messages are taken now).
     */
    public void getMessage(int count, TIMMessage lastMsg, TIMValueCallBack<List<TIMMessage>> callback) {
        page(count, lastMsg, callback);
    }

    /** Same as getMessage: every message here is local. */
    public void getLocalMessage(int count, TIMMessage lastMsg, TIMValueCallBack<List<TIMMessage>> callback) {
        page(count, lastMsg, callback);
    }

    private void page(int count, TIMMessage lastMsg, final TIMValueCallBack<List<TIMMessage>> callback) {
        TIMConversation conv = resolve();
        if (conv == null) {
            later(() -> error(callback, ERR_NOT_LOGGED_IN, "not logged in"));
            return;
        }
        List<TIMMessage> result = new ArrayList<>();
        synchronized (ImMemoryStore.LOCK) {
            long before = lastMsg != null && lastMsg.order > 0 ? lastMsg.order : Long.MAX_VALUE;
            for (int i = conv.messages.size() - 1; i >= 0 && result.size() < count; i--) {
                TIMMessage m = conv.messages.get(i);
                if (m.order < before) {
                    result.add(m);
                }
            }
        }
        if (callback != null) {
            later(() -> callback.onSuccess(result));
        }
    }

    /** Runs an answer on the main thread after the current work (at once where there is no main looper). */
    static void later(Runnable answer) {
        Looper main = Looper.getMainLooper();
        if (main == null) {
            answer.run();
        } else {
            new Handler(main).post(answer);
        }
    }

    /** Received messages not yet marked read. */
    public long getUnreadMessageNum() {
        TIMConversation conv = resolve();
        if (conv == null) {
            return 0;
        }
        synchronized (ImMemoryStore.LOCK) {
            long unread = 0;
            for (TIMMessage m : conv.messages) {
                if (!m.self && !m.read) {
                    unread++;
                }
            }
            return unread;
        }
    }

    /**
     * Marks received messages read up to lastMsg (all of them when null). With read receipts
     * enabled in the TIMUserConfig, the peer's copies become peer-read and the peer gets a
     * TIMMessageReceipt (at once if signed in, else at its next login).
     */
    public void setReadMessage(TIMMessage lastMsg, TIMCallBack callback) {
        TIMConversation conv = resolveOnline();
        if (conv == null) {
            error(callback, ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        TIMMessageReceipt receipt = null;
        boolean deliverNow = false;
        synchronized (ImMemoryStore.LOCK) {
            long upTo = lastMsg != null && lastMsg.order > 0 ? lastMsg.order : Long.MAX_VALUE;
            TIMUserConfig config = TIMManager.getInstance().userConfig;
            boolean receipts = config != null && config.readReceiptEnabled
                    && conv.type == TIMConversationType.C2C && !conv.peer.equals(conv.owner);
            boolean anyReceived = false;
            for (TIMMessage m : conv.messages) {
                if (m.order > upTo || m.self) {
                    continue;
                }
                m.read = true;
                anyReceived = true;
                if (receipts && m.twin != null) {
                    m.twin.peerRead = true;
                }
            }
            if (receipts && anyReceived) {
                TIMConversation peerConv =
                        ImMemoryStore.conversation(conv.peer, TIMConversationType.C2C, conv.owner);
                receipt = new TIMMessageReceipt(peerConv, ImMemoryStore.nowSeconds());
                deliverNow = conv.peer.equals(TIMManager.getInstance().loginUser);
                if (!deliverNow) {
                    ImMemoryStore.queueReceipt(conv.peer, receipt);
                }
            }
        }
        if (callback != null) {
            callback.onSuccess();
        }
        if (deliverNow) {
            List<TIMMessageReceipt> list = new ArrayList<>();
            list.add(receipt);
            TIMManager.getInstance().dispatchReceipts(list);
        }
    }

    /**
     * Revokes a message the owner sent here: both copies get status HasRevoked and the peer's
     * TIMMessageRevokedListener gets a locator (at once if signed in, else at its next login).
     */
    public void revokeMessage(TIMMessage msg, TIMCallBack callback) {
        TIMConversation conv = resolveOnline();
        if (conv == null) {
            error(callback, ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        TIMMessageLocator locator = null;
        boolean deliverNow = false;
        String failure = null;
        synchronized (ImMemoryStore.LOCK) {
            if (msg == null || !msg.stored || msg.conversation != conv) {
                failure = "message is not in this conversation";
            } else if (!msg.self) {
                failure = "only messages sent by the signed-in user can be revoked";
            } else if (msg.status != TIMMessageStatus.SendSucc && msg.status != TIMMessageStatus.HasRevoked) {
                failure = "message was not sent";
            }
            if (failure == null && msg.status != TIMMessageStatus.HasRevoked) {
                msg.status = TIMMessageStatus.HasRevoked;
                TIMMessage other = msg.twin;
                if (other != null) {
                    other.status = TIMMessageStatus.HasRevoked;
                    TIMConversation otherConv = other.conversation;
                    locator = new TIMMessageLocator(msg.seq, msg.rand, msg.timestamp);
                    deliverNow = otherConv.owner.equals(TIMManager.getInstance().loginUser);
                    if (!deliverNow) {
                        ImMemoryStore.user(otherConv.owner).pending.add(locator);
                    }
                }
            }
        }
        if (failure != null) {
            error(callback, ERR_INVALID_PARAMETERS, failure);
            return;
        }
        if (callback != null) {
            callback.onSuccess();
        }
        if (deliverNow) {
            TIMManager.getInstance().dispatchRevoked(locator);
        }
    }

    /** Deletes every locally stored message of this conversation (the peer's copies stay). */
    public void deleteLocalMessage(TIMCallBack callback) {
        TIMConversation conv = resolve();
        if (conv == null) {
            error(callback, ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        synchronized (ImMemoryStore.LOCK) {
            conv.clearMessages();
        }
        if (callback != null) {
            callback.onSuccess();
        }
    }

    /** Sets the draft; null (or a draft without elements) clears it. */
    public void setDraft(TIMMessageDraft draft) {
        TIMConversation conv = resolve();
        if (conv == null) {
            return;
        }
        synchronized (ImMemoryStore.LOCK) {
            if (draft == null || draft.getElems().isEmpty()) {
                conv.draft = null;
            } else {
                conv.draft = draft;
                conv.listed = true;
            }
        }
    }

    public TIMMessageDraft getDraft() {
        TIMConversation conv = resolve();
        if (conv == null) {
            return null;
        }
        synchronized (ImMemoryStore.LOCK) {
            return conv.draft;
        }
    }

    public boolean hasDraft() {
        return getDraft() != null;
    }

    /** Caller holds the store lock. */
    void clearMessages() {
        for (TIMMessage m : messages) {
            m.stored = false;
            m.status = TIMMessageStatus.HasDeleted;
        }
        messages.clear();
    }

    /** Order of the newest message, 0 when empty. Caller holds the store lock. */
    long lastOrder() {
        return messages.isEmpty() ? 0 : messages.get(messages.size() - 1).order;
    }

    static void error(TIMCallBack callback, int code, String desc) {
        if (callback != null) {
            callback.onError(code, desc);
        }
    }

    static void error(TIMValueCallBack<?> callback, int code, String desc) {
        if (callback != null) {
            callback.onError(code, desc);
        }
    }
}
