// Stand-in for SVGAPlayer (com.opensource.svgaplayer), which Maven Central does not serve (JitPack
// only): only the members this app calls. Reads the animation file (from a stream or over HTTP)
// on a worker thread and answers on the main thread.
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class SVGAParser {

    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * The context is not kept and cacheKey is ignored below, so nothing is cached, whereas
     * SVGAParser uses them to cache decoded files.
     */
    public SVGAParser(Context context) {
    }

    public void decodeFromInputStream(final InputStream inputStream, final String cacheKey,
                                      final ParseCompletion callback, final boolean closeInputStream) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    byte[] data = readAll(inputStream);
                    // Any non-empty stream counts as an animation and yields an entity holding
                    // nothing of the file, whereas SVGAParser decodes the file and calls onError
                    // when it cannot parse it.
                    answer(callback, data.length == 0 ? null : new SVGAVideoEntity());
                } catch (IOException e) {
                    answer(callback, null);
                } finally {
                    if (closeInputStream) {
                        try {
                            inputStream.close();
                        } catch (IOException ignored) {
                        }
                    }
                }
            }
        }, "svga-parser").start();
    }

    public void decodeFromInputStream(InputStream inputStream, String cacheKey, ParseCompletion callback) {
        decodeFromInputStream(inputStream, cacheKey, callback, false);
    }

    public void decodeFromURL(final URL url, final ParseCompletion callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try (InputStream in = url.openStream()) {
                    byte[] data = readAll(in);
                    answer(callback, data.length == 0 ? null : new SVGAVideoEntity());
                } catch (IOException e) {
                    answer(callback, null);
                }
            }
        }, "svga-parser").start();
    }

    private void answer(final ParseCompletion callback, final SVGAVideoEntity entity) {
        if (callback == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (entity == null) {
                    callback.onError();
                } else {
                    callback.onComplete(entity);
                }
            }
        });
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
