package com.zendavel.qvpn.service.core;

/**
 * Final Helper class that encapsulates const and keys used by all
 * feature request
 */
public final class ApiInfoConstants {

    public static final String PROTOCOL_IPADDRESS_PORT = "{protocol}://{ipaddress}:{port}";
    public static final String PROTOCOL = "protocol";
    public static final String IPADDRESS = "ipaddress";
    public static final String PORT = "port";

}
