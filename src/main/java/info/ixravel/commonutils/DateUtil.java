package info.ixravel.commonutils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Formats the server's ISO 8601 times (e.g. "2019-06-15T14:00:00+08:00", with or without
 * fractions of a second, "Z" or an offset) in the device's time zone. Input that cannot be read
 * gives "".
 */
public class DateUtil {

    private static final Pattern ISO_8601 = Pattern.compile(
            "(\\d{4}-\\d{2}-\\d{2})(?:[T ](\\d{2}:\\d{2})(:\\d{2})?(?:\\.\\d+)?)?\\s*(Z|[+-]\\d{2}:?\\d{2})?");
    private static final String[] WEEK_DAYS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    /**
     * @return the time as local "yyyy-MM-dd HH:mm:ss"
     */
    public static String ISO8601Time2Local(String time) {
        return format(time, "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * @return the local date as "yyyy-MM-dd"
     */
    public static String getDate(String time) {
        return format(time, "yyyy-MM-dd");
    }

    /**
     * @param date a date as "yyyy-MM-dd"
     * @return its weekday, e.g. "周六"
     */
    public static String getWeek(String date) {
        Date d = parse(date);
        if (d == null) {
            return "";
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(d);
        return WEEK_DAYS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /**
     * @return the start of a list entry, e.g. "06月15日 14:00"
     */
    public static String getPartyDate(String time) {
        return format(time, "MM月dd日 HH:mm");
    }

    /**
     * @return one end of a detail page's range, e.g. "2019-06-15 14:00"
     */
    public static String getPartyDetailDate(String time) {
        return format(time, "yyyy-MM-dd HH:mm");
    }

    /**
     * @return the date of an article or moment, e.g. "2019-06-15 14:00"
     */
    public static String getInfoDetailDate(String time) {
        return format(time, "yyyy-MM-dd HH:mm");
    }

    /**
     * @return the time of a notice, e.g. "06-15 14:00"
     */
    public static String parseSystemDate(String time) {
        return format(time, "MM-dd HH:mm");
    }

    /**
     * @param seconds a count of seconds
     * @return the count as "HH:mm:ss", e.g. 4800 gives "01:20:00"
     */
    public static String getTime(long seconds) {
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }

    private static String format(String time, String pattern) {
        Date date = parse(time);
        return date == null ? "" : new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /**
     * Reads an ISO 8601 time; without a zone it is taken as local time.
     */
    private static Date parse(String time) {
        if (time == null) {
            return null;
        }
        Matcher m = ISO_8601.matcher(time.trim());
        if (!m.matches()) {
            return null;
        }
        String clock = m.group(2) == null ? "00:00" : m.group(2);
        String seconds = m.group(3) == null ? ":00" : m.group(3);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        String zone = m.group(4);
        if (zone != null) {
            sdf.setTimeZone(TimeZone.getTimeZone("Z".equals(zone) ? "UTC" : "GMT" + zone));
        }
        try {
            return sdf.parse(m.group(1) + " " + clock + seconds);
        } catch (ParseException e) {
            return null;
        }
    }
}
