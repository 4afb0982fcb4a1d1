// Stand-in for org.jaaksi.pickerview (pickerview 1.x), not served by Maven Central: only the members this app calls.
package org.jaaksi.pickerview.picker;

import android.content.Context;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.jaaksi.pickerview.adapter.ArrayWheelAdapter;
import org.jaaksi.pickerview.widget.BasePickerView;
import org.jaaksi.pickerview.widget.PickerView;

/**
 * Date picker with a year, a month and a day column, as chosen by the type bits. Months and days
 * are limited to the range given to the Builder and follow the selected year and month. The
 * column tags are the TYPE_ values. Hour and minute columns are not offered: the time of day is
 * taken from the selected date.
 */
public class TimePicker extends BasePicker implements BasePickerView.OnSelectedListener {

    public static final int TYPE_YEAR = 0x01;
    public static final int TYPE_MONTH = 0x02;
    public static final int TYPE_DAY = 0x04;
    public static final int TYPE_DATE = TYPE_YEAR | TYPE_MONTH | TYPE_DAY;

    private final int mType;
    private final OnTimeSelectListener mOnTimeSelectListener;
    private Formatter mFormatter;
    private final Calendar mStartDate = Calendar.getInstance();
    private final Calendar mEndDate = Calendar.getInstance();
    private final Calendar mSelectedDate = Calendar.getInstance();
    private PickerView<Integer> mYearPicker;
    private PickerView<Integer> mMonthPicker;
    private PickerView<Integer> mDayPicker;

    private final BasePickerView.Formatter mColumnFormatter = new BasePickerView.Formatter() {
        @Override
        public CharSequence format(BasePickerView pickerView, int position, CharSequence charSequence) {
            if (mFormatter == null) {
                return charSequence;
            }
            Object value = pickerView.getAdapter().getItem(position);
            int num = value instanceof Integer ? (Integer) value : Integer.parseInt(charSequence.toString());
            return mFormatter.format(TimePicker.this, (Integer) pickerView.getTag(), position, num);
        }
    };

    private TimePicker(Context context, int type, OnTimeSelectListener listener) {
        super(context);
        mType = type;
        mOnTimeSelectListener = listener;
    }

    public void setFormatter(Formatter formatter) {
        mFormatter = formatter;
    }

    public int getType() {
        return mType;
    }

    public boolean hasType(int type) {
        return (mType & type) == type;
    }

    /** Selects this time, moved into the range when outside it. */
    public void setSelectedDate(long millis) {
        long start = mStartDate.getTimeInMillis();
        long end = mEndDate.getTimeInMillis();
        mSelectedDate.setTimeInMillis(Math.max(start, Math.min(millis, end)));
        reset();
    }

    @SuppressWarnings("unchecked")
    private void initPicker() {
        if (hasType(TYPE_YEAR)) {
            mYearPicker = createColumn(TYPE_YEAR, 1.2f);
        }
        if (hasType(TYPE_MONTH)) {
            mMonthPicker = createColumn(TYPE_MONTH, 1);
        }
        if (hasType(TYPE_DAY)) {
            mDayPicker = createColumn(TYPE_DAY, 1);
        }
    }

    @SuppressWarnings("unchecked")
    private PickerView<Integer> createColumn(int type, float weight) {
        PickerView<Integer> pickerView = createPickerView(type, weight);
        pickerView.setOnSelectedListener(this);
        pickerView.setFormatter(mColumnFormatter);
        return pickerView;
    }

    private void reset() {
        if (mYearPicker != null) {
            int startYear = mStartDate.get(Calendar.YEAR);
            mYearPicker.setAdapter(range(startYear, mEndDate.get(Calendar.YEAR)));
            mYearPicker.setSelectedPosition(mSelectedDate.get(Calendar.YEAR) - startYear, false);
        }
        resetMonth(mSelectedDate.get(Calendar.MONTH) + 1, mSelectedDate.get(Calendar.DAY_OF_MONTH));
    }

    private void resetMonth(int month, int day) {
        if (mMonthPicker != null) {
            int year = selectedYear();
            int start = year == mStartDate.get(Calendar.YEAR) ? mStartDate.get(Calendar.MONTH) + 1 : 1;
            int end = year == mEndDate.get(Calendar.YEAR) ? mEndDate.get(Calendar.MONTH) + 1 : 12;
            mMonthPicker.setAdapter(range(start, end));
            mMonthPicker.setSelectedPosition(Math.max(start, Math.min(month, end)) - start, false);
        }
        resetDay(day);
    }

