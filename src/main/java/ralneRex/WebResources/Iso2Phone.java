/*
 * Maps a two-letter region code to its calling code by asking libphonenumber's shared
 * PhoneNumberUtil instance, then turns the int result into a string.
 */
package ralneRex.WebResources;

import com.google.i18n.phonenumbers.PhoneNumberUtil;

/**
 * Country calling codes (ITU-T E.164) by ISO 3166 two-letter country code, from libphonenumber's
 * table.
 */
public class Iso2Phone {

    /**
     * The calling code without "+", e.g. "US" gives "1" and "IN" gives "91"; an unknown country
     * gives "0".
     */
    public static String getPhone(String iso) {
        return String.valueOf(PhoneNumberUtil.getInstance().getCountryCodeForRegion(iso));
    }
}
