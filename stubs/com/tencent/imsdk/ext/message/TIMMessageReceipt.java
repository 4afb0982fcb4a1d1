// Stand-in for the Tencent IM SDK (com.tencent.imsdk): the real SDK needs its native library and
// Tencent's cloud; this keeps conversations and messages in memory. Only the members this app calls.
package com.tencent.imsdk.ext.message;

import com.tencent.imsdk.TIMConversation;

/** A read receipt: the peer of this conversation has read messages up to the timestamp. */
public class TIMMessageReceipt {
    private final TIMConversation conversation;
    private final long timestamp;

    /** Made by the in-memory store when a peer reads a conversation. */
    public TIMMessageReceipt(TIMConversation conversation, long timestamp) {
        this.conversation = conversation;
        this.timestamp = timestamp;
    }

    public TIMConversation getConversation() {
        return conversation;
    }

    /** Seconds since the epoch. */
    public long getTimestamp() {
        return timestamp;
    }
}
