// Stand-in for Luban 1.x (top.zibin.luban), not served by Maven Central: only the members this app calls.
package top.zibin.luban;

import java.io.File;

public interface OnCompressListener {

    /** Before compression starts (main thread). */
    void onStart();

    /** One compressed file (main thread). */
    void onSuccess(File file);

    /** Compression of one picture failed (main thread). */
    void onError(Throwable e);
}
