/*
 * Fills Fresco's disk cache with gift and face images ahead of display. Each URL is wrapped in a
 * request aimed at the small image cache and prefetched at low priority, with the passed record as
 * the caller context. Null records, empty lists and empty URLs are skipped without error.
 */
package com.melrador.kingdate.helper;

import android.net.Uri;

import com.melrador.kingdate.util.EmptyUtils;
import com.melrador.kingdate.ae.data.model.GiftItem;
import com.melrador.kingdate.ae.data.model.GiftRecord;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.common.Priority;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.util.List;

public final class ImageLoader {
    public static void loadGiftImage(final GiftRecord giftRecord) {
        if (giftRecord == null) {
            return;
        }
        loadImage(giftRecord.url, giftRecord);
    }

    public static void loadFaceImages(final List<GiftItem> faceRecords) {
        if (EmptyUtils.isEmpty(faceRecords)) {
            return;
        }
        for (GiftItem item : faceRecords) {
            loadImage(item.url, item);
        }
    }

    public static void loadImage(String url, Object reference) {
        if (StringChecker.isEmpty(url)) {
            return;
        }
        // A prefetch to disk cache only downloads the file and does not decode it into memory.
        Fresco.getImagePipeline().prefetchToDiskCache(buildRequest(url), reference, Priority.LOW);
    }

    public static ImageRequest buildRequest(String url) {
        ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url));
        // SMALL sends the file to the pipeline's small-image disk cache instead of the default
        // one.
        builder.setCacheChoice(ImageRequest.CacheChoice.SMALL);
        return builder.build();
    }
}
