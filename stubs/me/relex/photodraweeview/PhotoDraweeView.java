// Stand-in for me.relex.photodraweeview (PhotoDraweeView), not served by Maven Central: only the members this app calls.
package me.relex.photodraweeview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * A Fresco view that shows the whole photo centred inside it. Zooming is not supported: the view
 * only remembers the image size given to {@link #update(int, int)} and reports taps to the
 * {@link OnViewTapListener}.
 */
public class PhotoDraweeView extends SimpleDraweeView {

    private OnViewTapListener mTapListener;
    private int mImageWidth = -1;
    private int mImageHeight = -1;
    private float mLastTouchX = -1;
    private float mLastTouchY = -1;

    public PhotoDraweeView(Context context) {
        super(context);
        init();
    }

    public PhotoDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PhotoDraweeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        if (hasHierarchy()) {
            getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
        }
    }

    /** Stores the decoded image size, called once the final image is set. */
    public void update(int imageInfoWidth, int imageInfoHeight) {
        mImageWidth = imageInfoWidth;
        mImageHeight = imageInfoHeight;
        if (imageInfoWidth > 0 && imageInfoHeight > 0 && hasHierarchy()) {
            getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
        }
        invalidate();
    }

    /** A null listener stops tap reports. Taps are delivered as clicks of this view. */
    public void setOnViewTapListener(OnViewTapListener listener) {
        mTapListener = listener;
        if (listener == null) {
            setOnClickListener(null);
            setClickable(false);
            return;
        }
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                OnViewTapListener current = mTapListener;
                if (current == null) {
                    return;
                }
                // without a touch (performClick) the tap is reported at the centre
                float x = mLastTouchX >= 0 ? mLastTouchX : getWidth() / 2f;
                float y = mLastTouchY >= 0 ? mLastTouchY : getHeight() / 2f;
                mLastTouchX = -1;
                mLastTouchY = -1;
                current.onViewTap(v, x, y);
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN
                || event.getActionMasked() == MotionEvent.ACTION_UP) {
            mLastTouchX = event.getX();
            mLastTouchY = event.getY();
        }
        return super.onTouchEvent(event);
    }
}
