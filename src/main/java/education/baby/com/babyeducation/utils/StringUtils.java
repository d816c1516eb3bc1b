package education.baby.com.babyeducation.utils;

import java.util.Calendar;
import java.util.Date;

/**
 * 字符串工具.
 */
public class StringUtils {

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;

    /**
     * Time relative to now for list rows: under a minute (or in the future) "刚刚", under an hour
     * "N分钟前", earlier today "N小时前", then "昨天" and "前天", and any older day as yyyy-MM-dd.
     */
    public static String friendly_time(Date time) {
        long now = System.currentTimeMillis();
        long diff = now - time.getTime();
        if (diff < MINUTE) {
            return "刚刚";
        }
        if (diff < HOUR) {
            return (diff / MINUTE) + "分钟前";
        }
        int days = daysBetween(time, new Date(now));
        if (days == 0) {
            return (diff / HOUR) + "小时前";
        } else if (days == 1) {
            return "昨天";
        } else if (days == 2) {
            return "前天";
        }
        return DateUtil.DateToString(time, DateStyle.YYYY_MM_DD);
    }

    /**
     * Number of calendar days from the day of start to the day of end, counted up to 3 only.
     */
    private static int daysBetween(Date start, Date end) {
        Calendar from = startOfDay(start);
        Calendar to = startOfDay(end);
        int days = 0;
        while (from.before(to) && days < 3) {
            from.add(Calendar.DAY_OF_YEAR, 1);
            days++;
        }
        return days;
    }

    private static Calendar startOfDay(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }
}
