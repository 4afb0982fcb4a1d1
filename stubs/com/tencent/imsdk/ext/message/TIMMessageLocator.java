// Stand-in for the Tencent IM SDK (com.tencent.imsdk): the real SDK needs its native library and
// Tencent's cloud; this keeps conversations and messages in memory. Only the members this app calls.
package com.tencent.imsdk.ext.message;

import com.tencent.imsdk.TIMConversationType;

/** Identifies one message (used for revoke notifications); see TIMMessage.checkEquals. */
public class TIMMessageLocator {
    private final String conversationId;
    private final TIMConversationType conversationType;
    private final long seq;
    private final long rand;
    private final long timestamp;
    private final boolean self;

    /** Made by the in-memory store when a message is revoked. */
    public TIMMessageLocator(String conversationId, TIMConversationType conversationType,
                             long seq, long rand, long timestamp, boolean self) {
        this.conversationId = conversationId;
        this.conversationType = conversationType;
        this.seq = seq;
        this.rand = rand;
        this.timestamp = timestamp;
        this.self = self;
    }

    public String getConversationId() {
        return conversationId;
    }

    public TIMConversationType getConversationType() {
        return conversationType;
    }

    public long getSeq() {
        return seq;
    }

    public long getRand() {
        return rand;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public boolean isSelf() {
        return self;
    }
}
