package com.melrador.imageloader;

import android.app.ActivityManager;

import com.facebook.common.internal.Supplier;
import com.facebook.imagepipeline.cache.DefaultBitmapMemoryCacheParamsSupplier;
import com.facebook.imagepipeline.cache.MemoryCacheParams;

/**
 * Supplies Fresco's bitmap memory-cache limits (handed to
 * ImagePipelineConfig.Builder.setBitmapMemoryCacheParamsSupplier by ImageConfigFactory).
 * The limits follow the device's memory class read from the given ActivityManager, computed
 * the way Fresco's own DefaultBitmapMemoryCacheParamsSupplier does it.
 */
public class MemoryCacheParamsSupplier implements Supplier<MemoryCacheParams> {

    private final DefaultBitmapMemoryCacheParamsSupplier delegate;

    public MemoryCacheParamsSupplier(ActivityManager activityManager) {
        this.delegate = new DefaultBitmapMemoryCacheParamsSupplier(activityManager);
    }

    @Override
    public MemoryCacheParams get() {
        return delegate.get();
    }
}
