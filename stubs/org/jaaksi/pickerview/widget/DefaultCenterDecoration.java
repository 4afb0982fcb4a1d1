// Stand-in for org.jaaksi.pickerview (pickerview 1.x), not served by Maven Central: only the members this app calls.
package org.jaaksi.pickerview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

/** Draws a line above and below the selected item. A transparent line colour draws nothing. */
public class DefaultCenterDecoration implements BasePickerView.CenterDecoration {

    private final Context mContext;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect mMargin = new Rect();

    public DefaultCenterDecoration(Context context) {
        mContext = context;
        mPaint.setStyle(Paint.Style.FILL);
        setLineColor(Color.BLUE);
        setLineWidth(1);
    }

    public DefaultCenterDecoration setLineColor(int lineColor) {
        mPaint.setColor(lineColor);
        return this;
    }

    /** Line width in dp. */
    public DefaultCenterDecoration setLineWidth(float lineWidth) {
        mPaint.setStrokeWidth(lineWidth * mContext.getResources().getDisplayMetrics().density);
        return this;
    }

    /** Line margins in px; top moves the upper line down, bottom moves the lower line up. */
    public DefaultCenterDecoration setMargin(int left, int top, int right, int bottom) {
        mMargin.set(left, top, right, bottom);
        return this;
    }

    @Override
    public void drawIndicator(BasePickerView pickerView, Canvas canvas, int left, int top, int right, int bottom) {
        if (mPaint.getColor() == Color.TRANSPARENT) {
            return;
        }
        float upper = top + mMargin.top;
        float lower = bottom - mMargin.bottom;
        canvas.drawLine(left + mMargin.left, upper, right - mMargin.right, upper, mPaint);
        canvas.drawLine(left + mMargin.left, lower, right - mMargin.right, lower, mPaint);
    }
}
