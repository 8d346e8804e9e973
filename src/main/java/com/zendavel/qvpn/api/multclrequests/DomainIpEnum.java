/*
 * Two-value enum labelling an endpoint string as a domain name or an IP address.
 */
package com.zendavel.qvpn.api.multclrequests;

public enum DomainIpEnum {
    DOMAIN,IP;
}
