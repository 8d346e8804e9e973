package com.zendavel.storage.database.tables.interfaces;

/**
 * What the login and VPN set-up need to reach one NAS, whether it is a saved entry or a request
 * being built.
 */
public interface NasMinimalInfoProvider {
    int getId();

    String getIpAddress();

    /**
     * "https" or "http".
     */
    String getProtocolAsString();

    String getPort();

    boolean getSSLCertificatePassed();

    boolean getDoRememberPassword();
}
