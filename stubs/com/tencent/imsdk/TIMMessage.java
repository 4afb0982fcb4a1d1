// Stand-in for the Tencent IM SDK (com.tencent.imsdk): the real SDK needs its native library and
// Tencent's cloud; this keeps conversations and messages in memory. Only the members this app calls.
package com.tencent.imsdk;

import com.tencent.imsdk.ext.message.TIMMessageLocator;

import java.util.ArrayList;
import java.util.List;

/**
 * One message. A sent message is stored in the sender's conversation (this object, isSelf true)
 * and a copy is stored in the peer's conversation (isSelf false); the two copies share the unique
 * id, seq, rand and timestamp.
 */
public class TIMMessage {
    final List<TIMElem> elems = new ArrayList<>();
    final long uniqueId;
    TIMConversation conversation;
    String sender = "";
    boolean self;
    volatile TIMMessageStatus status = TIMMessageStatus.Sending;
    long timestamp;
    long seq;
    long rand;
    /** Position in the store (larger is newer); 0 while the message is not stored. */
    long order;
    volatile boolean stored;
    /** Received copies start unread; sent messages are always read. */
    volatile boolean read = true;
    volatile boolean peerRead;
    /** The other side's copy, once sent. */
    TIMMessage twin;
    TIMMessageOfflinePushSettings offlinePushSettings;

    public TIMMessage() {
        uniqueId = ImMemoryStore.nextUniqueId();
        rand = ImMemoryStore.nextRand();
        timestamp = ImMemoryStore.nowSeconds();
    }

    /** The receiving side's copy of a message that is being sent. Caller holds the store lock. */
    TIMMessage(TIMMessage sent, TIMConversation receiverConversation) {
        uniqueId = sent.uniqueId;
        elems.addAll(sent.elems);
        conversation = receiverConversation;
        sender = sent.sender;
        self = false;
        status = sent.status;
        timestamp = sent.timestamp;
        seq = sent.seq;
        rand = sent.rand;
        read = false;
        offlinePushSettings = sent.offlinePushSettings;
    }

    /** Adds an element; returns 0 on success, 1 for a null element. */
    public int addElement(TIMElem elem) {
        if (elem == null) {
            return 1;
        }
        synchronized (ImMemoryStore.LOCK) {
            elems.add(elem);
        }
        return 0;
    }

    /** The element at index i, or null when out of range. */
    public TIMElem getElement(int i) {
        synchronized (ImMemoryStore.LOCK) {
            return i >= 0 && i < elems.size() ? elems.get(i) : null;
        }
    }

    public int getElementCount() {
        synchronized (ImMemoryStore.LOCK) {
            return elems.size();
        }
    }

    /**
     * The conversation the message is stored in (or was last sent through). A message never sent
     * belongs to an Invalid conversation.
     */
    public TIMConversation getConversation() {
        TIMConversation c = conversation;
        return c != null ? c : new TIMConversation(null, TIMConversationType.Invalid, "");
    }

    public String getSender() {
        return sender;
    }

    public boolean isSelf() {
        return self;
    }

    public TIMMessageStatus status() {
        return status;
    }

    /** Seconds since the epoch. */
    public long timestamp() {
        return timestamp;
    }

    public long getMsgUniqueId() {
        return uniqueId;
    }

    /** For a sent C2C message: whether the peer has read it (needs read receipts enabled). */
    public boolean isPeerReaded() {
        return peerRead;
    }

    public void setOfflinePushSettings(TIMMessageOfflinePushSettings settings) {
        this.offlinePushSettings = settings;
    }

    /** Deletes this copy from its conversation's local storage; the peer's copy stays. */
    public boolean remove() {
        synchronized (ImMemoryStore.LOCK) {
            if (!stored || conversation == null) {
                return false;
            }
            conversation.messages.remove(this);
            stored = false;
            status = TIMMessageStatus.HasDeleted;
            return true;
        }
    }

    /** Whether the locator points at this message (same seq, rand and timestamp). */
    public boolean checkEquals(TIMMessageLocator locator) {
        return locator != null
                && seq != 0
                && locator.getSeq() == seq
                && locator.getRand() == rand
                && locator.getTimestamp() == timestamp;
    }
}
