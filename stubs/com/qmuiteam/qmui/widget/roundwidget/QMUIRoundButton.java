// Stand-in for QMUI Android 1.x (com.qmuiteam.qmui), whose 1.x API Maven Central does not serve:
// only the members this app calls.
package com.qmuiteam.qmui.widget.roundwidget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * A button whose background is a QMUIRoundButtonDrawable. In a layout the library's attributes
 * qmui_backgroundColor, qmui_borderColor, qmui_borderWidth, qmui_radius and
 * qmui_isRadiusAdjustBounds are read by name when present; otherwise a plain colour background
 * set in the layout is kept as the fill.
 */
public class QMUIRoundButton extends Button {

    public QMUIRoundButton(Context context) {
        this(context, null);
    }

    public QMUIRoundButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.buttonStyle);
    }

    public QMUIRoundButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setAllCaps(false);
        QMUIRoundButtonDrawable drawable = new QMUIRoundButtonDrawable();
        Drawable old = getBackground();
        ColorStateList fill = old instanceof ColorDrawable
                ? ColorStateList.valueOf(((ColorDrawable) old).getColor()) : null;
        ColorStateList border = null;
        int borderWidth = 0;
        // Only the qmui_ attributes written directly on this view's layout tag are read here,
        // matched by name. The library reads them through obtainStyledAttributes, so values given
        // in a style or theme apply there but are ignored by this stub.
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                String name = attrs.getAttributeName(i);
                if ("qmui_backgroundColor".equals(name)) {
                    ColorStateList value = readColor(context, attrs, i);
                    if (value != null) {
                        fill = value;
                    }
                } else if ("qmui_borderColor".equals(name)) {
                    border = readColor(context, attrs, i);
                } else if ("qmui_borderWidth".equals(name)) {
                    borderWidth = readDimension(context, attrs, i, 0);
                } else if ("qmui_radius".equals(name)) {
                    int radius = readDimension(context, attrs, i, -1);
                    if (radius >= 0) {
                        drawable.setIsRadiusAdjustBounds(false);
                        drawable.setCornerRadius(radius);
                    }
                } else if ("qmui_isRadiusAdjustBounds".equals(name)) {
                    drawable.setIsRadiusAdjustBounds(attrs.getAttributeBooleanValue(i, true));
                }
            }
        }
        drawable.setBgData(fill != null ? fill : ColorStateList.valueOf(Color.TRANSPARENT));
        if (borderWidth > 0 || border != null) {
            drawable.setStrokeData(borderWidth, border);
        }
        setBackground(drawable);
    }

    private static ColorStateList readColor(Context context, AttributeSet attrs, int index) {
        try {
            int resId = attrs.getAttributeResourceValue(index, 0);
            if (resId != 0) {
                return context.getResources().getColorStateList(resId, context.getTheme());
            }
            String value = attrs.getAttributeValue(index);
            return value == null ? null : ColorStateList.valueOf(Color.parseColor(value));
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static int readDimension(Context context, AttributeSet attrs, int index, int fallback) {
        try {
            int resId = attrs.getAttributeResourceValue(index, 0);
            if (resId != 0) {
                return context.getResources().getDimensionPixelSize(resId);
            }
            String value = attrs.getAttributeValue(index);
            if (value == null) {
                return fallback;
            }
            float density = context.getResources().getDisplayMetrics().density;
            float scaled = context.getResources().getDisplayMetrics().scaledDensity;
            value = value.trim();
            if (value.endsWith("dip")) {
                return Math.round(Float.parseFloat(value.substring(0, value.length() - 3)) * density);
            } else if (value.endsWith("dp")) {
                return Math.round(Float.parseFloat(value.substring(0, value.length() - 2)) * density);
            } else if (value.endsWith("sp")) {
                return Math.round(Float.parseFloat(value.substring(0, value.length() - 2)) * scaled);
            } else if (value.endsWith("px")) {
                return Math.round(Float.parseFloat(value.substring(0, value.length() - 2)));
            }
            return Math.round(Float.parseFloat(value));
        } catch (RuntimeException e) {
            return fallback;
        }
    }
}
