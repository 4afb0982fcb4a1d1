/*
 * Fresco image request that also carries a cache key string copied from its builder, which the
 * cache key factory reads.
 */
package info.evnemex.image;

import com.facebook.imagepipeline.request.ImageRequest;

public class LJImageRequest extends ImageRequest {
    public final String cacheKey;

    public LJImageRequest(LJImageRequestBuilder builder) {
        super(builder.getRequestBuilder());
        this.cacheKey = builder.getCacheKey();
    }

    public String getCacheKey() {
        return cacheKey;
    }

}
