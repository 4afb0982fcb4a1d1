/*
 * Shows a popup beside an anchor view, with its content wrapped in an inflated frame that holds an
 * up arrow and a down arrow. When a position is requested, e computes the top-left corner and the
 * direction actually used, flipping above or below when the preferred side does not fit. i then
 * shows the matching arrow and moves it under the anchor centre, and the animation method picks a
 * style from that direction and the anchor position. The arrow views are found in c, so the
 * content is set before a position is computed.
 */
package com.qmuiteam.qmui.widget.popup;

import android.content.Context;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.qmuiteam.qmui.R;
import com.qmuiteam.qmui.R$style;
import com.qmuiteam.qmui.layout.IQMUILayout;
import com.qmuiteam.qmui.layout.QMUIFrameLayout;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

/**
 * QMUIPopup 浮层
 *
 */

public class QMUIPopup extends QMUIBasePopup {

    // preferred direction: 0 above the anchor, 1 below it, 2 centred on screen
    public int u;
    // direction actually used after fitting the popup on screen
    public int o;
    // popup position on screen
    public int p = -1;
    public int q = -1;
    // horizontal centre of the anchor
    public int r;
    // horizontal screen margin and vertical screen margin
    public int s = 0;
    public int t = 0;
    // x offset, y offset when above the anchor, y offset when below it
    public int v = 0;
    public int w = 0;
    public int x = 0;
    // animation mode: 1 left, 2 right, 3 centre, 4 chosen from the anchor position
    public int n = 4;
    // arrow above the content and arrow below it
    public ImageView l, m;

    /**
     * The requested direction is copied into the used direction too, so the used direction holds a
     * valid value before any positioning.
     */
    public QMUIPopup(Context context, int popPosition) {
        super(context);
        u = popPosition;
        o = u;
    }

    /**
     * The three steps depend on each other: e sets the position and the direction, i reads them to
     * place the arrow, and the animation choice reads the final direction. The returned point adds
     * the x offset, plus the y offset for the side used; a centred popup gets no y offset.
     */
    @Override
    public Point a(View atView, View anchor) {
        e(anchor);
        i();
        a(h.x, r);
        int offsetY = 0;
        if (o == 0) {
            offsetY = w;
        } else if (o == 1) {
            offsetY = x;
        }
        return new Point(p + v, q + offsetY);
    }

    /**
     * Changes only the preferred direction; e recomputes the used direction on the next
     * positioning.
     */
    public void b(int position) {
        this.u = position;
    }

    /**
     * set popup content view
     *
     * @param atView content view
     */
    @Override
    public void c(View atView) {
        // Content that has a background gets rounded corners. A QMUI layout is rounded directly,
        // and any other view is wrapped in a rounded QMUIFrameLayout; content without a background
        // is added unchanged.
        if (atView.getBackground() != null) {
            if (atView instanceof IQMUILayout) {
                ((IQMUILayout) atView).setRadius(a(a));
            } else {
                QMUIFrameLayout frameLayout = new QMUIFrameLayout(a);
                frameLayout.setRadius(a(a));
                frameLayout.addView(atView);
                atView = frameLayout;
            }
        }
        // The layout from h() has to contain a FrameLayout root with arrow_down, arrow_up and box
        // children; the content goes into box and the whole frame is passed to the base class.
        FrameLayout contentView = (FrameLayout) LayoutInflater.from(a).inflate(h(), null, false);
        m = contentView.findViewById(R.id.arrow_down);
        l = contentView.findViewById(R.id.arrow_up);
        FrameLayout box = contentView.findViewById(R.id.box);
        box.addView(atView);
        super.c(contentView);
    }

