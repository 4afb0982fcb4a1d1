// Stand-in for the Tencent IM SDK (com.tencent.imsdk): the real SDK needs its native library and
// Tencent's cloud; this keeps conversations and messages in memory. Only the members this app calls.
package com.tencent.imsdk.ext.message;

import com.tencent.imsdk.TIMElem;

import java.util.ArrayList;
import java.util.List;

/** A conversation draft: elements plus the time (seconds) it was made. */
public class TIMMessageDraft {
    private final List<TIMElem> elems = new ArrayList<>();
    private final long timestamp = System.currentTimeMillis() / 1000;

    public TIMMessageDraft() {
    }

    public void addElem(TIMElem elem) {
        if (elem != null) {
            elems.add(elem);
        }
    }

    public List<TIMElem> getElems() {
        return elems;
    }

    /** Seconds since the epoch, when the draft was made. */
    public long getTimestamp() {
        return timestamp;
    }
}
