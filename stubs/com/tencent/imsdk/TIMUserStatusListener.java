// Stand-in for the Tencent IM SDK (com.tencent.imsdk): the real SDK needs its native library and
// Tencent's cloud; this keeps conversations and messages in memory. Only the members this app calls.
package com.tencent.imsdk;

/** Told when the signed-in user is forced offline or the user signature expires. */
public interface TIMUserStatusListener {
    void onForceOffline();

    void onUserSigExpired();
}
