// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh), not served by Maven Central: only the members this app calls.
package com.scwang.smartrefresh.header;

import android.content.Context;
import android.view.View;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

/**
 * Plain header view: shown while refreshing, with no animation drawn.
 */
public class BezierCircleHeader extends View implements RefreshHeader {

    public BezierCircleHeader(Context context) {
        super(context);
    }

    @Override
    public View getView() {
        return this;
    }
}
