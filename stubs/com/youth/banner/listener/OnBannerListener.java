// Stand-in for youth banner 1.x, whose 1.x API Maven Central does not serve: the page click listener.
package com.youth.banner.listener;

public interface OnBannerListener {

    /**
     * position counts from 0 in the list given to setImages.
     */
    void OnBannerClick(int position);
}
