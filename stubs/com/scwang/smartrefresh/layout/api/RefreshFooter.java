// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh), not served by Maven Central: only the members this app calls.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

/**
 * A footer shown below the content while loading more.
 */
public interface RefreshFooter {

    /** The view the layout hosts for this footer. */
    View getView();
}
