package util;

import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The app's date labels. Dates are stored as "yyyy-MM-dd" or "yyyy-MM-dd HH:mm:ss"; a label shows
 * the day in the user's "date_Format" (0 dd MMM yyyy, 1 dd MM yyyy, 2 dd MM yy, 3 MM dd yyyy,
 * 4 MMM dd yyyy, 5 yyyy MMM dd; zh, ja and ko default to 5, the others to 0).
 */
public final class BindingAdapters {

    private static final String[] DATE_PATTERNS = {"dd MMM yyyy", "dd MM yyyy", "dd MM yy",
            "MM dd yyyy", "MMM dd yyyy", "yyyy MMM dd"};

    private BindingAdapters() {
    }

    private static String datePattern(Context context) {
        String language = context.getSharedPreferences("language", Context.MODE_PRIVATE)
                .getString("language", Locale.getDefault().getLanguage());
        int defaultType = (language.equals("zh") || language.equals("ja") || language.equals("ko")) ? 5 : 0;
        int type = context.getSharedPreferences("dateFormat", Context.MODE_PRIVATE).getInt("date_Format", defaultType);
        return type >= 0 && type < DATE_PATTERNS.length ? DATE_PATTERNS[type] : DATE_PATTERNS[0];
    }

    /** The label of a stored date; text that is not a date is returned as it is. */
    public static String formatDate(Context context, String date) {
        if (date == null || date.trim().length() < 10) {
            return date;
        }
        try {
            Date day = new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date.trim().substring(0, 10));
            return new SimpleDateFormat(datePattern(context), Locale.getDefault()).format(day);
        } catch (ParseException e) {
            return date;
        }
    }

    /** The label of the day of a time in milliseconds. */
    public static String formatDate(Context context, long timestamp) {
        return new SimpleDateFormat(datePattern(context), Locale.getDefault()).format(new Date(timestamp));
    }

    public static String formatTimestamp(Context context, long timestamp) {
        return formatDate(context, timestamp);
    }

    public static String formatDisplayDate(Context context, String date) {
        return formatDate(context, date);
    }

    public static String localize(Context context, String date) {
        return formatDate(context, date);
    }

    public static String formatBackupName(Context context, String date) {
        return formatDate(context, date);
    }

    /** The time of day in the user's "timeFormat" ("12 hour" or 24 hour). */
    public static String formatTime(Context context, long timestamp) {
        String timeFormat = context.getSharedPreferences("timeFormat", Context.MODE_PRIVATE)
                .getString("timeFormat", "12 hour");
        String pattern = timeFormat.equals("12 hour") ? "hh:mm a" : "HH:mm";
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(timestamp));
    }
}
