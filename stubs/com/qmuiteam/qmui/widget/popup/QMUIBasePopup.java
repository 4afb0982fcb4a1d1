// Stand-in for QMUI Android 1.x (com.qmuiteam.qmui), whose 1.x API Maven Central does not serve:
// only the members this app calls.
//
// The app's first-commit QMUIPopup.java (QMUI library code kept as it is) extends this class under
// the shrunk member names of the release build, so those names are kept here: fields a (context),
// b (the PopupWindow), h (screen size), i (measured popup height), j (measured popup width) and the
// hooks a(View, View) (onShowBegin), c(View) (setContentView) and g() (onWindowSizeChange).
package com.qmuiteam.qmui.widget.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/** Shows one content view in a PopupWindow at the point a subclass computes. */
public abstract class QMUIBasePopup {

    /** The context (mContext in the library). */
    public Context a;
    /** The window (mWindow). */
    public PopupWindow b;
    /** Screen size in pixels, filled before each show (mScreenSize). */
    public Point h = new Point();
    /** Measured height of the content, filled before each show (mWindowHeight). */
    public int i;
    /** Measured width of the content, filled before each show (mWindowWidth). */
    public int j;

    private View mRootView;
    private final View.OnAttachStateChangeListener mDismissOnDetach = new View.OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(View v) {
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            v.removeOnAttachStateChangeListener(this);
            if (isShowing()) {
                dismiss();
            }
        }
    };

    public QMUIBasePopup(Context context) {
        a = context;
        b = new PopupWindow(context);
    }

    /** onShowBegin: returns the screen position of the popup's top left corner. */
    public abstract Point a(View parent, View attachedView);

    /** onWindowSizeChange. */
    public abstract void g();

    /** setContentView under its shrunk name; subclasses override this one. */
    public void c(View root) {
        if (root == null) {
            throw new IllegalStateException("setContentView was not called with a view to display.");
        }
        mRootView = root;
        b.setContentView(root);
    }

    public void setContentView(View root) {
        c(root);
    }

    /** Shows the popup in anchorView's window, placed against anchorView. */
    public final void show(View anchorView) {
        if (mRootView == null) {
            throw new IllegalStateException("setContentView was not called with a view to display.");
        }
        if (!anchorView.isAttachedToWindow()) {
            return;
        }
        b.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        b.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        b.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        b.setTouchable(true);
        b.setFocusable(true);
        b.setOutsideTouchable(true);

        DisplayMetrics metrics = a.getResources().getDisplayMetrics();
        h.set(metrics.widthPixels, metrics.heightPixels);
        mRootView.measure(View.MeasureSpec.makeMeasureSpec(h.x, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(h.y, View.MeasureSpec.AT_MOST));
        j = mRootView.getMeasuredWidth();
        i = mRootView.getMeasuredHeight();

        Point point = a(anchorView, anchorView);
        b.showAtLocation(anchorView, Gravity.NO_GRAVITY, point.x, point.y);

        // The popup goes away with the view it belongs to.
        anchorView.removeOnAttachStateChangeListener(mDismissOnDetach);
        anchorView.addOnAttachStateChangeListener(mDismissOnDetach);
    }

    public boolean isShowing() {
        return b != null && b.isShowing();
    }

    public void dismiss() {
        b.dismiss();
    }
}
