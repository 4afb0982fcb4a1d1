// Stand-in for CJT2325's cameralibrary (com.cjt2325.cameralibrary), not served by any Maven registry: only the members this app calls.
package com.cjt2325.cameralibrary.listener;

import android.graphics.Bitmap;

public interface JCameraListener {

    /** A photo was taken. */
    void captureSuccess(Bitmap bitmap);

    /** A video was recorded to url; firstFrame is its first picture. */
    void recordSuccess(String url, Bitmap firstFrame);
}
