// Stand-in for org.jaaksi.pickerview (pickerview 1.x), not served by Maven Central: only the members this app calls.
package org.jaaksi.pickerview.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;

/** A picker column of text items with settable text sizes and colours. */
public class PickerView<T> extends BasePickerView<T> {

    public PickerView(Context context) {
        super(context);
    }

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * @param centerColor colour of the selected item
     * @param outColor colour of the other items
     */
    public void setColor(int centerColor, int outColor) {
        if (Build.VERSION.SDK_INT >= 29) {
            getWheel().setTextColor(centerColor);
        }
        invalidate();
    }

    /**
     * Text sizes in dp; the NumberPicker uses one size for all rows, the selected one's.
     *
     * @param minText size of the other items
     * @param maxText size of the selected item
     */
    public void setTextSize(int minText, int maxText) {
        if (Build.VERSION.SDK_INT >= 29) {
            getWheel().setTextSize(maxText * getResources().getDisplayMetrics().density);
        }
        invalidate();
    }
}
