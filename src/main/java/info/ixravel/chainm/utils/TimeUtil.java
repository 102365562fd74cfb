/*
 * Turns a timestamp string into a relative-age label, a whole count of years, months, days, hours
 * or minutes followed by a unit resource string, or the date_format_now string for ages of a
 * minute or less.
 */
package info.ixravel.chainm.utils;

import android.content.Context;

import info.ixravel.chainm.R;
import info.ixravel.commonutils.DateUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtil {

    private static final long MINUTE = 60 * 1000;
    private static final long HOUR = 60 * 60 * 1000;
    private static final long DAY = 24 * 60 * 60 * 1000;
    /**
     * A month is a fixed 31 days and a year is 372 days, so ages are approximate; the L suffix
     * keeps these products in long range.
     */
    private static final long MONTH = 31L * 24 * 60 * 60 * 1000;
    private static final long YEAR = 372L * 24 * 60 * 60 * 1000;

    public static String getTimeFormatText(String time, Context context) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            date = sdf.parse(DateUtil.ISO8601Time2Local(time));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // A time that cannot be read gives "", as DateUtil does.
        if (date == null) {
            return "";
        }
        // A time in the future gives a negative difference and falls through to the now label.
        long diff = System.currentTimeMillis() - date.getTime();
        long r = 0;
        // Units are tested from largest to smallest with strict greater-than and truncating
        // division, so 40 days gives 1 month and exactly one hour gives 60 minutes.
        if (diff > YEAR) {
            r = diff / YEAR;
            return (r + context.getResources().getString(R.string.date_format_year));
        }
        if (diff > MONTH) {
            r = diff / MONTH;
            return (r + context.getResources().getString(R.string.date_format_month));
        }
        if (diff > DAY) {
            r = diff / DAY;
            return (r + context.getResources().getString(R.string.date_format_day));
        }
        if (diff > HOUR) {
            r = diff / HOUR;
            return (r + context.getResources().getString(R.string.date_format_hrs));
        }
        if (diff > MINUTE) {
            r = diff / MINUTE;
            return (r + context.getResources().getString(R.string.date_format_mins));
        }
        return context.getResources().getString(R.string.date_format_now);
    }
}
