/*
 * Image view that tints its drawable while a finger is down on it. ACTION_DOWN applies a multiply
 * colour filter taken from a colour resource, and ACTION_UP or ACTION_CANCEL clears it.
 */
package com.melrador.kingdate.ae.dynamic.view;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

import androidx.core.content.ContextCompat;

import com.melrador.kingdate.R;
import info.evnemex.image.LJImageView;

public class PressTintImageView extends LJImageView {

    public PressTintImageView(Context context) {
        super(context);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Other actions, such as ACTION_MOVE, leave the current filter as it is.
        switch (event.getAction()) {
            // 按下
            case MotionEvent.ACTION_DOWN: {
                // 给图片添加一个颜色过滤器
                Drawable drawable = getDrawable();
                if (drawable != null) {
                    // mutate gives this drawable its own state, so the filter does not tint other
                    // views sharing the same cached drawable.
                    drawable.mutate().setColorFilter(ContextCompat.getColor(getContext(), R.color.fuww),
                            PorterDuff.Mode.MULTIPLY);
                }
                break;
            }

            // 离开
            case MotionEvent.ACTION_UP:
                // 滑动到控件区域之外
            case MotionEvent.ACTION_CANCEL: {
                // 清除颜色过滤器
                Drawable drawable = getDrawable();
                if (drawable != null) {
                    drawable.mutate().clearColorFilter();
                }
                break;
            }
        }

        // Every event still reaches the base class, so clicks and other touch handling work as
        // they would without the tint.
        return super.onTouchEvent(event);
    }
}