    /**
     * Centres the popup horizontally on the anchor and clamps it only against the margin on the
     * nearer screen half. Example with h.x 1080, j 400 and s 20: an anchor centre of 100 gives 100
     * - 200, which is not above 20, so p becomes 20. An anchor centre of 1000 gives 1000 + 200,
     * which is not below 1060, so p becomes 1080 - 20 - 400 = 660.
     */
    public final void e(View anchor) {
        if (anchor != null) {
            int[] location = new int[2];
            anchor.getLocationOnScreen(location);
            r = location[0] + anchor.getWidth() / 2;
            if (r < h.x / 2) {
                if (r - j / 2 > s) {
                    p = r - j / 2;
                } else {
                    p = s;
                }
            } else {
                if (r + j / 2 < h.x - s) {
                    p = r - j / 2;
                } else {
                    p = h.x - s - j;
                }
            }
            // Resets to the preferred direction before fitting, so a flip made by an earlier call
            // does not carry over.
            o = u;
            switch (u) {
                case 0: {
                    // Above: the top is placed i pixels above the anchor top. If that lands inside
                    // the top margin t, the popup flips to just below the anchor.
                    q = location[1] - i;
                    if (q < t) {
                        o = 1;
                        q = location[1] + anchor.getHeight();
                    }
                    break;
                }
                case 1: {
                    // Below: the popup flips above the anchor when q + i would pass h.y - t.
                    q = location[1] + anchor.getHeight();
                    if (q > h.y - t - i) {
                        o = 0;
                        q = location[1] - i;
                    }
                    break;
                }
                case 2: {
                    // Direction 2 with an anchor aligns the top with the anchor top and keeps the
                    // horizontal position computed above.
                    q = location[1];
                    break;
                }
            }
        } else {
            // Without an anchor the popup is centred within h.x by h.y and forced to direction 2,
            // so i shows no arrow.
            p = (h.x - j) / 2;
            q = (h.y - i) / 2;
            o = 2;
        }
    }

    public int h() {
        return R.layout.qmui_popup_layout;
    }

    /**
     * Shows the arrow on the side facing the anchor: the down arrow when the popup is above, the
     * up arrow when it is below, and none when centred. Hidden arrows are INVISIBLE rather than
     * GONE, so they still take up layout space.
     */
    public final void i() {
        View target = null;
        switch (o) {
            case 0: {
                a(m, true);
                a(l, false);
                target = m;
                break;
            }
            case 1: {
                a(l, true);
                a(m, false);
                target = l;
                break;
            }
            case 2: {
                a(m, false);
                a(l, false);
                target = null;
                break;
            }
        }
        if (target != null) {
            int width = l.getMeasuredWidth();
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) target.getLayoutParams();
            // The margin is measured from the popup's left edge so the middle of the arrow sits
            // under the anchor centre. Example: r 500, p 300 and an arrow width of 40 give 500 -
            // 300 - 20 = 180.
            layoutParams.leftMargin = r - p - width / 2;
        }
    }

    /**
     * Mode 4 splits the width into quarters and checks the arrow's left edge, which is the anchor
     * centre minus half the arrow width. Up to one quarter picks left, strictly between one and
     * three quarters picks centre, and the rest picks right. Example: a width of 1080 gives 270; a
     * centre of 300 with a 40 arrow becomes 280, so the centre style is used. Direction 0 picks
     * the pop-up styles and any other direction the pop-down ones.
     */
    public final void a(int screenWidth, int anchorCenterX) {
        int arrowWidth = l == null ? 0 : l.getMeasuredWidth();
        anchorCenterX -= arrowWidth / 2;
        boolean onTop = o == 0;
        switch (n) {
            case 4: {
                int duration = screenWidth / 4;
                if (anchorCenterX <= duration) {
                    b.setAnimationStyle(onTop ? R$style.QMUI_Animation_PopUpMenu_Left : R$style.QMUI_Animation_PopDownMenu_Left);
                } else if (anchorCenterX > duration && anchorCenterX < duration * 3) {
                    b.setAnimationStyle(onTop ? R$style.QMUI_Animation_PopUpMenu_Center : R$style.QMUI_Animation_PopDownMenu_Center);
                } else {
                    b.setAnimationStyle(onTop ? R$style.QMUI_Animation_PopUpMenu_Right : R$style.QMUI_Animation_PopDownMenu_Right);
                }
                break;
            }
            case 3: {
                b.setAnimationStyle(onTop ? R$style.QMUI_Animation_PopUpMenu_Center : R$style.QMUI_Animation_PopDownMenu_Center);
                break;
            }
            case 1: {
                b.setAnimationStyle(onTop ? R$style.QMUI_Animation_PopUpMenu_Left : R$style.QMUI_Animation_PopDownMenu_Left);
                break;
            }
            case 2: {
                b.setAnimationStyle(onTop ? R$style.QMUI_Animation_PopUpMenu_Right : R$style.QMUI_Animation_PopDownMenu_Right);
                break;
            }
            // Unknown modes leave the current animation style unchanged.
            default:
                break;
        }
    }

    public void a(int animMode) {
        this.n = animMode;
    }

    public int a(Context context) {
        return QMUIDisplayHelper.a(context, 5);
    }

    /**
     * Null views are skipped, so this can run before c has found the arrows.
     */
    public final void a(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    public void g() {

    }
}
