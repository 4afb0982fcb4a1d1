/*
 * Supplies Fresco cache keys. For an LJImageRequest, every key is built from the request's own key
 * string instead of its URI, so requests with equal key strings map to the same cache entries
 * whatever their URI. The encoded, bitmap and postprocessed keys all take that string from
 * buildCacheKey; any other request falls back to the default factory. A shared instance is created
 * lazily on first use.
 */
package info.evnemex.image;

import android.text.TextUtils;

import com.facebook.cache.common.CacheKey;
import com.facebook.cache.common.SimpleCacheKey;
import com.facebook.imagepipeline.cache.BitmapMemoryCacheKey;
import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.Postprocessor;

public class LJCacheKeyFactory extends DefaultCacheKeyFactory {
    public static LJCacheKeyFactory instance;

    /**
     * Synchronized so that two threads calling this first do not each create an instance.
     */
    public static synchronized LJCacheKeyFactory getInstance() {
        if (instance == null) {
            instance = new LJCacheKeyFactory();
        }
        return instance;
    }

    @Override
    public CacheKey getPostprocessedBitmapCacheKey(ImageRequest imageRequest, Object callerContext) {
        if (imageRequest instanceof LJImageRequest) {
            LJImageRequest request = (LJImageRequest)imageRequest;
            CacheKey postprocessorCacheKey = null;
            String postprocessorName = null;
            Postprocessor postprocessor = imageRequest.getPostprocessor();
            // The postprocessor key and class name keep the same image with different
            // postprocessing in separate bitmap entries. Without a postprocessor both are null,
            // and the key then matches the plain bitmap key.
            if (postprocessor != null) {
                postprocessorCacheKey = postprocessor.getPostprocessorCacheKey();
                postprocessorName = postprocessor.getClass().getName();
            }
            return new BitmapMemoryCacheKey(
                    buildCacheKey(request),
                    request.getResizeOptions(),
                    request.getRotationOptions(),
                    request.getImageDecodeOptions(),
                    postprocessorCacheKey,
                    postprocessorName,
                    callerContext);
        }

        return super.getPostprocessedBitmapCacheKey(imageRequest, callerContext);
    }

    @Override
    public CacheKey getEncodedCacheKey(ImageRequest request, Object callerContext) {
        if (request instanceof LJImageRequest) {
            String key = buildCacheKey((LJImageRequest)request);
            // An empty key string falls back to the default factory's encoded key.
            if (!TextUtils.isEmpty(key)) {
                return new SimpleCacheKey(key);
            }
        }
        return super.getEncodedCacheKey(request, callerContext);
    }

    @Override
    public CacheKey getBitmapCacheKey(ImageRequest imageRequest, Object callerContext) {
        if (imageRequest instanceof LJImageRequest) {
            LJImageRequest request = (LJImageRequest)imageRequest;
            return new BitmapMemoryCacheKey(
                    buildCacheKey(request),
                    request.getResizeOptions(),
                    request.getRotationOptions(),
                    request.getImageDecodeOptions(),
                    null,
                    null,
                    callerContext);
        }

        return super.getBitmapCacheKey(imageRequest, callerContext);
    }

    /**
     * This is the single place the key string is taken from the request, so overriding it changes
     * all three kinds of key together.
     */
    public String buildCacheKey(LJImageRequest request) {
        return request.getCacheKey();
    }
}
