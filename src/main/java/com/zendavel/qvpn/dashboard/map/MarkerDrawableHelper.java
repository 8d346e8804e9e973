package com.zendavel.qvpn.dashboard.map;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.util.Locale;

/**
 * Country flags for the map markers and the lists, and the country of a VyprVPN server.
 */
public class MarkerDrawableHelper extends BaseMarkerCountryFlagHelper {

    /**
     * The flag drawable of the country, 0 when the app has none (an image view then shows nothing).
     */
    public static int getFlagFromCountryCode(Context context, String countryCode) {
        return getFlagResId(context, countryCode);
    }

    public static Drawable getCircularFlag(Context context, String countryCode) {
        return new BitmapDrawable(context.getResources(), getMapMarkerBitmap(context, countryCode));
    }

    /**
     * VyprVPN host names start with the server's country code, e.g. "us1.vpn.goldenfrog.com" or
     * "uk2.vpn.goldenfrog.com"; the United Kingdom's "uk" is ISO "GB". When the host name gives no
     * known country, the server name is matched against English country names, e.g. "Germany - Berlin"
     * gives "DE". Null when neither tells.
     */
    public static String getVyprVpnCountryCode(String hostname, String name) {
        if (hostname != null && hostname.length() >= 2) {
            String code = hostname.substring(0, 2).toUpperCase(Locale.US);
            if ("UK".equals(code)) {
                return "GB";
            }
            for (String iso : Locale.getISOCountries()) {
                if (iso.equals(code)) {
                    return code;
                }
            }
        }
        if (name != null) {
            String best = null;
            int bestLength = 0;
            for (String iso : Locale.getISOCountries()) {
                String country = new Locale("", iso).getDisplayCountry(Locale.ENGLISH);
                if (!country.isEmpty() && country.length() > bestLength
                        && name.toLowerCase(Locale.US).startsWith(country.toLowerCase(Locale.US))) {
                    best = iso;
                    bestLength = country.length();
                }
            }
            if (best != null) {
                return best;
            }
        }
        return null;
    }
}
