package com.lanmetro.base.wrapper.loginmanager.datastruct;

/**
 * What a quick probe of one NAS address found: the firmware version (empty when it did not
 * answer), its cuid and whether that matches the saved one, and a redirect target if any.
 */
public class QBW_QuickLoginInfo {
    private String nasFirmware = "";
    private String cuid = "";
    private int checkCuidStatus = 0;
    private String redirectIpAddress = "";
    private String redirectPort = "";

    public String getNasFirmware() { return nasFirmware; }
    public void setNasFirmware(String nasFirmware) { this.nasFirmware = nasFirmware; }
    public String getCuid() { return cuid; }
    public void setCuid(String cuid) { this.cuid = cuid; }
    public int getCheckCuidStatus() { return checkCuidStatus; }
    public void setCheckCuidStatus(int status) { checkCuidStatus = status; }
    public String getRedirectIpAddress() { return redirectIpAddress; }
    public void setRedirectIpAddress(String address) { redirectIpAddress = address; }
    public String getRedirectPort() { return redirectPort; }
    public void setRedirectPort(String port) { redirectPort = port; }
}
