package com.obtarix.lh.date;

import android.content.Context;
import android.widget.LinearLayout;

import java.util.Calendar;
import java.util.Date;

/**
 * A wheel for each part that the DateType names, side by side; the year wheel spans yearLimit
 * years on either side of this year. Each change goes to the OnChangeLisener with the new date.
 */
public class DatePicker extends LinearLayout {
    private final Calendar calendar = Calendar.getInstance();
    private OnChangeLisener onChangeLisener;

    public DatePicker(Context context, DateType type, int yearLimit, Date date) {
        super(context);
        int thisYear = calendar.get(Calendar.YEAR);
        calendar.setTime(date);
        // The picked date is the first day of its month, so moving the month never spills over.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        for (final int field : type.fields) {
            final int first = field == Calendar.YEAR ? thisYear - yearLimit : calendar.getActualMinimum(field);
            int last = field == Calendar.YEAR ? thisYear + yearLimit : calendar.getActualMaximum(field);
            // Calendar counts months from 0; the wheel shows them from 1.
            int shown = field == Calendar.MONTH ? 1 : 0;
            Object[] items = new Object[last - first + 1];
            for (int i = 0; i < items.length; i++) {
                items[i] = first + i + shown;
            }
            WheelView wheel = new WheelView(context);
            wheel.setViewAdapter(new WheelGeneralAdapter(context, new GenWheelText(), items));
            wheel.setCurrentItem(calendar.get(field) - first);
            wheel.addChangingListener(new OnWheelChangedListener() {
                @Override
                public void onChanged(WheelView wheel, int oldValue, int newValue) {
                    calendar.set(field, first + newValue);
                    if (onChangeLisener != null) {
                        onChangeLisener.onChanged(getSelectDate());
                    }
                }
            });
            addView(wheel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    public Date getSelectDate() {
        return calendar.getTime();
    }

    public void setOnChangeLisener(OnChangeLisener onChangeLisener) {
        this.onChangeLisener = onChangeLisener;
    }
}
