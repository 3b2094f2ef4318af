package cn.norvavio.pdf.share.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date formatting and day arithmetic.
 */
public final class DateUtils {
    private static final String DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm";
    private static final String DATE_PATTERN = "yyyy-MM-dd";
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    private DateUtils() {
    }

    /** Formats as "yyyy-MM-dd HH:mm"; null gives "". */
    public static String format(Date date) {
        return format(date, DATE_TIME_PATTERN);
    }

    public static String format(Date date, String pattern) {
        if (date == null) {
            return "";
        }
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /** Formats as "yyyy-MM-dd"; null gives "". */
    public static String formatDate(Date date) {
        return format(date, DATE_PATTERN);
    }

    public static String formatDate(long time) {
        return formatDate(new Date(time));
    }

    /** Whole days between two times in milliseconds, never negative. */
    public static int getDaysBetween(long time1, long time2) {
        return (int) (Math.abs(time1 - time2) / DAY_MILLIS);
    }
}
