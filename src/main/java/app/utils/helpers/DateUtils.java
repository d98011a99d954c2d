package app.utils.helpers;

import org.ql.utils.QLDateUtils;

import java.util.Calendar;
import java.util.Date;

/**
 * Dates of the message list.
 */
public class DateUtils {

    /**
     * The parsed date, or null when the text does not match the pattern.
     */
    public static Date createDateTimeFromString(String time, String pattern) {
        return QLDateUtils.createDateTimeFromString(time, pattern);
    }

    /**
     * True when the date falls on the current day; false for null.
     */
    public static boolean isToday(Date date) {
        if (date == null) {
            return false;
        }
        Calendar now = Calendar.getInstance();
        Calendar day = Calendar.getInstance();
        day.setTime(date);
        return now.get(Calendar.YEAR) == day.get(Calendar.YEAR)
                && now.get(Calendar.DAY_OF_YEAR) == day.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * The label of a "yyyy-MM-dd HH:mm:ss" time: "HH:mm" today, else "yyyy-MM-dd"; text that does
     * not parse is returned unchanged ("" for null).
     */
    public static String getDateTimeByb(String createTime) {
        Date date = createDateTimeFromString(createTime, "yyyy-MM-dd HH:mm:ss");
        if (date == null) {
            return createTime == null ? "" : createTime;
        }
        return QLDateUtils.getTimeWithFormat(date, isToday(date) ? "HH:mm" : "yyyy-MM-dd");
    }
}
