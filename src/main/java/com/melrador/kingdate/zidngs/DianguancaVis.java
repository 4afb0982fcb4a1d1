/*
 * A text view that stops a long press on a clickable span from also firing that span's click.
 * onTouchEvent only filters when the text is Spannable and holds at least one ClickableSpan: it
 * records the time on ACTION_DOWN and, on ACTION_UP, consumes the event if more than 500 ms have
 * passed. setLinkIsResponseLongClick(true) turns this filtering off entirely.
 */
package com.melrador.kingdate.zidngs;

import android.content.Context;
import android.text.Spannable;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatTextView;

public class DianguancaVis extends AppCompatTextView {
    /**
     * Written on each ACTION_DOWN and read on the following ACTION_UP, so a timing covers one
     * gesture.
     */
    public long pressTime;
    public boolean linkIsResponseLongClick = false;

    public DianguancaVis(Context context) {
        super(context);
    }

    public DianguancaVis(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DianguancaVis(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        CharSequence text = getText();
        if (text == null) {
            return super.onTouchEvent(event);
        }
        // When long presses may trigger links, every touch goes straight to the default handling.
        if (linkIsResponseLongClick) {
            return super.onTouchEvent(event);
        }
        if (text instanceof Spannable) {
            int end = text.length();
            Spannable sp = (Spannable) text;
            ClickableSpan[] clickSpanArray = sp.getSpans(0, end, ClickableSpan.class);
            if (clickSpanArray == null || clickSpanArray.length == 0) {
                return super.onTouchEvent(event);
            } else {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    pressTime = System.currentTimeMillis();
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    long l = System.currentTimeMillis() - pressTime;
                    // For example, down at 1000 ms and up at 1600 ms gives 600, so the up is
                    // consumed and never reaches the default handling; exactly 500 ms still passes
                    // through.
                    if (l > 500) {
                        return true;
                    }
                }
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * 设置跳转连接是否响应长按
     *
     * @param linkIsResponseLongClick 跳转连接是否响应长按
     */
    public void setLinkIsResponseLongClick(boolean linkIsResponseLongClick) {
        this.linkIsResponseLongClick = linkIsResponseLongClick;
    }
}
