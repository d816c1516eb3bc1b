package education.baby.com.babyeducation.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期转换工具, in the device's time zone.
 */
public class DateUtil {

    private static SimpleDateFormat getFormat(DateStyle style) {
        return new SimpleDateFormat(style.getValue(), Locale.CHINA);
    }

    /**
     * Formats date in the given style, for example YYYY_MM_DD gives "2017-03-08".
     */
    public static String DateToString(Date date, DateStyle style) {
        return getFormat(style).format(date);
    }

    /**
     * Parses text written in the given style; null when the text does not match it.
     */
    public static Date StringToDate(String date, DateStyle style) {
        if (date == null) {
            return null;
        }
        try {
            return getFormat(style).parse(date);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * Rewrites text from one style into another, for example "2017-03-08 07:45:12" from
     * YYYY_MM_DD_HH_MM_SS to HH_MM gives "07:45". Text that does not match oldStyle gives null.
     */
    public static String StringToString(String date, DateStyle oldStyle, DateStyle newStyle) {
        Date d = StringToDate(date, oldStyle);
        if (d == null) {
            return null;
        }
        return DateToString(d, newStyle);
    }

    /**
     * True when date falls on the current calendar day.
     */
    public static boolean isToday(Date date) {
        Calendar today = Calendar.getInstance();
        Calendar day = Calendar.getInstance();
        day.setTime(date);
        return today.get(Calendar.YEAR) == day.get(Calendar.YEAR)
                && today.get(Calendar.DAY_OF_YEAR) == day.get(Calendar.DAY_OF_YEAR);
    }
}
