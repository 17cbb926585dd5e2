package com.welmemex.utilities;

import com.google.i18n.phonenumbers.PhoneNumberUtil;

import java.util.Locale;

/**
 * The country calling code of this computer's country, taken from the default locale through
 * libphonenumber. A locale naming no country (libphonenumber gives 0) gets Australia's 61, the
 * country the program's defaults (GST, en-AU dates) are set for.
 */
public class InternationalDiallingCode {

    private static final String FALLBACK = "61";

    private static String code = FALLBACK;

    /** Looks up the code of the default locale's country. */
    public static void initialise() {
        Log.debug("InternationalDiallingCode.initialise");
        String country = Locale.getDefault().getCountry();
        int found = PhoneNumberUtil.getInstance().getCountryCodeForRegion(country);
        code = String.valueOf(found);
        if (found == 0) {
            Log.always("InternationalDiallingCode.initialise - no calling code for country '" + country
                    + "', using " + FALLBACK);
            code = FALLBACK;
        }
    }

    /** The calling code's digits, without "+". */
    public static String getCode() {
        return code;
    }
}
