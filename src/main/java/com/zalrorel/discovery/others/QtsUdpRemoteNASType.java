/*
 * Three constants naming device kinds, with an explicit unknown case.
 */
package com.zalrorel.discovery.others;

public enum QtsUdpRemoteNASType {
    QTS_UDP_NAS_TYPE_UNKNOWN,
    QTS_UDP_NAS_TYPE_NAS,
    QTS_UDP_NAS_TYPE_QGENIE;

}
