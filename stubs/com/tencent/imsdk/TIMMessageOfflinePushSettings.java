// Stand-in for the Tencent IM SDK (com.tencent.imsdk): the real SDK needs its native library and
// Tencent's cloud; this keeps conversations and messages in memory. Only the members this app calls.
package com.tencent.imsdk;

/** Per-message offline push settings; only stored on the message. */
public class TIMMessageOfflinePushSettings {
    public TIMMessageOfflinePushSettings() {
    }
}
