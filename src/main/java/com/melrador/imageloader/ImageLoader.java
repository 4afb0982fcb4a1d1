/*
 * Static entry points that turn a URL, resource id or Uri into a Fresco request and attach it to a
 * drawee view. URLs containing the OSS host fragment get server-side processing appended as a
 * query: resize, blur and the shared imageStyle suffix. Other URLs are requested as given, and
 * their blurs run on the device. Requests and controller builders come from ImageRequestHelper.
 * Most entry points return silently when the view is null or the URL is empty.
 */
package com.melrador.imageloader;

import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.text.TextUtils;

import com.melrador.log.LogFacade;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.common.RotationOptions;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.postprocessors.IterativeBoxBlurPostProcessor;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import info.evnemex.image.LJImageRequestBuilder;

import java.util.Locale;

import me.relex.photodraweeview.PhotoDraweeView;

public final class ImageLoader {

    /**
     * Suffix appended to every processed OSS URL. It is set once by the static block, and any
     * reassignment changes all URLs built afterwards.
     */
    public static String imageStyle;
    static {
        initImageStyle();
    }

    public static void loadImageWithListener(SimpleDraweeView mSimpleDraweeView, String relativeUrl,
                                             ControllerListener<ImageInfo> listener,
                                              boolean mIsFull) {
        if (mSimpleDraweeView == null || TextUtils.isEmpty(relativeUrl)) {
            return;
        }

        LogFacade.info("loadImageCheckLocal gift: %s", relativeUrl);
        // Uses relativeUrl as both source and request id and routes it to the small-image disk
        // cache. It takes no low-res request, and animations do not auto-play.
        AbstractDraweeControllerBuilder builder =
                ImageRequestHelper.createControllerBuilder(
                        mSimpleDraweeView,
                        ImageRequestHelper.buildRequest(mSimpleDraweeView,
                                relativeUrl, relativeUrl, ImageRequest.CacheChoice.SMALL),
                        null,
                        null,
                        listener,
                        false);
        // createControllerBuilder turns tap-to-retry on, so full-size views switch it back off.
        if (mIsFull) {
            builder.setTapToRetryEnabled(false);
        }
        mSimpleDraweeView.setController(builder.build());
    }

    public static void initImageStyle() {

        imageStyle = "/quality,Q_80/auto-orient,1/interlace,1";

    }

    // 接口返回的url如果是阿里云上的,走阿里云压缩,不是则不走
    public static void loadResizedImage(SimpleDraweeView mSimpleDraweeView, String relativeUrl,
                                        int w, int h) {
        if (null == mSimpleDraweeView || TextUtils.isEmpty(relativeUrl)) {
            return;
        }

        String newResizeUrl = buildResizedUrl(relativeUrl, w, h);
        // Fresco shows the first of these requests, in this order, that can supply an image, so
        // the original URL is preferred over the resized copy. For a non-OSS URL both entries
        // point to the same address.
        ImageRequest[] imageRequests =
                new ImageRequest[]{
                        ImageRequestHelper.buildRequest(mSimpleDraweeView, relativeUrl, relativeUrl,
                                ImageRequest.CacheChoice.SMALL),
                        ImageRequestHelper.buildRequest(mSimpleDraweeView, newResizeUrl, newResizeUrl,
                                ImageRequest.CacheChoice.SMALL)};

        LogFacade.info("loadImageCheckLocal url: %s \n ", relativeUrl);
        ImageRequestHelper.display(mSimpleDraweeView, imageRequests);
    }

    public static void loadImage(SimpleDraweeView body, String url, int w, int h) {
        if (body == null || TextUtils.isEmpty(url)) {
            return;
        }

        String newResizeUrl = buildResizedUrl(url, w, h);
        LogFacade.info("loadImage: " + newResizeUrl);
        ImageRequestHelper.display(body, newResizeUrl, newResizeUrl);
    }

    /** loadImage under the name most callers use. */
    public static void loadUrl(SimpleDraweeView view, String url, int w, int h) {
        loadImage(view, url, w, h);
    }

