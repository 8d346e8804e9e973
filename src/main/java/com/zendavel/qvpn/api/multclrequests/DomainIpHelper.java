/*
 * Classifies an endpoint string using Android's IP address pattern.
 */
package com.zendavel.qvpn.api.multclrequests;

import android.util.Patterns;

import java.util.regex.Pattern;

public class DomainIpHelper {
    public static DomainIpEnum isDomainOrIp (String mEndpoint) {
        Pattern ipPattern = Patterns.IP_ADDRESS;
        // A full match is required, so anything else, such as an address with a port, falls to
        // DOMAIN.
        if( ipPattern.matcher( mEndpoint ).matches() ) {
            return DomainIpEnum.IP;
        }
        return DomainIpEnum.DOMAIN;
    }
}
