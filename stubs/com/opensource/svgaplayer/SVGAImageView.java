// Stand-in for SVGAPlayer (com.opensource.svgaplayer), which Maven Central does not serve (JitPack
// only): only the members this app calls. A plain renderer: it shows the animation's drawable for
// the animation's length and then clears it.
package com.opensource.svgaplayer;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SVGAImageView extends ImageView {
    private boolean animating;
    private final Runnable finish = new Runnable() {
        @Override
        public void run() {
            animating = false;
            setImageDrawable(null);
        }
    };

    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SVGAImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setVideoItem(SVGAVideoEntity videoItem) {
        setImageDrawable(videoItem == null ? null : new SVGADrawable(videoItem));
    }

    /** Plays the animation the view holds (set by setVideoItem or as an SVGADrawable). */
    public void startAnimation() {
        Drawable drawable = getDrawable();
        if (!(drawable instanceof SVGADrawable)) {
            return;
        }
        animating = true;
        removeCallbacks(finish);
        postDelayed(finish, ((SVGADrawable) drawable).getVideoItem().getDurationMillis());
    }

    public boolean isAnimating() {
        return animating;
    }
}
