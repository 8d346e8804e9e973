/*
 * Pairs a cuid string with a mac0 string through plain getters and setters; both start as empty
 * text.
 */
package com.zendavel.qvpn.nas.login.component;

public class CuidInfo {
    private String cuid = "";
    private String mac0 = "";

    public String getCuid() {
        return cuid;
    }

    public void setCuid(String cuid) {
        this.cuid = cuid;
    }

    public String getMac0() {
        return mac0;
    }

    public void setMac0(String mac0) {
        this.mac0 = mac0;
    }
}
