package com.welmemex.utilities;

import java.util.Locale;
import java.util.Map;

/**
 * The country calling code of this computer's country, taken from the default locale. Countries
 * not in the table get Australia's 61, the country the program's defaults (GST, en-AU dates) are
 * set for.
 */
public class InternationalDiallingCode {

    private static final String FALLBACK = "61";
    private static final Map<String, String> CODES = Map.of(
            "AU", "61",
            "NZ", "64",
            "GB", "44",
            "US", "1",
            "CA", "1",
            "IE", "353");

    private static String code = FALLBACK;

    /** Looks up the code of the default locale's country. */
    public static void initialise() {
        Log.debug("InternationalDiallingCode.initialise");
        String country = Locale.getDefault().getCountry();
        code = CODES.get(country);
        if (code == null) {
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
