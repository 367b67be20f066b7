package cn.seldarix.operator.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Date conversions in the default time zone.
 */
public class DateUtils {

    private static final String FULL_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
    private static final String[] WEEK_DAYS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    /**
     * Parses the date with the given format and returns its epoch time in seconds, as text.
     */
    public static String date2TimeStamp(String date, String format) {
        return String.valueOf(parse(date, format).getTime() / 1000);
    }

    /**
     * "2017-06-01 14:30:00" becomes "06-01 周四 14:30".
     */
    public static String convertStr2ShortWithWeek(String date) {
        Date parsed = parse(date, FULL_DATE_FORMAT);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(parsed);
        String weekDay = WEEK_DAYS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
        return new SimpleDateFormat("MM-dd").format(parsed) + " " + weekDay + " "
                + new SimpleDateFormat("HH:mm").format(parsed);
    }

    private static Date parse(String date, String format) {
        try {
            return new SimpleDateFormat(format).parse(date);
        } catch (ParseException e) {
            throw new IllegalArgumentException("Unparseable date: " + date, e);
        }
    }
}
