// Stand-in for the Tencent IM SDK (com.tencent.imsdk): the real SDK needs its native library and
// Tencent's cloud; this keeps conversations and messages in memory. Only the members this app calls.
package com.tencent.imsdk;

/** SDK-wide configuration given to TIMManager.init; the values are only stored. */
public class TIMSdkConfig {
    private final int sdkAppId;
    private boolean logPrintEnabled = true;
    private int logLevel;

    public TIMSdkConfig(int sdkAppId) {
        this.sdkAppId = sdkAppId;
    }

    public TIMSdkConfig enableLogPrint(boolean enable) {
        this.logPrintEnabled = enable;
        return this;
    }

    public TIMSdkConfig setLogLevel(int logLevel) {
        this.logLevel = logLevel;
        return this;
    }
}
