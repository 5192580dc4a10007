package com.obtarix.lh.date;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /**
     * Formats with Western digits whatever the language, so stored times stay searchable.
     */
    public static String date2String(Date date, String format) {
        return new SimpleDateFormat(format, Locale.US).format(date);
    }

    public static int getYear(Date date) {
        return calendar(date).get(Calendar.YEAR);
    }

    /**
     * Month of the date, 1 for January to 12 for December.
     */
    public static int getMoth(Date date) {
        return calendar(date).get(Calendar.MONTH) + 1;
    }

    private static Calendar calendar(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }
}
