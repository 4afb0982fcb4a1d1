// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh), not served by Maven Central: only the members this app calls.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

/**
 * A header shown above the content while refreshing.
 */
public interface RefreshHeader {

    /** The view the layout hosts for this header. */
    View getView();
}
