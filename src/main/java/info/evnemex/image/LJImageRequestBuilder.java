/*
 * Pairs a Fresco ImageRequestBuilder with a cache key string and builds LJImageRequest objects
 * from both; create starts from a URI.
 */
package info.evnemex.image;

import android.net.Uri;
import android.text.TextUtils;

import com.facebook.imagepipeline.request.ImageRequestBuilder;

public class LJImageRequestBuilder {
    public ImageRequestBuilder requestBuilder;

    public String cacheKey;

    public LJImageRequestBuilder(ImageRequestBuilder requestBuilder, String cacheKey) {
        this.requestBuilder = requestBuilder;
        // A null or empty key falls back to the text of the source URI, so two requests for the
        // same URI get the same key.
        if (!TextUtils.isEmpty(cacheKey)) {
            this.cacheKey = cacheKey;
        } else {
            //use url cacheKey
            this.cacheKey = requestBuilder.getSourceUri().toString();
        }
    }

    /**
     * The key is fixed at this point; later URI changes on the wrapped builder do not update it.
     */
    public static LJImageRequestBuilder create(Uri uri, String cacheKey) {
        ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(uri);
        return new LJImageRequestBuilder(builder, cacheKey);
    }


    public String getCacheKey() {
        return cacheKey;
    }

    public ImageRequestBuilder getRequestBuilder() {
        return requestBuilder;
    }

    public LJImageRequest build() {
        this.getRequestBuilder().build();
        return new LJImageRequest(this);
    }
}
