package com.garderio.repairclient.utils;

import android.content.Context;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Text helpers: blank checks, resource text, times, lists and money amounts.
 */
public class StringUtils {
    private static final String DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm";
    private static final String DATE_PATTERN = "yyyy-MM-dd";
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    /**
     * True for null, "" and text of whitespace only.
     */
    public static boolean isBlank(String str) {
        return str == null || str.trim().length() == 0;
    }

    public static String showResValue(Context context, int resId) {
        return context.getResources().getString(resId);
    }

    /**
     * The time "yyyy-MM-dd HH:mm" moved the given number of years on, in the same pattern.
     * Example: ("2024-05-01 09:30", 80) gives "2104-05-01 09:30".
     */
    public static String getAfterTime(String time, int years) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat(DATE_TIME_PATTERN, Locale.CHINA);
        Date date = format.parse(time);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.YEAR, years);
        return format.format(calendar.getTime());
    }

    /**
     * The items joined with ",", as the server splits them. Example: [3, 7] gives "3,7"; an
     * empty list gives "".
     */
    public static String listToString(List<String> list) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            if (i > 0) {
                sb.append(",");
            }
            sb.append(list.get(i));
        }
        return sb.toString();
    }

    /**
     * Whole calendar days from start to end; both start with "yyyy-MM-dd" (a time after it is
     * ignored). Example: "2024-05-01 20:00:00" to "2024-05-04 08:00:00" gives 3.
     */
    public static int stringDaysBetween(String start, String end) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat(DATE_PATTERN, Locale.CHINA);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        long startMillis = format.parse(start).getTime();
        long endMillis = format.parse(end).getTime();
        return (int) ((endMillis - startMillis) / DAY_MILLIS);
    }

    /**
     * The amount with two decimals, rounded half up, with a '.' whatever the locale, so
     * Double.parseDouble reads it back. Example: 12.5 gives "12.50".
     */
    public static String doubleToString(double d) {
        return BigDecimal.valueOf(d).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