    /** loadResourceImage under the name most callers use. */
    public static void loadResource(SimpleDraweeView view, int resId, int w, int h) {
        loadResourceImage(view, resId, w, h);
    }

    /** loadImage under the name the gift and face grid cells call. */
    public static void loadItemImage(SimpleDraweeView view, String url, int w, int h) {
        loadImage(view, url, w, h);
    }

    /**
     * Appends the processing query only for OSS URLs, and url must be non-null because isOssUrl
     * calls contains on it. Example: w 100, h 200 gives url +
     * ?x-oss-process=image/resize,m_mfit,w_100,h_200/quality,Q_80/auto-orient,1/interlace,1. When
     * w and h are both at most 1, the resize step is dropped.
     */
    public static String buildResizedUrl(String url, int w, int h) {
        if (!isOssUrl(url)) {
            return url;
        }
        if (hasValidSize(w, h)) {
            String originUrl = normalizeUrl(url);
            return originUrl +
                    "?x-oss-process=image" +
                    resizeParam(w, h) +
                    imageStyle;
        } else {
            String originUrl = normalizeUrl(url);
            return originUrl + "?x-oss-process=image" + imageStyle;
        }
    }

    /**
     * Returns the URL unchanged. Both query builders pass the base through it before appending.
     */
    public static String normalizeUrl(String url) {
        return url;
    }

    public static void loadBlurImage(SimpleDraweeView sdv, String url,
                                     int w, int h) {
        if (sdv == null || TextUtils.isEmpty(url)) {
            return;
        }

        // OSS images are blurred by the server, and any other URL is blurred on the device with
        // radius 25.
        if (isOssUrl(url)) {
            String newBlurUrl = buildBlurredUrl(url, w, h);
            LogFacade.info("loadBlurImage: " + newBlurUrl);
            ImageRequestHelper.display(sdv, newBlurUrl, newBlurUrl);
        } else { // 非阿里云图片，则用本地 box blur postprocessor
            loadBlurredImage(sdv, url, w, h, 25);
        }
    }

    /**
     * Same pattern as buildResizedUrl, with the fixed blur step between resize and style. Example:
     * w 100, h 200 gives ?x-oss-process=image/resize,m_mfit,w_100,h_200/blur,r_30,s_20 followed by
     * imageStyle.
     */
    public static String buildBlurredUrl(String url, int w, int h) {
        if (!isOssUrl(url)) {
            return url;
        }

        if (hasValidSize(w, h)) {
            String originUrl = normalizeUrl(url);
            return originUrl +
                    "?x-oss-process=image" +
                    resizeParam(w, h) +
                    defaultBlurParam() +
                    imageStyle;
        } else {
            String originUrl = normalizeUrl(url);
            return originUrl + "?x-oss-process=image" + defaultBlurParam() +
                    imageStyle;
        }
    }

    /**
     * Returns empty only when both sides are at most zero. One positive side still emits both, so
     * w 300, h 0 gives /resize,m_mfit,w_300,h_0.
     */
    public static String resizeParam(int w, int h) {
        if (w <= 0 && h <= 0) {
            return "";
        }
        String format = "/resize,m_mfit,w_%s,h_%s";
        return String.format(Locale.getDefault(), format, w, h);
    }

    /**
     * Always yields /blur,r_30,s_20.
     */
    public static String defaultBlurParam() {
        int r = 30;
        int s = 20;
        return blurParam(r, s);
    }

    /**
     * r 模糊半径
     * s 正态分布的标准差
     */
    public static String blurParam(int r, int s) {
        String format = "/blur,r_%s,s_%s";
        return String.format(Locale.getDefault(), format, r, s);
    }


    /**
     * True when either side exceeds 1, so (2, 0) counts as valid and (1, 1) does not.
     */
    public static boolean hasValidSize(int w, int h) {
        return w > 1 || h > 1;
    }

    /**
     * Plain substring match anywhere in the URL, including its path or query.
     */
    public static boolean isOssUrl(String url) {
        return url.contains("oss-cn-beijing");
    }

