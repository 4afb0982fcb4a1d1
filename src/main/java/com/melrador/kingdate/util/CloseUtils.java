/*
 * Closes a Closeable and swallows any IOException, so callers can close streams in finally blocks.
 */
package com.melrador.kingdate.util;

import java.io.Closeable;
import java.io.IOException;

/**
 * Closes without throwing.
 */
public class CloseUtils {

    public static void closeQuietly(Closeable closeable) {
        // Null is a no-op, so a stream that never opened can be passed.
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }
}
