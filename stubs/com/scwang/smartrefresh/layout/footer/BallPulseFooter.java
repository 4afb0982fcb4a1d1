// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh), not served by Maven Central: only the members this app calls.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.view.View;

import com.scwang.smartrefresh.layout.api.RefreshFooter;

/**
 * Plain footer view: shown while loading more, with no animation drawn.
 */
public class BallPulseFooter extends View implements RefreshFooter {

    public BallPulseFooter(Context context) {
        super(context);
    }

    @Override
    public View getView() {
        return this;
    }
}
