// Stand-in for youth banner 1.x, whose 1.x API Maven Central does not serve: the page loader interface.
package com.youth.banner.loader;

import android.content.Context;
import android.view.View;

import java.io.Serializable;

/**
 * Makes the view of one banner page and puts an image (a url, a resource id … whatever the app
 * passed to setImages) into it.
 */
public interface ImageLoaderInterface<T extends View> extends Serializable {

    void displayImage(Context context, Object path, T imageView);

    T createImageView(Context context);
}
