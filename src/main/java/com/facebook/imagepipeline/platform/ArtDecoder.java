/*
 * Decodes encoded images into bitmaps on API 21 and up. Options come from a bounds-only pass. The
 * pixels are then decoded straight into a bitmap taken from BitmapPool a through inBitmap, using a
 * scratch buffer from pool b. A RuntimeException leads to one retry with ARGB_8888 when another
 * config was asked for.
 */
package com.facebook.imagepipeline.platform;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.core.util.Pools$SynchronizedPool;

import com.facebook.common.internal.Preconditions;
import com.facebook.common.references.CloseableReference;
import com.facebook.common.streams.LimitedInputStream;
import com.facebook.common.streams.TailAppendingInputStream;
import com.facebook.imagepipeline.image.EncodedImage;
import com.facebook.imagepipeline.memory.BitmapPool;
import com.facebook.imageutils.BitmapUtil;

import java.io.InputStream;
import java.nio.ByteBuffer;

@TargetApi(21)
public class ArtDecoder implements PlatformDecoder {

  public final BitmapPool a;

  public final Pools$SynchronizedPool<ByteBuffer> b;

  // JPEG end-of-image marker
  public static final byte[] c = new byte[] {(byte) 0xff, (byte) 0xd9};


  /**
   * Creates maxNumThreads buffers of 16384 bytes and passes each to pool b up front; a decode that
   * finds b empty allocates one more of the same size.
   */
  public ArtDecoder(BitmapPool bitmapPool, int maxNumThreads,
                    Pools$SynchronizedPool decodeBuffers) {
    this.a = bitmapPool;
    this.b = decodeBuffers;

    // allocate the buffers
    for (int i = 0; i < maxNumThreads; i++) {
      b.a(ByteBuffer.allocate(16384));
    }
  }

  public static BitmapFactory.Options b(
      final EncodedImage encodedImage,
      Bitmap.Config bitmapConfig) {
    final BitmapFactory.Options options = new BitmapFactory.Options();
    options.inSampleSize = encodedImage.t();
    // The bounds-only pass fills outWidth and outHeight without producing pixels; BitmapFactory
    // sets them to -1 when it cannot read the header, which becomes an IllegalArgumentException.
    options.inJustDecodeBounds = true;

    // fire off an intermediate decode with inJustDecodeBounds=true to grab metadata
    BitmapFactory.decodeStream(encodedImage.r(), null, options);
    if (options.outWidth == -1 || options.outHeight == -1) {
      throw new IllegalArgumentException();
    }
    options.inJustDecodeBounds = false;
    options.inDither = true;
    options.inPreferredConfig = bitmapConfig;
    options.inMutable = true;

    return options;
  }



  @Override
  public CloseableReference<Bitmap> a(
      EncodedImage encodedImage,
      Bitmap.Config bitmapConfig,
      int length) {
    final boolean isJpegComplete = encodedImage.c(length);
    final BitmapFactory.Options options = b(encodedImage, bitmapConfig);

    InputStream jpegDataStream = encodedImage.r();
    Preconditions.a(jpegDataStream);
    // When u() exceeds length, the stream is cut to its first length bytes; when c(length) was
    // false, the two bytes of c are appended after the data.
    if (encodedImage.u() > length) {
      jpegDataStream = new LimitedInputStream(jpegDataStream, length);
    }
    if (!isJpegComplete) {
      jpegDataStream = new TailAppendingInputStream(jpegDataStream, c);
    }
    // An RGB_565 decode that throws is redone with ARGB_8888, while an ARGB_8888 failure is
    // rethrown, so there is at most one retry.
    final boolean retryOnFail = options.inPreferredConfig != Bitmap.Config.ARGB_8888;

    try {
      return a(jpegDataStream, options);
    } catch (RuntimeException re) {
      if (!retryOnFail) {
        throw re;
      }
      // decode the whole image again with ARGB_8888
      return a(encodedImage, Bitmap.Config.ARGB_8888);
    }
  }

  @Override
  public CloseableReference<Bitmap> a(EncodedImage encodedImage, Bitmap.Config bitmapConfig) {
    final BitmapFactory.Options options = b(encodedImage, bitmapConfig);
    final boolean retryOnFail = options.inPreferredConfig != Bitmap.Config.ARGB_8888;
    try {
      return a(encodedImage.r(), options);
    } catch (RuntimeException re) {
      if (!retryOnFail) {
        throw re;
      }
      return a(encodedImage, Bitmap.Config.ARGB_8888);
    }
  }

  public CloseableReference<Bitmap> a(
      InputStream inputStream,
      BitmapFactory.Options options) {

    Preconditions.a(inputStream);
    int width = options.outWidth;
    int height = options.outHeight;
    final int bitmapBytes = BitmapUtil.a(width, height, options.inPreferredConfig);

    // The request is sized by BitmapUtil.a from the bounds-pass dimensions and config; a null
    // answer is treated as an error.
    Bitmap bitmap = a.get(bitmapBytes);
    if (bitmap == null) {
      throw new NullPointerException("BitmapPool.get returned null");
    }

    options.inBitmap = bitmap;

    ByteBuffer byteBuffer = b.a();
    if (byteBuffer == null) {
      byteBuffer = ByteBuffer.allocate(16384);
    }

    final Bitmap decodeBitmap;
    try {
      options.inTempStorage = byteBuffer.array();
      decodeBitmap = BitmapFactory.decodeStream(inputStream, null, options);
    } catch (RuntimeException re) {
      a.a(bitmap);
      throw re;
    } finally {
      // The scratch buffer goes back to b whether or not decoding throws.
      b.a(byteBuffer);
    }

    // A decode that did not reuse the pooled bitmap is rejected: the pooled one goes to a.a, the
    // new one is recycled, and an IllegalStateException is thrown.
    if (bitmap != decodeBitmap) {
      a.a(bitmap);
      decodeBitmap.recycle();
      throw new IllegalStateException();
    }
    return CloseableReference.a(decodeBitmap, a);
  }


}
