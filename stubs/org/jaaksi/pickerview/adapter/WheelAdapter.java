// Stand-in for org.jaaksi.pickerview (pickerview 1.x), not served by Maven Central: only the members this app calls.
package org.jaaksi.pickerview.adapter;

/** Supplies the items of one picker column. */
public interface WheelAdapter<T> {
    int getItemCount();

    T getItem(int index);
}
