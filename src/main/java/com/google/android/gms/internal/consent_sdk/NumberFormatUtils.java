package com.google.android.gms.internal.consent_sdk;

import java.math.RoundingMode;
import java.text.DecimalFormat;

/**
 * The app's small text-building helpers (kept under this name by the callers): date and time
 * strings are built part by part with a DecimalFormat such as "00".
 */
public final class NumberFormatUtils {

    private NumberFormatUtils() {
    }

    /** Sets the format's rounding and starts an empty builder. */
    public static StringBuilder newBuilder(DecimalFormat format, RoundingMode roundingMode) {
        format.setRoundingMode(roundingMode);
        return new StringBuilder();
    }

    /** Appends value in format, then separator. */
    public static void appendPart(double value, DecimalFormat format, StringBuilder builder, String separator) {
        builder.append(format.format(value));
        builder.append(separator);
    }

    public static void appendPart(int value, DecimalFormat format, StringBuilder builder, String separator) {
        appendPart((double) value, format, builder, separator);
    }

    /** Appends value in format, then separator (value given as an object, such as a Double). */
    public static void appendPart(DecimalFormat format, Object value, StringBuilder builder, String separator) {
        builder.append(format.format(value));
        builder.append(separator);
    }

    /** Appends the last value in format and returns the whole text. */
    public static String appendLast(double value, DecimalFormat format, StringBuilder builder) {
        builder.append(format.format(value));
        return builder.toString();
    }

    public static String appendLast(int value, DecimalFormat format, StringBuilder builder) {
        return appendLast((double) value, format, builder);
    }

    /** Appends two texts and returns the whole text. */
    public static String appendTexts(StringBuilder builder, String first, String second) {
        builder.append(first);
        builder.append(second);
        return builder.toString();
    }

    /** A builder holding the three texts. */
    public static StringBuilder builderOf(String first, String second, String third) {
        StringBuilder builder = new StringBuilder(first);
        builder.append(second);
        builder.append(third);
        return builder;
    }
}
