package country;

import android.content.Context;
import android.telephony.TelephonyManager;

import io.michaelrocks.libphonenumber.android.PhoneNumberUtil;

import java.util.Locale;

/**
 * The device's country as its calling code ("91" for India), the default of the "countryCode"
 * preference. The country comes from the mobile network, then the SIM, then the locale.
 */
public final class CountryHelper {

    private CountryHelper() {
    }

    public static String getCountryCode(Context context) {
        String region = "";
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephony != null) {
            region = telephony.getNetworkCountryIso();
            if (region == null || region.isEmpty()) {
                region = telephony.getSimCountryIso();
            }
        }
        if (region == null || region.isEmpty()) {
            region = Locale.getDefault().getCountry();
        }
        int code = PhoneNumberUtil.createInstance(context).getCountryCodeForRegion(region.toUpperCase(Locale.ROOT));
        return String.valueOf(code);
    }
}
