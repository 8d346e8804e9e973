/*
 * Holds the state of one NAS login and keeps every String field non-null. Fields start as "", and
 * the full constructor and each String setter turn null into "" through nz, so callers can join
 * values without null checks. The full constructor also puts the port into its colon form and the
 * scheme into one of two prefixes, which getPortInt and URL building rely on. The copy constructor
 * takes every field across, including the server reference.
 */
package com.lanmetro.common.library.datastruct;

/**
 * One logged-in NAS session: the sid and the address it was obtained at. getSSL() gives the
 * scheme ("http://" or "https://") and getPort() the port with its leading colon (":8080"), so
 * getSSL() + getServerHost() + getPort() is the base URL of the NAS.
 */
public class QCL_Session {
    private String serverName = "";
    private String serverHost = "";
    private String username = "";
    private String password = "";
    private boolean admin = false;
    private String sid = "";
    private String port = "";
    /**
     * Defaults to the plain scheme, so a session built with the no-argument constructor still
     * yields a usable URL prefix.
     */
    private String ssl = "http://";
    private String firmwareVersion = "";
    private String deviceIP = "";
    /**
     * The only field that can stay null: getServer returns null until setServer is called.
     */
    private QCL_Server server = null;
    private String qsyncSid = "";
    private String serverUserID = "";
    private long verifiedPeriod = 0;
    private boolean toGoBox = false;
    private int connectiveType = 0;
    private String deviceModelName = "";
    private int loginMethod = 0;
    private String qWebPort = "";
    private String qWebSSLPort = "";
    private String wfmPort = "";
    private String wfmSSLPort = "";
    private String vlinkId = "";

    public QCL_Session() {
    }

    /**
     * @param port the port number, with or without a leading colon
     * @param ssl  "1" (or "https://") for HTTPS, anything else for HTTP
     */
    public QCL_Session(String serverName, String serverHost, String username, String password, boolean admin,
                       String sid, String port, String ssl, String firmwareVersion, String deviceIP) {
        setServerName(serverName);
        setServerHost(serverHost);
        this.username = nz(username);
        this.password = nz(password);
        this.admin = admin;
        setSid(sid);
        // Adds the colon only to a non-empty bare number. "8080" becomes ":8080", ":8080" is kept,
        // null becomes "" and "" stays "".
        this.port = port == null || port.isEmpty() || port.startsWith(":") ? nz(port) : ":" + port;
        this.ssl = "1".equals(ssl) || "https://".equals(ssl) ? "https://" : "http://";
        this.firmwareVersion = nz(firmwareVersion);
        setDeviceIP(deviceIP);
    }

    /** A copy sharing the same server record. */
    public QCL_Session(QCL_Session s) {
        // A null source leaves the field defaults in place instead of throwing.
        if (s == null) return;
        // A field added to the class must also be copied here, or copies silently keep its
        // default.
        serverName = s.serverName; serverHost = s.serverHost; username = s.username; password = s.password;
        admin = s.admin; sid = s.sid; port = s.port; ssl = s.ssl; firmwareVersion = s.firmwareVersion;
        deviceIP = s.deviceIP; server = s.server; qsyncSid = s.qsyncSid; serverUserID = s.serverUserID;
        verifiedPeriod = s.verifiedPeriod; toGoBox = s.toGoBox; connectiveType = s.connectiveType;
        deviceModelName = s.deviceModelName; loginMethod = s.loginMethod; qWebPort = s.qWebPort;
        qWebSSLPort = s.qWebSSLPort; wfmPort = s.wfmPort; wfmSSLPort = s.wfmSSLPort; vlinkId = s.vlinkId;
    }

    private static String nz(String s) {
        return s != null ? s : "";
    }

    public String getPort() { return port; }

    /** The port as a number, or -1 when none is set. */
    public int getPortInt() {
        try {
            // port is never null, so startsWith is safe. ":443" parses to 443, while "" or a
            // non-numeric value throws and falls to -1.
            return Integer.parseInt(port.startsWith(":") ? port.substring(1) : port);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * Stores the colon form, so setPortInt(443) makes getPort() return ":443"; the scheme is left
     * unchanged.
     */
    public void setPortInt(int port) { this.port = ":" + port; }
    public String getSSL() { return ssl; }
    public String getServerName() { return serverName; }
    public void setServerName(String serverName) { this.serverName = nz(serverName); }
    public String getServerHost() { return serverHost; }
    public void setServerHost(String serverHost) { this.serverHost = nz(serverHost); }
    public String getUsername() { return username; }
    public String getPassword() { return password; }
    public boolean isAdmin() { return admin; }
    public void setAdmin(boolean admin) { this.admin = admin; }
    public String getSid() { return sid; }
    /**
     * setSid(null) clears the sid to "" instead of storing null.
     */
    public void setSid(String sid) { this.sid = nz(sid); }
    public String getFirmwareVersion() { return firmwareVersion; }
    public void setFirmwareVersion(String firmwareVersion) { this.firmwareVersion = nz(firmwareVersion); }
    public String getDeviceIP() { return deviceIP; }
    public void setDeviceIP(String deviceIP) { this.deviceIP = nz(deviceIP); }
    public QCL_Server getServer() { return server; }
    public void setServer(QCL_Server server) { this.server = server; }
    public String getQsyncSid() { return qsyncSid; }
    public String getServerUserID() { return serverUserID; }
    public long getVerifiedPeriod() { return verifiedPeriod; }
    public void setVerifiedPeriod(long uptimeMillis) { verifiedPeriod = uptimeMillis; }
    public boolean isToGoBox() { return toGoBox; }
    public void setIsToGoBox(boolean toGoBox) { this.toGoBox = toGoBox; }
    public void setConnectiveType(int type) { connectiveType = type; }
    public void setDeviceModelName(String name) { deviceModelName = nz(name); }
    public void setLoginMethod(int method) { loginMethod = method; }
    public void setQWebPort(String port) { qWebPort = nz(port); }
    public void setQWebSSLPort(String port) { qWebSSLPort = nz(port); }
    public void setWfmPort(String port) { wfmPort = nz(port); }
    public void setWfmSSLPort(String port) { wfmSSLPort = nz(port); }
    public void setVlinkId(String vlinkId) { this.vlinkId = nz(vlinkId); }
}
