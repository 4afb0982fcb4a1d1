// Stand-in for QMUI Android 1.x (com.qmuiteam.qmui), whose 1.x API Maven Central does not serve:
// only the members this app calls.
package com.qmuiteam.qmui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A progress bar drawn as a ring (the default) or a bar, with an optional text in the middle made
 * by a QMUIProgressBarTextGenerator. In a layout the library's attribute qmui_type (0 rect,
 * 1 circle) is read by name when present.
 */
public class QMUIProgressBar extends View {

    public static final int TYPE_RECT = 0;
    public static final int TYPE_CIRCLE = 1;

    /** Makes the text shown for a value. */
    public interface QMUIProgressBarTextGenerator {
        String generateText(QMUIProgressBar progressBar, int value, int maxValue);
    }

    private int mType = TYPE_CIRCLE;
    /**
     * The maximum is fixed at 100 in this stub. The library's QMUIProgressBar lets it be changed
     * through setMaxValue or its max-value attribute.
     */
    private final int mMaxValue = 100;
    private int mValue = 0;
    private QMUIProgressBarTextGenerator mTextGenerator;
    private final Paint mBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();

    public QMUIProgressBar(Context context) {
        this(context, null);
    }

    public QMUIProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QMUIProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                if ("qmui_type".equals(attrs.getAttributeName(i))) {
                    mType = attrs.getAttributeIntValue(i, TYPE_CIRCLE) == TYPE_RECT ? TYPE_RECT : TYPE_CIRCLE;
                }
            }
        }
        // Colours, stroke width and text size are fixed values here. The library reads them from
        // its own layout attributes. Only qmui_type is taken from the layout in this stub.
        mBackgroundPaint.setColor(Color.parseColor("#33FFFFFF"));
        mProgressPaint.setColor(Color.WHITE);
        mBackgroundPaint.setStrokeWidth(4 * density);
        mProgressPaint.setStrokeWidth(4 * density);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setQMUIProgressBarTextGenerator(QMUIProgressBarTextGenerator textGenerator) {
        mTextGenerator = textGenerator;
        invalidate();
    }

    /** Clamped to 0..max value. */
    public void setProgress(int progress) {
        mValue = Math.max(0, Math.min(progress, mMaxValue));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float fraction = mMaxValue > 0 ? (float) mValue / mMaxValue : 0f;
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int right = getWidth() - getPaddingRight();
        int bottom = getHeight() - getPaddingBottom();
        if (mType == TYPE_RECT) {
            mBackgroundPaint.setStyle(Paint.Style.FILL);
            mProgressPaint.setStyle(Paint.Style.FILL);
            canvas.drawRect(left, top, right, bottom, mBackgroundPaint);
            canvas.drawRect(left, top, left + (right - left) * fraction, bottom, mProgressPaint);
        } else {
            float stroke = mProgressPaint.getStrokeWidth();
            float size = Math.min(right - left, bottom - top) - stroke;
            float cx = (left + right) / 2f;
            float cy = (top + bottom) / 2f;
            mRect.set(cx - size / 2, cy - size / 2, cx + size / 2, cy + size / 2);
            mBackgroundPaint.setStyle(Paint.Style.STROKE);
            mProgressPaint.setStyle(Paint.Style.STROKE);
            canvas.drawArc(mRect, 0, 360, false, mBackgroundPaint);
            canvas.drawArc(mRect, -90, 360 * fraction, false, mProgressPaint);
        }
        if (mTextGenerator != null) {
            String text = mTextGenerator.generateText(this, mValue, mMaxValue);
            if (text != null) {
                Paint.FontMetrics metrics = mTextPaint.getFontMetrics();
                float baseline = (top + bottom) / 2f - (metrics.ascent + metrics.descent) / 2f;
                canvas.drawText(text, (left + right) / 2f, baseline, mTextPaint);
            }
        }
    }
}
