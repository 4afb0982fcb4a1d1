/*
 * Builds the Fresco pipeline configuration: two disk caches under the given directory, an
 * OkHttp-backed network fetcher, a custom cache key factory and a memory cache sized from
 * ActivityManager. The builder is returned unbuilt so that callers can add settings before
 * build().
 */
package com.melrador.imageloader;

import android.app.ActivityManager;
import android.content.Context;

import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.imagepipeline.backends.okhttp3.OkHttpNetworkFetcher;
import com.facebook.imagepipeline.core.ImagePipelineConfig;

import info.evnemex.image.LJCacheKeyFactory;

import java.io.File;

import okhttp3.OkHttpClient;

public class ImageConfigFactory {

    public static ImagePipelineConfig.Builder createImagePipelineConfig(Context context,
            File cache,
            OkHttpClient mClient) {
        // Both caches share the base directory but use separate subfolders. Limits are in bytes:
        // 200 MiB normally, 20 MiB when disk space is low and 8 MiB when it is very low.
        DiskCacheConfig smallDiskCacheConfig = DiskCacheConfig.newBuilder(context)
                .setBaseDirectoryPath(cache)
                .setBaseDirectoryName("image_cache_small")
                .setMaxCacheSize(209715200L)
                .setMaxCacheSizeOnLowDiskSpace(20971520L)
                .setMaxCacheSizeOnVeryLowDiskSpace(8388608L)
                .build();
        DiskCacheConfig diskCacheConfig = DiskCacheConfig.newBuilder(context)
                .setBaseDirectoryPath(cache)
                .setBaseDirectoryName("image_cache")
                .setMaxCacheSize(209715200L)
                .setMaxCacheSizeOnLowDiskSpace(20971520L)
                .setMaxCacheSizeOnVeryLowDiskSpace(8388608L)
                .build();


        OkHttpNetworkFetcher networkFetcher = new OkHttpNetworkFetcher(mClient);
        // Downsampling lets the decoder shrink images to the requested ResizeOptions. Requests
        // made with CacheChoice.SMALL go to the small-image disk cache.
        ImagePipelineConfig.Builder config = ImagePipelineConfig.newBuilder(context)
                .setDownsampleEnabled(true)
                .setNetworkFetcher(networkFetcher)
                .setCacheKeyFactory(LJCacheKeyFactory.getInstance())
                .setBitmapMemoryCacheParamsSupplier(new MemoryCacheParamsSupplier(
                        (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE)))
                .setMainDiskCacheConfig(diskCacheConfig)
                .setSmallImageDiskCacheConfig(smallDiskCacheConfig);
        return config;
    }

}
