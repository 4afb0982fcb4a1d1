/*
 * A ViewPager that still lets multi-finger gestures be intercepted even after a child has asked it
 * not to intercept. requestDisallowInterceptTouchEvent records the latest request, and
 * dispatchTouchEvent reads that record.
 */
package com.melrador.kingdate.zidngs;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class MviencuPy extends ViewPager {

    /**
     * Mirrors the most recent disallow request, so dispatchTouchEvent knows whether interception
     * is currently blocked.
     */
    public boolean interceptDisallowed = false;

    public MviencuPy(Context context) {
        super(context);
    }

    public MviencuPy(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // With two or more pointers while interception is blocked, it lifts the block for this one
        // event and then blocks again, so the pager can act on the multi-touch event and the
        // child's request stays in force afterwards.
        if (event.getPointerCount() > 1 && interceptDisallowed) {
            requestDisallowInterceptTouchEvent(false);
            boolean handled = super.dispatchTouchEvent(event);
            requestDisallowInterceptTouchEvent(true);
            return handled;
        } else {
            return super.dispatchTouchEvent(event);
        }
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        // Records the request before passing it on, so the flag always matches what the parent was
        // told.
        interceptDisallowed = disallowIntercept;
        super.requestDisallowInterceptTouchEvent(disallowIntercept);
    }

}
