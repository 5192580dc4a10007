package com.obtarix.lh.date;

import java.util.Calendar;

/**
 * The parts of a date that DatePicker shows a wheel for, as Calendar fields.
 */
public enum DateType {
    /** Year and month. */
    TYPE_YM(Calendar.YEAR, Calendar.MONTH);

    final int[] fields;

    DateType(int... fields) {
        this.fields = fields;
    }
}
