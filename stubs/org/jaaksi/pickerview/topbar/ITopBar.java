// Stand-in for org.jaaksi.pickerview (pickerview 1.x), not served by Maven Central: only the members this app calls.
package org.jaaksi.pickerview.topbar;

import android.view.View;
import android.widget.TextView;

/** The bar above the picker columns, with a cancel button, a title and a confirm button. */
public interface ITopBar {
    View getTopBarView();

    View getBtnCancel();

    View getBtnConfirm();

    TextView getTitleView();
}
