/*
 * Builds the {start, end} text pairs the screens filter by: for today, the current week, month and
 * year, and for the period before or after a shown bound. Every result goes through from and
 * range. from takes a midnight start, adds one period and steps back a day to reach the last day.
 * range then writes both days with the fixed start and end times. The preference reads, today and
 * periodStart only choose the start, and shift moves it by whole periods. Bounds are read by
 * parse, which looks at the first ten characters only, so both stored forms work.
 */
package util;

import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Period ranges as {start, end}, "yyyy-MM-dd 00:00:00" to "yyyy-MM-dd 23:59:59". The current
 * week, month and year start where the user's settings say ("firstDayOfWeek", "firstDayOfMonth",
 * the financial year's "firstDate"). Previous and next take a bound of the shown range: an end
 * bound (23:59:59) stands for the period that ends there, any other date for the period that
 * starts there.
 */
public final class DateRangeUtil {

    private static final String DAY = "yyyy-MM-dd";

    private DateRangeUtil() {
    }

    private static String[] range(Calendar start, Calendar end) {
        // Locale.US keeps the written and parsed text in the same form whatever the device's
        // locale, so the strings compare and parse back as written.
        SimpleDateFormat day = new SimpleDateFormat(DAY, Locale.US);
        return new String[]{day.format(start.getTime()) + " 00:00:00", day.format(end.getTime()) + " 23:59:59"};
    }

