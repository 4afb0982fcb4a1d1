// Stand-in for org.jaaksi.pickerview (pickerview 1.x), not served by Maven Central: only the members this app calls.
package org.jaaksi.pickerview.picker;

import android.content.Context;

import java.util.List;

import org.jaaksi.pickerview.adapter.ArrayWheelAdapter;
import org.jaaksi.pickerview.dataset.OptionDataSet;
import org.jaaksi.pickerview.widget.BasePickerView;
import org.jaaksi.pickerview.widget.PickerView;

/**
 * Linked option columns: column 0 shows the options, each further column the subs of the item
 * selected in the column before it. A position of -1 means that column has no data.
 */
public class OptionPicker extends BasePicker implements BasePickerView.OnSelectedListener {

    private List<? extends OptionDataSet> mOptions;
    private final int mHierarchy;
    private final int[] mSelectedPosition;
    private final OnOptionSelectListener mOnOptionSelectListener;

    private OptionPicker(Context context, int hierarchy, OnOptionSelectListener listener) {
        super(context);
        mHierarchy = hierarchy;
        mOnOptionSelectListener = listener;
        mSelectedPosition = new int[hierarchy];
    }

    private void initPicker() {
        for (int i = 0; i < mHierarchy; i++) {
            PickerView pickerView = createPickerView(i, 1);
            pickerView.setOnSelectedListener(this);
        }
    }

    /** Sets the options and selects the items whose getValue equals values (first items when none match). */
    public void setDataWithValues(List<? extends OptionDataSet> options, String... values) {
        mOptions = options;
        setSelectedWithValues(values);
    }

    /** Selects, level by level, the item whose getValue equals values[level]; missing or unknown values select 0. */
    public void setSelectedWithValues(String... values) {
        List<? extends OptionDataSet> level = mOptions;
        for (int i = 0; i < mHierarchy; i++) {
            if (level == null || level.isEmpty()) {
                mSelectedPosition[i] = -1;
                level = null;
                continue;
            }
            int position = 0;
            String value = values != null && i < values.length ? values[i] : null;
            if (value != null) {
                for (int j = 0; j < level.size(); j++) {
                    OptionDataSet item = level.get(j);
                    if (item != null && value.equals(item.getValue())) {
                        position = j;
                        break;
                    }
                }
            }
            mSelectedPosition[i] = position;
            OptionDataSet item = level.get(position);
            level = item == null ? null : item.getSubs();
        }
        fill(0);
    }

    public List<? extends OptionDataSet> getOptions() {
        return mOptions;
    }

    public int getHierarchy() {
        return mHierarchy;
    }

    /** The selected position of each column, -1 for a column without data. */
    public int[] getSelectedPosition() {
        return mSelectedPosition;
    }

    /** The selected item of each column, null for a column without data. */
    public OptionDataSet[] getSelectedOptions() {
        OptionDataSet[] selected = new OptionDataSet[mHierarchy];
        List<? extends OptionDataSet> level = mOptions;
        for (int i = 0; i < mHierarchy && level != null; i++) {
            if (mSelectedPosition[i] < 0 || mSelectedPosition[i] >= level.size()) {
                break;
            }
            selected[i] = level.get(mSelectedPosition[i]);
            level = selected[i] == null ? null : selected[i].getSubs();
        }
        return selected;
    }

    @Override
    protected void onConfirm() {
        if (mOnOptionSelectListener != null) {
            mOnOptionSelectListener.onOptionSelect(this, mSelectedPosition, getSelectedOptions());
        }
    }

    @Override
    public void onSelected(BasePickerView pickerView, int position) {
        int index = (Integer) pickerView.getTag();
        mSelectedPosition[index] = position;
        for (int i = index + 1; i < mHierarchy; i++) {
            mSelectedPosition[i] = 0;
        }
        fill(index + 1);
    }

    /** Gives the columns from the given one on their data and selection. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private void fill(int from) {
        List<? extends OptionDataSet> level = mOptions;
        for (int i = 0; i < mHierarchy; i++) {
            if (i >= from) {
                PickerView pickerView = getPickerViews().get(i);
                pickerView.setAdapter(new ArrayWheelAdapter(level));
                if (level == null || level.isEmpty()) {
                    mSelectedPosition[i] = -1;
                } else {
                    mSelectedPosition[i] = Math.max(0, Math.min(mSelectedPosition[i], level.size() - 1));
                    pickerView.setSelectedPosition(mSelectedPosition[i], false);
                }
            }
            if (level == null || mSelectedPosition[i] < 0) {
                level = null;
            } else {
                OptionDataSet item = level.get(mSelectedPosition[i]);
                level = item == null ? null : item.getSubs();
            }
        }
    }

    public static class Builder {
        private final Context mContext;
        private final int mHierarchy;
        private final OnOptionSelectListener mOnOptionSelectListener;
        private Interceptor mInterceptor;

        /**
         * @param hierarchy number of columns
         * @param listener told the selection when confirm is accepted
         */
        public Builder(Context context, int hierarchy, OnOptionSelectListener listener) {
            mContext = context;
            mHierarchy = hierarchy;
            mOnOptionSelectListener = listener;
        }

        public Builder setInterceptor(Interceptor interceptor) {
            mInterceptor = interceptor;
            return this;
        }

        public OptionPicker create() {
            OptionPicker picker = new OptionPicker(mContext, mHierarchy, mOnOptionSelectListener);
            picker.setInterceptor(mInterceptor);
            picker.initPicker();
            return picker;
        }
    }

    public interface OnOptionSelectListener {
        /**
         * @param selectedPosition one position per column, -1 where a column has no data
         * @param selectedOptions one item per column, null where a column has no data
         */
        void onOptionSelect(OptionPicker picker, int[] selectedPosition, OptionDataSet[] selectedOptions);
    }
}
