/*
 * Builds Fresco requests for drawee views and the controller builders that carry them, then
 * attaches the result to the view. Every buildRequest overload ends in the six-argument one.
 * Likewise, every createControllerBuilder overload ends in its six-argument form, which picks
 * between a first-available array and a single request with an optional low-res fallback. The
 * display methods join the two steps and set the built controller on the view.
 */
package com.melrador.imageloader;

import android.net.Uri;
import android.view.ViewGroup;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.common.RotationOptions;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import info.evnemex.image.LJImageRequest;
import info.evnemex.image.LJImageRequestBuilder;

/**
 * image loader helper
 */

public class ImageRequestHelper {

    /**
     * An empty or null array leaves the controller without a request, because the builder then
     * falls back to the null single request.
     */
    public static void display(SimpleDraweeView mPhoto, ImageRequest[] requests){
        PipelineDraweeControllerBuilder builder = createControllerBuilder(mPhoto, requests);

        mPhoto.setController(builder.build());
    }


    /**
     * Uses the default disk cache, not the small-image one.
     */
    public static LJImageRequest buildRequest(SimpleDraweeView mPhoto,
                                              String url,
                                              String id){
        return buildRequest(mPhoto, url, id, ImageRequest.CacheChoice.DEFAULT);
    }

    public static LJImageRequest buildRequest(SimpleDraweeView mPhoto,
                                              String url,
                                              String id,
                                              ImageRequest.CacheChoice cacheChoice){
        return buildRequest(mPhoto, url, id, -1,-1, cacheChoice);
    }

    /**
     * A size below 1 means unset and falls back to the view's layout size, and resizing applies
     * only when both sides end up positive. Example: -1, -1 with a layout of 200 x WRAP_CONTENT
     * keeps height at -1, so no ResizeOptions are set. The view must be non-null because its
     * layout params are read.
     */
    public static LJImageRequest buildRequest(SimpleDraweeView mPhoto,
                                              String url,
                                              String id,
                                              int width,
                                              int height,
                                              ImageRequest.CacheChoice cacheChoice){

        if (cacheChoice == null) cacheChoice = ImageRequest.CacheChoice.DEFAULT;

        LJImageRequestBuilder controlBuilder = LJImageRequestBuilder.create(Uri.parse(url),
                id);

        ImageRequestBuilder builder = controlBuilder.getRequestBuilder();

        // Every request rotates by orientation metadata and renders progressively while loading.
        // It may also go to the network, since FULL_FETCH allows every source.
        builder.setRotationOptions(RotationOptions.autoRotate());
        builder.setCacheChoice(cacheChoice);
        builder.setProgressiveRenderingEnabled(true);
        builder.setLowestPermittedRequestLevel(ImageRequest.RequestLevel.FULL_FETCH);

        // Fall back to the view's layout size when no explicit size is given
        ViewGroup.LayoutParams imageParams =
                mPhoto.getLayoutParams();
        if (width < 1 && imageParams != null && imageParams.width > 0) {
            width = imageParams.width;
        }
        if (height < 1 && imageParams != null && imageParams.height > 0) {
            height = imageParams.height;
        }
        if (width > 0 && height > 0) {
            builder.setResizeOptions(new ResizeOptions(width, height));
        }
        return controlBuilder.build();
    }


    /**
     * buildRequest returns LJImageRequest, so this call resolves to the LJImageRequest display
     * overload.
     */
    public static void display(SimpleDraweeView mPhoto,
                               String url,
                               String id){
        display(mPhoto, buildRequest(mPhoto, url, id));
    }

    public static PipelineDraweeControllerBuilder createControllerBuilder(SimpleDraweeView mPhoto,
                                                                          ImageRequest request){
        return createControllerBuilder(mPhoto, request, null, false);
    }
    public static PipelineDraweeControllerBuilder createControllerBuilder(SimpleDraweeView mPhoto,
                                                                          ImageRequest request,
                                                                          ControllerListener<ImageInfo> controllerListener){
        return createControllerBuilder(mPhoto, request, null, null, controllerListener, false);
    }

    /**
     * lowResImageRequest is shown until imageRequest arrives, and it is used only when
     * imageRequest is non-null.
     */
    public static PipelineDraweeControllerBuilder createControllerBuilder(SimpleDraweeView mPhoto,
                                                                          ImageRequest imageRequest,
                                                                          ImageRequest lowResImageRequest,
                                                                          boolean autoPlay){
        return createControllerBuilder(mPhoto, imageRequest, lowResImageRequest, null, null, autoPlay);
    }

    public static PipelineDraweeControllerBuilder createControllerBuilder(SimpleDraweeView mPhoto,
                                                                          ImageRequest[] request){
        return createControllerBuilder(mPhoto, null, null, request, null, false);
    }

    /**
     * A non-empty array wins, and imageRequest and lowResImageRequest are then ignored. With
     * neither, the builder carries no request. Tap-to-retry is always turned on here, so callers
     * must turn it off themselves.
     */
    public static PipelineDraweeControllerBuilder createControllerBuilder(SimpleDraweeView mPhoto,
                                                                          ImageRequest imageRequest,
                                                                          ImageRequest lowResImageRequest,
                                                                          ImageRequest[] request,
                                                                          ControllerListener<ImageInfo> controllerListener,
                                                                          boolean autoPlay){
        PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder();
        builder.setTapToRetryEnabled(true);
        builder.setAutoPlayAnimations(autoPlay);
        if (request != null && request.length > 0){
            builder.setFirstAvailableImageRequests(request);
        }else if (imageRequest != null){
            builder.setImageRequest(imageRequest);

            if (lowResImageRequest != null) {  builder.setLowResImageRequest(lowResImageRequest);   }
        }

        if (controllerListener != null)
            builder.setControllerListener(controllerListener);

        // Passing the view's current controller lets Fresco reuse it rather than create a new one.
        builder.setOldController(mPhoto.getController());
        return builder;
    }

    /**
     * The LJImageRequest is passed as an ImageRequest, so it goes through the two-argument
     * createControllerBuilder with no listener.
     */
    public static void display(SimpleDraweeView mPhoto, LJImageRequest ljImageRequest) {

        PipelineDraweeControllerBuilder builder = createControllerBuilder(mPhoto, ljImageRequest);

        mPhoto.setController(builder.build());
    }


}
