/*
 * Date and time helpers built on SimpleDateFormat and Calendar. They convert between "yyyy-MM-dd
 * HH:mm:ss" strings and epoch milliseconds, word an elapsed time in its largest unit, and count
 * whole calendar days. getDaysSinceToday chains getToday, parseDate and daysBetween to count the
 * days from the stored first-install date to today. Each call builds its own formatter, so no
 * formatter is shared between threads.
 */
package app.adapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class Counter {

    public static Long parseDateTime(String arg) {
        // Stays -1 when parsing fails for any reason, so callers must treat -1 as "no value" and
        // not as a real time.
        Long lValue = -1L;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date dateArg = format.parse(arg);
            long longArg = dateArg.getTime();
            lValue = longArg;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return lValue;
    }

    public static String timeAgo(long time) {
        StringBuffer sb = new StringBuffer();
        long pastTime = System.currentTimeMillis() - time;
        // Worked example for a time 90,000 ms ago: second is 90, and mis is ceil(1500 / 1000f) =
        // 2. hour and day are ceilings of small fractions, so both are 1. The day and hour tests
        // fail, the minute test passes, and the result is "2 Minute Front".
        long second = (long) Math.ceil(pastTime / 1000);
        long mis = (long) Math.ceil(pastTime / 60 / 1000f);
        long hour = (long) Math.ceil(pastTime / 60 / 60 / 1000f);
        long day = (long) Math.ceil(pastTime / 24 / 60 / 60 / 1000f);
        // 先判断“天”
        if (day - 1 > 0) {
            sb.append(day + " Day");
        } else if (hour - 1 > 0) {
            if (hour >= 24) {
                sb.append("1 Day");
            } else {
                sb.append(hour + " Hour");
            }
        } else if (mis - 1 > 0) {
            // A full 60 is shown as "1" of the next larger unit.
            if (mis == 60) {
                sb.append("1 Hour");
            } else {
                sb.append(mis + " Minute");
            }
        } else if (second - 1 > 0) {
            if (second == 60) {
                sb.append("1 Minute");
            } else {
                sb.append(second + " Second");
            }
        } else {
            // Elapsed times of at most one second, and times in the future, give "Just". It is the
            // only result without the " Front" suffix.
            sb.append("Just");
        }
        if (!sb.toString().equals("Just")) {
            sb.append(" Front");
        }
        return sb.toString();
    }

    //默认格式：yyyy-MM-dd HH:mm:ss
    public static String formatDateTime(Long arg) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date(arg);
        return format.format(date);
    }

    public static String getDateAfterDays(int n) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date); //输入类型为Date类型
        // Calendar is lenient by default, so a day past the end of the month rolls over: 30
        // January plus 5 gives 4 February. A negative n goes back in time.
        calendar.set(Calendar.DATE, calendar.get(Calendar.DATE) + n);//当前日期加上n天
        Date parse = null;
        try {
            parse = format.parse(format.format(calendar.getTime()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return format.format(parse);
    }

    public static int getDaysSinceToday() {
        int day = 0;
        String firstInstallTime = AppPreferences.getFirstInstallTime();
        String today = getToday();
        try {
            Date firstInstallTimeDate = parseDate(firstInstallTime, "yyyy-MM-dd");
            Date todayDate = parseDate(today, "yyyy-MM-dd");
            day = daysBetween(firstInstallTimeDate, todayDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // A first-install date later than today gives a negative span, which is clamped to 0. A
        // parse failure also leaves 0.
        if (day < 0)
            day = 0;
        return day;
    }

    public static String getToday() {
        Calendar calendar = Calendar.getInstance();
        // Locale.US keeps the digits ASCII, so the string parses back with the same pattern.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        return dateFormat.format(calendar.getTime());
    }

    public static Date parseDate(String strDate, String format) throws ParseException {
        SimpleDateFormat dateFormat = new SimpleDateFormat(format, Locale.US);
        return dateFormat.parse(strDate);
    }

    /**
     * Both dates are cut back to local midnight so times of day don't count. One day is 86,400,000
     * ms, which fits in an int; the span is rounded, so a daylight-saving hour doesn't cost a day.
     */
    public static int daysBetween(Date smdate, Date bdate) throws ParseException {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        smdate = sdf.parse(sdf.format(smdate));
        bdate = sdf.parse(sdf.format(bdate));
        Calendar cal = Calendar.getInstance();
        cal.setTime(smdate);
        long time1 = cal.getTimeInMillis();
        cal.setTime(bdate);
        long time2 = cal.getTimeInMillis();
        long between_days = Math.round((time2 - time1) / (1000.0 * 3600 * 24));

        // A span outside the int range makes parseInt throw NumberFormatException.
        return Integer.parseInt(String.valueOf(between_days));
    }
}
