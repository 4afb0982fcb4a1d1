/*
 * Fresco drawee view that loads images through LJImageRequest, so they are cached under a key
 * chosen by the caller. The constructors only pass their arguments through to SimpleDraweeView.
 * loadUrl parses the string and hands it to loadUri, which builds the request and installs a new
 * controller.
 */
package info.evnemex.image;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;

public class LJImageView extends SimpleDraweeView{

    public LJImageView(Context context, GenericDraweeHierarchy hierarchy) {
        super(context, hierarchy);
    }

    public LJImageView(Context context) {
        super(context);
    }

    public LJImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LJImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(21)
    public LJImageView(
            Context context,
            AttributeSet attrs,
            int defStyleAttr,
            int defStyleRes
    ) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * A null or empty cacheKey makes the URL text the key.
     */
    public void loadUrl(String url, String cacheKey) {
        Uri uri = Uri.parse(url);
        loadUri(uri, cacheKey);
    }
    public void loadUri(Uri uri, String cacheKey) {
        LJImageRequest request = LJImageRequestBuilder.create(uri, cacheKey).build();
        PipelineDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder();
        controllerBuilder.setImageRequest(request);
        // Passing the current controller lets Fresco reuse it where it can instead of creating a
        // fresh one.
        controllerBuilder.setOldController(this.getController());
        this.setController(controllerBuilder.build());
    }
}
