/*
 * Enumerates three fixed tab choices: MY_QNAP_CLOUD, SAVED_PROFILES and QUWAN.
 */
package com.zendavel.qvpn.qnapcloud;

public enum HomeTab {
    MY_QNAP_CLOUD, SAVED_PROFILES, QUWAN
}
