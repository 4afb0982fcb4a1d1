// Stand-in for the Tencent IM SDK (com.tencent.imsdk): the real SDK needs its native library and
// Tencent's cloud; this keeps conversations and messages in memory. Only the members this app calls.
package com.tencent.imsdk;

import java.util.List;

/** Told about messages that reach the signed-in user. */
public interface TIMMessageListener {
    boolean onNewMessages(List<TIMMessage> msgs);
}
