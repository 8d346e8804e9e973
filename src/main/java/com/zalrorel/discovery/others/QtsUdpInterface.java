/*
 * Contract for starting and stopping a device search and classifying remote devices.
 */
package com.zalrorel.discovery.others;

public interface QtsUdpInterface {
    public boolean startSearchNAS();

    public boolean stopSearchNAS();

    public QtsUdpRemoteNASType GetRemoteNASType(QtsUdpRemoteNAS remoteNas);
}
