// Stand-in for the kale CommonAdapter library 1.x (kale.adapter, by tianzhijiexian), not served by Maven Central: only the members this app calls.
package kale.adapter.item;

import android.view.View;

/**
 * One row of a CommonRcvAdapter. The adapter inflates getLayoutResId(), then calls bindViews and
 * setViews once for the new view, and handleData each time the row is bound to data.
 */
public interface AdapterItem<T> {

    int getLayoutResId();

    void bindViews(View root);

    void setViews();

    void handleData(T t, int position);
}
