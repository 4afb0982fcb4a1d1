// Stand-in for the Tencent IM SDK (com.tencent.imsdk): the real SDK needs its native library and
// Tencent's cloud; this keeps conversations and messages in memory. Only the members this app calls.
package com.tencent.imsdk;

/** One element (part) of a message. */
public class TIMElem {
    protected TIMElemType type = TIMElemType.Invalid;

    public TIMElemType getType() {
        return type;
    }
}
