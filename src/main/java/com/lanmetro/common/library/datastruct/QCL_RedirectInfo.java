package com.lanmetro.common.library.datastruct;

/**
 * Where an HTTP request to a NAS was redirected: the HTTPS host and port.
 */
public class QCL_RedirectInfo {
    private final String redirectIp;
    private final String redirectPort;

    public QCL_RedirectInfo(String redirectIp, String redirectPort) {
        this.redirectIp = redirectIp;
        this.redirectPort = redirectPort;
    }

    public String getRedirectIp() {
        return redirectIp;
    }

    public String getRedirectPort() {
        return redirectPort;
    }
}
