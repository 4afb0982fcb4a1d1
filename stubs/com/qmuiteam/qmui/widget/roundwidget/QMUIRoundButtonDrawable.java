// Stand-in for QMUI Android 1.x (com.qmuiteam.qmui), whose 1.x API Maven Central does not serve:
// only the members this app calls.
package com.qmuiteam.qmui.widget.roundwidget;

import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;

/**
 * The background of a QMUIRoundButton: a rounded rectangle filled with a (state-dependent) colour
 * and optionally bordered. With radius adjusting to bounds it is a pill, half as round as it is
 * high.
 */
public class QMUIRoundButtonDrawable extends GradientDrawable {

    private boolean mRadiusAdjustBounds = true;

    /** Sets the fill colours; null for no fill. */
    public void setBgData(ColorStateList colors) {
        if (colors == null) {
            setColor(0);
        } else {
            setColor(colors);
        }
    }

    /** Sets the border width in pixels and its colours. */
    public void setStrokeData(int width, ColorStateList colors) {
        if (colors == null) {
            setStroke(width, 0);
        } else {
            setStroke(width, colors);
        }
    }

    /** true: the radius follows the bounds (half the shorter side); false: the set radius. */
    public void setIsRadiusAdjustBounds(boolean isRadiusAdjustBounds) {
        mRadiusAdjustBounds = isRadiusAdjustBounds;
        invalidateSelf();
    }

    @Override
    protected void onBoundsChange(Rect r) {
        super.onBoundsChange(r);
        if (mRadiusAdjustBounds) {
            setCornerRadius(Math.min(r.width(), r.height()) / 2f);
        }
    }
}
