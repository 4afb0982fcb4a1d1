// Stand-in for org.jaaksi.pickerview (pickerview 1.x), not served by Maven Central: only the members this app calls.
package org.jaaksi.pickerview.adapter;

import java.util.List;

/** Adapter over a list; a null list counts as empty. */
public class ArrayWheelAdapter<T> implements WheelAdapter<T> {

    private final List<T> mList;

    public ArrayWheelAdapter(List<T> list) {
        mList = list;
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public T getItem(int index) {
        if (mList == null || index < 0 || index >= mList.size()) {
            return null;
        }
        return mList.get(index);
    }

    public List<T> getData() {
        return mList;
    }
}
