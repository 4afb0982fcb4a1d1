// Stand-in for the Tencent IM SDK (com.tencent.imsdk): the real SDK needs its native library and
// Tencent's cloud; this keeps conversations and messages in memory. Only the members this app calls.
package com.tencent.imsdk;

/** Result of an operation that returns nothing. */
public interface TIMCallBack {
    void onError(int code, String desc);

    void onSuccess();
}