    private void resetDay(int day) {
        if (mDayPicker == null) {
            return;
        }
        int year = selectedYear();
        int month = selectedMonth();
        boolean startMonth = year == mStartDate.get(Calendar.YEAR)
                && month == mStartDate.get(Calendar.MONTH) + 1;
        boolean endMonth = year == mEndDate.get(Calendar.YEAR)
                && month == mEndDate.get(Calendar.MONTH) + 1;
        int start = startMonth ? mStartDate.get(Calendar.DAY_OF_MONTH) : 1;
        int end = endMonth ? mEndDate.get(Calendar.DAY_OF_MONTH) : daysInMonth(year, month);
        mDayPicker.setAdapter(range(start, end));
        mDayPicker.setSelectedPosition(Math.max(start, Math.min(day, end)) - start, false);
    }

    private int selectedYear() {
        return mYearPicker != null && mYearPicker.getSelectedItem() != null
                ? mYearPicker.getSelectedItem() : mSelectedDate.get(Calendar.YEAR);
    }

    private int selectedMonth() {
        return mMonthPicker != null && mMonthPicker.getSelectedItem() != null
                ? mMonthPicker.getSelectedItem() : mSelectedDate.get(Calendar.MONTH) + 1;
    }

    private int selectedDay() {
        return mDayPicker != null && mDayPicker.getSelectedItem() != null
                ? mDayPicker.getSelectedItem() : mSelectedDate.get(Calendar.DAY_OF_MONTH);
    }

    private static int daysInMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    private static ArrayWheelAdapter<Integer> range(int from, int to) {
        List<Integer> values = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            values.add(i);
        }
        return new ArrayWheelAdapter<>(values);
    }

    /** The chosen date: year, month and day from the columns, the rest from the selected date. */
    private Date getSelectedDate() {
        Calendar calendar = (Calendar) mSelectedDate.clone();
        int year = selectedYear();
        int month = selectedMonth();
        int day = Math.min(selectedDay(), daysInMonth(year, month));
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.DAY_OF_MONTH, day);
        long millis = Math.max(mStartDate.getTimeInMillis(),
                Math.min(calendar.getTimeInMillis(), mEndDate.getTimeInMillis()));
        return new Date(millis);
    }

    @Override
    public void onSelected(BasePickerView pickerView, int position) {
        int type = (Integer) pickerView.getTag();
        if (type == TYPE_YEAR) {
            resetMonth(selectedMonth(), selectedDay());
        } else if (type == TYPE_MONTH) {
            resetDay(selectedDay());
        }
    }

    @Override
    protected void onConfirm() {
        if (mOnTimeSelectListener != null) {
            mOnTimeSelectListener.onTimeSelect(this, getSelectedDate());
        }
    }

    public static class Builder {
        private final Context mContext;
        private final int mType;
        private final OnTimeSelectListener mOnTimeSelectListener;
        private long mStartDate = 0;
        private long mEndDate = 4133865600000L; // 2100-12-31
        private Interceptor mInterceptor;
        private Formatter mFormatter;

        /**
         * @param type TYPE_ bits of the columns to show
         * @param listener told the chosen date when confirm is accepted
         */
        public Builder(Context context, int type, OnTimeSelectListener listener) {
            mContext = context;
            mType = type;
            mOnTimeSelectListener = listener;
        }

        /** The first and the last time that can be chosen, in ms. */
        public Builder setRangDate(long startDate, long endDate) {
            mEndDate = endDate;
            mStartDate = Math.min(startDate, endDate);
            return this;
        }

        public Builder setInterceptor(Interceptor interceptor) {
            mInterceptor = interceptor;
            return this;
        }

        public Builder setFormatter(Formatter formatter) {
            mFormatter = formatter;
            return this;
        }

        /** Builds the picker with the start of the range selected. */
        public TimePicker create() {
            TimePicker picker = new TimePicker(mContext, mType, mOnTimeSelectListener);
            picker.setInterceptor(mInterceptor);
            picker.mStartDate.setTimeInMillis(mStartDate);
            picker.mEndDate.setTimeInMillis(mEndDate);
            picker.setFormatter(mFormatter != null ? mFormatter : new DefaultFormatter());
            picker.initPicker();
            picker.setSelectedDate(mStartDate);
            return picker;
        }
    }

    /** Shows years as "2018年", months as "08月" and days as "05日". */
    public static class DefaultFormatter implements Formatter {
        @Override
        public CharSequence format(TimePicker picker, int type, int position, int num) {
            if (type == TYPE_YEAR) {
                return num + "年";
            } else if (type == TYPE_MONTH) {
                return String.format(Locale.US, "%02d月", num);
            } else if (type == TYPE_DAY) {
                return String.format(Locale.US, "%02d日", num);
            }
            return String.valueOf(num);
        }
    }

    /** Turns a column's number into the text shown. */
    public interface Formatter {
        /**
         * @param type the column's TYPE_ value
         * @param num the number of the item: year, month (1 to 12) or day
         */
        CharSequence format(TimePicker picker, int type, int position, int num);
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(TimePicker picker, Date date);
    }
}
