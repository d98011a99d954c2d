// Stand-in for the ql framework's date helpers (org.ql.utils.QLDateUtils).
package org.ql.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class QLDateUtils {

    private static final String DEFAULT_FORMAT = "yyyy-MM-dd HH:mm:ss";

    public static long getCurrMillis() {
        return System.currentTimeMillis();
    }

    public static Date getDateTimeNow() {
        return new Date();
    }

    /** Formats in the default time zone; a null date means now, a null format "yyyy-MM-dd HH:mm:ss". */
    public static String getTimeWithFormat(Date date, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format == null ? DEFAULT_FORMAT : format, Locale.getDefault());
        return sdf.format(date == null ? new Date() : date);
    }

    /** Parses in the default time zone; null for a null or unparsable string. */
    public static Date createDateTimeFromString(String time, String format) {
        return createDateTimeFromString(time, format, TimeZone.getDefault());
    }

    public static Date createDateTimeFromString(String time, String format, TimeZone timeZone) {
        if (time == null) {
            return null;
        }
        SimpleDateFormat sdf = new SimpleDateFormat(format == null ? DEFAULT_FORMAT : format, Locale.getDefault());
        sdf.setTimeZone(timeZone);
        try {
            return sdf.parse(time);
        } catch (ParseException e) {
            return null;
        }
    }

    /** Shifts a local time so that its local fields read as the UTC wall time. */
    public static Date toUTCTime(Date local) {
        long t = local.getTime();
        return new Date(t - TimeZone.getDefault().getOffset(t));
    }

    /** Reads time as UTC in inFormat and writes it in local time in outFormat; null if unparsable. */
    public static String utc2Local(String time, String inFormat, String outFormat) {
        Date date = createDateTimeFromString(time, inFormat, TimeZone.getTimeZone("UTC"));
        if (date == null) {
            return null;
        }
        return getTimeWithFormat(date, outFormat);
    }
}
