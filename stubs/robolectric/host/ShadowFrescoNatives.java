// Host stand-ins for the native parts of Fresco 1.5.0's image pipeline (libimagepipeline.so, built
// for Android devices only): the encoded-image memory chunks, the bitmap copy and the box blur,
// done in Java so that images load and show under Robolectric. The pipeline itself is Fresco's.
package host;

import android.graphics.Bitmap;

import java.util.Map;
import java.util.TreeMap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

public final class ShadowFrescoNatives {
    private ShadowFrescoNatives() {
    }

    /** Memory of NativeMemoryChunk: blocks of bytes at made-up addresses. */
    @Implements(className = "com.facebook.imagepipeline.memory.NativeMemoryChunk", isInAndroidSdk = false)
    public static class ShadowNativeMemoryChunk {
        private static final TreeMap<Long, byte[]> blocks = new TreeMap<>();
        private static long next = 1L << 32;

        /**
         * Fresco loads its native image-pipeline library when this class is initialized; this
         * empty static initializer skips that load, as do the two like it below.
         */
        @Implementation
        protected static void __staticInitializer__() {
        }

        @Implementation
        protected static synchronized long nativeAllocate(int size) {
            long address = next;
            next += Math.max(size, 1) + 16;
            blocks.put(address, new byte[size]);
            return address;
        }

        @Implementation
        protected static synchronized void nativeFree(long address) {
            blocks.remove(address);
        }

        @Implementation
        protected static synchronized void nativeCopyToByteArray(long from, byte[] to, int offset, int count) {
            Map.Entry<Long, byte[]> block = blocks.floorEntry(from);
            System.arraycopy(block.getValue(), (int) (from - block.getKey()), to, offset, count);
        }

        @Implementation
        protected static synchronized void nativeCopyFromByteArray(long to, byte[] from, int offset, int count) {
            Map.Entry<Long, byte[]> block = blocks.floorEntry(to);
            System.arraycopy(from, offset, block.getValue(), (int) (to - block.getKey()), count);
        }

        @Implementation
        protected static synchronized void nativeMemcpy(long to, long from, int count) {
            Map.Entry<Long, byte[]> source = blocks.floorEntry(from);
            Map.Entry<Long, byte[]> target = blocks.floorEntry(to);
            System.arraycopy(source.getValue(), (int) (from - source.getKey()),
                    target.getValue(), (int) (to - target.getKey()), count);
        }

        @Implementation
        protected static synchronized byte nativeReadByte(long address) {
            Map.Entry<Long, byte[]> block = blocks.floorEntry(address);
            return block.getValue()[(int) (address - block.getKey())];
        }
    }

    @Implements(className = "com.facebook.imagepipeline.nativecode.Bitmaps", isInAndroidSdk = false)
    public static class ShadowBitmaps {
        @Implementation
        protected static void __staticInitializer__() {
        }

        /**
         * Does nothing here, where Fresco's native code locks the bitmap's pixels in place.
         */
        @Implementation
        protected static void nativePinBitmap(Bitmap bitmap) {
        }

        @Implementation
        protected static void nativeCopyBitmap(Bitmap dest, int destStride, Bitmap src, int srcStride, int rows) {
            // The stub does not use destStride, srcStride or rows: it copies the whole source at
            // its own width and height, where Fresco's native code copies rows lines using the two
            // strides.
            int[] pixels = new int[src.getWidth() * src.getHeight()];
            src.getPixels(pixels, 0, src.getWidth(), 0, 0, src.getWidth(), src.getHeight());
            dest.setPixels(pixels, 0, src.getWidth(), 0, 0, src.getWidth(), src.getHeight());
        }
    }

    @Implements(className = "com.facebook.imagepipeline.nativecode.NativeBlurFilter", isInAndroidSdk = false)
    public static class ShadowNativeBlurFilter {
        @Implementation
        protected static void __staticInitializer__() {
        }

        /** The same blur: a box of the given radius, over rows then columns, the given number of times. */
        @Implementation
        protected static void nativeIterativeBoxBlur(Bitmap bitmap, int iterations, int radius) {
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            int[] pixels = new int[w * h];
            bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
            for (int i = 0; i < iterations; i++) {
                blur(pixels, w, h, radius, 1, w);
                blur(pixels, h, w, radius, w, 1);
            }
            bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        }

        private static void blur(int[] p, int length, int lines, int radius, int step, int lineStep) {
            int[] out = new int[length];
            for (int line = 0; line < lines; line++) {
                int base = line * lineStep;
                for (int x = 0; x < length; x++) {
                    int a = 0, r = 0, g = 0, b = 0, n = 0;
                    for (int k = Math.max(0, x - radius); k <= Math.min(length - 1, x + radius); k++, n++) {
                        int c = p[base + k * step];
                        a += c >>> 24;
                        r += (c >> 16) & 0xff;
                        g += (c >> 8) & 0xff;
                        b += c & 0xff;
                    }
                    out[x] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
                }
                for (int x = 0; x < length; x++) {
                    p[base + x * step] = out[x];
                }
            }
        }
    }
}
