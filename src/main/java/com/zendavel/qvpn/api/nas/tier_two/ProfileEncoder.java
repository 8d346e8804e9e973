/*
 * Percent-encodes and decodes profile names with Android's Uri helpers, for use in requests and
 * replies.
 */
package com.zendavel.qvpn.api.nas.tier_two;

import android.net.Uri;

public class ProfileEncoder {

    public static String encodeProfileName(String profileName) {
        return Uri.encode(profileName);
    }

    public static String decodeProfileName(String profile) {
        return Uri.decode(profile);
    }

}