    private static Calendar today() {
        // Midnight in the default time zone, so added days, weeks or months land on day starts and
        // after() in yearlyRange compares whole days.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    /** The range from start that lasts amount of field (one day, week, month or year). */
    private static String[] from(Calendar start, int field, int amount) {
        // A clone, so the caller's start stays as given. Example: start 2025-01-10 with MONTH and
        // 1 gives 2025-02-10, less a day 2025-02-09, so the range is 2025-01-10 00:00:00 to
        // 2025-02-09 23:59:59.
        Calendar end = (Calendar) start.clone();
        end.add(field, amount);
        end.add(Calendar.DAY_OF_MONTH, -1);
        return range(start, end);
    }

    public static String[] dailyRange() {
        Calendar today = today();
        return range(today, today);
    }

    public static String[] weeklyRange(Context context) {
        int firstDay = context.getSharedPreferences("firstDayOfWeek", Context.MODE_PRIVATE)
                .getInt("firstDayOfWeek", Calendar.getInstance().getFirstDayOfWeek());
        Calendar start = today();
        // Steps back one day at a time, at most six steps for a setting from Calendar.SUNDAY to
        // Calendar.SATURDAY. On a Wednesday with Monday set, two steps reach Monday; on the first
        // day itself today is the start.
        while (start.get(Calendar.DAY_OF_WEEK) != firstDay) {
            start.add(Calendar.DAY_OF_MONTH, -1);
        }
        return from(start, Calendar.DAY_OF_MONTH, 7);
    }

    public static String[] monthlyRange(Context context) {
        int firstDay = context.getSharedPreferences("firstDayOfMonth", Context.MODE_PRIVATE)
                .getInt("firstDayOfMonth", 1);
        Calendar start = today();
        // The first day is clamped to the month's length, so 31 means the 28th in a 28-day
        // February. Before that day the period began last month: with 10 set on 2025-03-05 the
        // start moves to February and becomes 2025-02-10, giving 2025-02-10 to 2025-03-09.
        if (start.get(Calendar.DAY_OF_MONTH) < Math.min(firstDay, start.getActualMaximum(Calendar.DAY_OF_MONTH))) {
            start.add(Calendar.MONTH, -1);
        }
        start.set(Calendar.DAY_OF_MONTH, Math.min(firstDay, start.getActualMaximum(Calendar.DAY_OF_MONTH)));
        return from(start, Calendar.MONTH, 1);
    }

    public static String[] yearlyRange(Context context) {
        String firstDate = context.getSharedPreferences("financialYear", Context.MODE_PRIVATE)
                .getString("firstDate", "");
        Calendar today = today();
        Calendar start = today();
        start.set(Calendar.DAY_OF_YEAR, 1);
        // An empty or unreadable firstDate leaves the calendar year, January 1 to December 31.
        Date first = parse(firstDate);
        if (first != null) {
            Calendar chosen = Calendar.getInstance();
            chosen.setTime(first);
            start.set(Calendar.MONTH, chosen.get(Calendar.MONTH));
            start.set(Calendar.DAY_OF_MONTH, chosen.get(Calendar.DAY_OF_MONTH));
            // A start still ahead of today belongs to last year's period. With 2020-04-01 set on
            // 2025-02-10, the start 2025-04-01 becomes 2024-04-01, giving 2024-04-01 to
            // 2025-03-31. On April 1 itself the start is not after today and stays.
            if (start.after(today)) {
                start.add(Calendar.YEAR, -1);
            }
        }
        return from(start, Calendar.YEAR, 1);
    }

    private static Date parse(String date) {
        if (date == null || date.trim().length() < 10) {
            return null;
        }
        try {
            return new SimpleDateFormat(DAY, Locale.US).parse(date.trim().substring(0, 10));
        } catch (ParseException e) {
            return null;
        }
    }

    /** The start of the period of one field unit that bound belongs to. */
    private static Calendar periodStart(String bound, int field) {
        Calendar start = Calendar.getInstance();
        Date day = parse(bound);
        // A null or unreadable bound falls back to today.
        start.setTime(day != null ? day : today().getTime());
        // An end bound becomes its own period's start: one day on gives the next period's start,
        // and one unit back gives this one's. Example: 2025-03-31 23:59:59 with MONTH goes to
        // 2025-04-01, then to 2025-03-01.
        if (bound != null && bound.trim().endsWith("23:59:59")) {
            start.add(Calendar.DAY_OF_MONTH, 1);
            start.add(field, -1);
        }
        return start;
    }

    private static String[] shift(String bound, int field, int step) {
        Calendar start = periodStart(bound, field);
        // WEEK_OF_YEAR moves seven days; MONTH and YEAR keep the day of month, clamped to a
        // shorter month's last day.
        start.add(field, step);
        return from(start, field, 1);
    }

    public static String[] previousDay(String bound) {
        return shift(bound, Calendar.DAY_OF_MONTH, -1);
    }

    public static String[] nextDay(String bound) {
        return shift(bound, Calendar.DAY_OF_MONTH, 1);
    }

    public static String[] previousWeek(String bound) {
        return shift(bound, Calendar.WEEK_OF_YEAR, -1);
    }

    public static String[] nextWeek(String bound) {
        return shift(bound, Calendar.WEEK_OF_YEAR, 1);
    }

    public static String[] previousMonth(String bound) {
        return shift(bound, Calendar.MONTH, -1);
    }

    public static String[] nextMonth(String bound) {
        return shift(bound, Calendar.MONTH, 1);
    }

    public static String[] previousYear(String bound) {
        return shift(bound, Calendar.YEAR, -1);
    }

    public static String[] nextYear(String bound) {
        return shift(bound, Calendar.YEAR, 1);
    }

    public static String[] prevDay(String bound) {
        return previousDay(bound);
    }

    public static String[] prevWeek(String bound) {
        return previousWeek(bound);
    }

    public static String[] prevMonth(String bound) {
        return previousMonth(bound);
    }

    public static String[] prevYear(String bound) {
        return previousYear(bound);
    }

    public static String[] previousDayRange(String bound) {
        return previousDay(bound);
    }

    public static String[] nextDayRange(String bound) {
        return nextDay(bound);
    }

    public static String[] previousWeekRange(String bound) {
        return previousWeek(bound);
    }

    public static String[] nextWeekRange(String bound) {
        return nextWeek(bound);
    }

    public static String[] previousMonthRange(String bound) {
        return previousMonth(bound);
    }

    public static String[] nextMonthRange(String bound) {
        return nextMonth(bound);
    }

    public static String[] previousYearRange(String bound) {
        return previousYear(bound);
    }

    public static String[] nextYearRange(String bound) {
        return nextYear(bound);
    }

    /** The default shown period: the current month. */
    public static String[] defaultRange(Context context) {
        return monthlyRange(context);
    }

    public static String[] calendarInterval(Context context) {
        return monthlyRange(context);
    }
}
