package util;

import android.content.Context;

import java.text.NumberFormat;
import java.util.Currency;
import java.util.Locale;

/**
 * Formats amounts by the user's settings: "currencyFormat" 0 (the default) writes a plain number
 * such as 1234.5, 1 writes it grouped with the currency's fraction digits, such as 1,234.50. The
 * currency is the one of the chosen language in the device's country.
 */
public final class AmountFormatter {

    private AmountFormatter() {
    }

    /** The locale whose currency amounts use: the language in the device's country. */
    public static Locale forLanguage(Context context, String language) {
        return new Locale(language, Locale.getDefault().getCountry());
    }

    /** Fraction digits of the user's currency (2 when the locale has none). */
    public static int getDecimalPlaces(Context context) {
        String language = context.getSharedPreferences("language", Context.MODE_PRIVATE)
                .getString("language", Locale.getDefault().getLanguage());
        int digits;
        try {
            digits = Currency.getInstance(forLanguage(context, language)).getDefaultFractionDigits();
        } catch (IllegalArgumentException e) {
            digits = Currency.getInstance(Locale.US).getDefaultFractionDigits();
        }
        // Indonesian ("in") and Vietnamese keep at most 2, as in the currency-format setting.
        String deviceLanguage = Locale.getDefault().getLanguage();
        if ((deviceLanguage.equals("in") || deviceLanguage.equals("vi")) && digits > 2) {
            digits = 2;
        }
        return Math.max(digits, 0);
    }

    public static int decimalPlaces(Context context) {
        return getDecimalPlaces(context);
    }

    public static String formatAmount(double amount, Context context) {
        int digits = getDecimalPlaces(context);
        int currencyFormat = context.getSharedPreferences("currencyFormat", Context.MODE_PRIVATE)
                .getInt("currencyFormat", 0);
        NumberFormat numberFormat = NumberFormat.getInstance();
        numberFormat.setMaximumFractionDigits(digits);
        if (currencyFormat == 1) {
            numberFormat.setMinimumFractionDigits(digits);
        } else {
            numberFormat.setGroupingUsed(false);
        }
        return numberFormat.format(amount);
    }

    /** A count (no fraction digits). */
    public static String formatAmount(int count, Context context) {
        return NumberFormat.getIntegerInstance().format(count);
    }

    public static String format(double amount, Context context) {
        return formatAmount(amount, context);
    }

    public static String formatCurrency(double amount, Context context) {
        return formatAmount(amount, context);
    }

    public static String formatRate(double amount, Context context) {
        return formatAmount(amount, context);
    }

    public static String formatDenomination(double amount, Context context) {
        return formatAmount(amount, context);
    }

    /** For an input field: never grouped, so it parses back as typed. */
    public static String formatAmountPlain(double amount, Context context) {
        NumberFormat numberFormat = NumberFormat.getInstance();
        numberFormat.setMaximumFractionDigits(getDecimalPlaces(context));
        numberFormat.setGroupingUsed(false);
        return numberFormat.format(amount);
    }
}
