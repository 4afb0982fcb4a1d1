// Stand-in for the Tencent IM SDK (com.tencent.imsdk): the real SDK needs its native library and
// Tencent's cloud; this keeps conversations and messages in memory. Only the members this app calls.
package com.tencent.imsdk.ext.message;

/** Identifies one message (used for revoke notifications); see TIMMessage.checkEquals. */
public class TIMMessageLocator {
    private final long seq;
    private final long rand;
    private final long timestamp;

    /** Made by the in-memory store when a message is revoked. */
    public TIMMessageLocator(long seq, long rand, long timestamp) {
        this.seq = seq;
        this.rand = rand;
        this.timestamp = timestamp;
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
}
