package com.zendavel.qvpn.notification;

/**
 * The connection states the status notification shows. A retrying connection shows CONNECTING.
 */
public enum QthConnectionStatus {
    CONNECTING,
    CONNECTED,
    DISCONNECTING,
    DISCONNECTED
}
