// Stand-in for the Tencent IM SDK (com.tencent.imsdk): the real SDK needs its native library and
// Tencent's cloud; this keeps conversations and messages in memory. Only the members this app calls.
package com.tencent.imsdk;

import java.util.List;

/** Told when the local conversation data has been (re)loaded. */
public interface TIMRefreshListener {
    void onRefresh();

    void onRefreshConversation(List<TIMConversation> conversations);
}
