// Stand-in for QMUI Android 1.x (com.qmuiteam.qmui), whose 1.x API Maven Central does not serve:
// only the members this app calls.
package com.qmuiteam.qmui.layout;

import android.content.Context;
import android.graphics.Outline;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;

/** A FrameLayout that clips itself and its children to rounded corners. */
public class QMUIFrameLayout extends FrameLayout implements IQMUILayout {

    private int mRadius;

    public QMUIFrameLayout(Context context) {
        super(context);
    }

    public QMUIFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QMUIFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setRadius(int radius) {
        mRadius = radius;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (radius > 0) {
                setOutlineProvider(new ViewOutlineProvider() {
                    @Override
                    public void getOutline(View view, Outline outline) {
                        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), mRadius);
                    }
                });
                setClipToOutline(true);
            } else {
                setOutlineProvider(ViewOutlineProvider.BACKGROUND);
                setClipToOutline(false);
            }
            invalidateOutline();
        }
        invalidate();
    }
}