    public static void loadBlurredImage(SimpleDraweeView sdv,
                                        String url,
                                        int w, int h,
                                        int r) {
        if (sdv == null || TextUtils.isEmpty(url)) {
            return;
        }
        int width, height;
        // Decodes at a fraction of the target size before blurring. Sides over 2000 divide by 6,
        // over 1000 by 5, and otherwise by 4. So w 2400, h 1200 gives 400 x 200, and w 800, h 600
        // gives 200 x 150. Without a valid size the decode target is 150 x 150.
        if (hasValidSize(w, h)) {
            if (w > 2000 || h > 2000) {
                width = w / 6;
                height = h / 6;
            } else if (w > 1000 || h > 1000) {
                width = w / 5;
                height = h / 5;
            } else {
                width = w / 4;
                height = h / 4;
            }
        } else {
            width = 150;
            height = 150;
        }
        // Clamps each side to at least 1 because the divisions can reach zero: w 3, h 0 becomes 0
        // x 0 and then 1 x 1.
        ResizeOptions resizeOptions = new ResizeOptions(Math.max(width, 1), Math.max(height, 1));
        LJImageRequestBuilder builder =
                LJImageRequestBuilder.create(Uri.parse(url), url);
        ImageRequestBuilder imageRequestBuilder = builder.getRequestBuilder();

        // r sets the box blur radius, applied on the device after decoding.
        IterativeBoxBlurPostProcessor blurPostprocessor =
                new IterativeBoxBlurPostProcessor(r);

        imageRequestBuilder.setPostprocessor(blurPostprocessor);
        imageRequestBuilder.setLocalThumbnailPreviewsEnabled(true);
        imageRequestBuilder.setResizeOptions(resizeOptions);

        imageRequestBuilder.build();

        LogFacade.info("loadOtherBlurImage w:%s h:%s url: %s ", width, height, url);
        // builder.build() produces the LJImageRequest that carries the postprocessor and resize
        // options set on its inner request builder.
        ImageRequestHelper.display(sdv, builder.build());
    }

    /**
     * Skips when the view is null or the id is 0. ResizeOptions requires w and h above zero.
     */
    public static void loadResourceImage(SimpleDraweeView sdvTitleLogo, int logoId, int w, int h) {
        if (sdvTitleLogo == null || logoId == 0) {
            return;
        }

        ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithResourceId(logoId);
        builder.setResizeOptions(new ResizeOptions(w, h));

        // Attaches no listener and no low-res request, and the view's previous controller is
        // reused through createControllerBuilder.
        sdvTitleLogo.setController(
                ImageRequestHelper.createControllerBuilder(sdvTitleLogo, builder.build()).build());
    }

    /**
     * The view must be non-null, since only the URL is checked here.
     */
    public static void loadPhoto(final PhotoDraweeView view, final String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        loadPhoto(view, Uri.parse(url));
    }

    public static void loadPhoto(final PhotoDraweeView view, final Uri uri) {
        LogFacade.info("loadPhotoImage: " + uri);

        ImageRequestBuilder imageRequestBuilder = ImageRequestBuilder.newBuilderWithSource(uri);

        imageRequestBuilder.setRotationOptions(RotationOptions.autoRotate());

        PipelineDraweeControllerBuilder builder =
                ImageRequestHelper.createControllerBuilder(
                        view,
                        imageRequestBuilder.build(),
                        new BaseControllerListener<ImageInfo>() {
                            @Override
                            public void onFinalImageSet(String id,
                                          ImageInfo imageInfo,
                                          Animatable animatable) {
                                // Once the final image is set, its decoded width and height go to
                                // view.update so the zoomable view can fit its scaling to the real
                                // image size.
                                super.onFinalImageSet(id, imageInfo, animatable);
                                if (imageInfo == null || view == null) {
                                    return;
                                }
                                view.update(imageInfo.getWidth(),
                                        imageInfo.getHeight());
                            }
                        });
        view.setController(builder.build());
    }
}
