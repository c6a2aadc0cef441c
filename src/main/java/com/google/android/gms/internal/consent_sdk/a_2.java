package com.google.android.gms.internal.consent_sdk;

import java.math.RoundingMode;
import java.text.DecimalFormat;

/**
 * The app's small text-building helpers (kept under this name by the callers): date and time
 * strings are built part by part with a DecimalFormat such as "00".
 */
public final class a_2 {

    private a_2() {
    }

    /** Sets the format's rounding and starts an empty builder. */
    public static StringBuilder p(DecimalFormat format, RoundingMode roundingMode) {
        format.setRoundingMode(roundingMode);
        return new StringBuilder();
    }

    /** Appends value in format, then separator. */
    public static void q(double value, DecimalFormat format, StringBuilder builder, String separator) {
        builder.append(format.format(value));
        builder.append(separator);
    }

    public static void q(int value, DecimalFormat format, StringBuilder builder, String separator) {
        q((double) value, format, builder, separator);
    }

    /** Appends value in format, then separator (value given as an object, such as a Double). */
    public static void y(DecimalFormat format, Object value, StringBuilder builder, String separator) {
        builder.append(format.format(value));
        builder.append(separator);
    }

    /** Appends the last value in format and returns the whole text. */
    public static String i(double value, DecimalFormat format, StringBuilder builder) {
        builder.append(format.format(value));
        return builder.toString();
    }

    public static String i(int value, DecimalFormat format, StringBuilder builder) {
        return i((double) value, format, builder);
    }

    /** Appends two texts and returns the whole text. */
    public static String l(StringBuilder builder, String first, String second) {
        builder.append(first);
        builder.append(second);
        return builder.toString();
    }

    /** A builder holding the three texts. */
    public static StringBuilder n(String first, String second, String third) {
        StringBuilder builder = new StringBuilder(first);
        builder.append(second);
        builder.append(third);
        return builder;
    }
}
