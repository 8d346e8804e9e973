/*
 * Holds one NAS record used for login and storage: connection details, login identity, values
 * learned from the server, and bookkeeping for the current login. String fields start empty and
 * the string setters turn null into "", so readers can call string methods without null checks.
 * equals and hashCode use the unique ID, or the host for records not yet stored, so a record works
 * as a set or map key before it has an ID. The copy constructor, the setters and the Builder copy
 * the maps and lists they take in. The getters return the live collections.
 */
package com.lanmetro.common.library.datastruct;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * One saved NAS: how to reach it (host, LAN/external/cloud addresses, ports, SSL), who logs in,
 * what was learned at the last login, and the addresses already tried during the current login.
 * Flags kept as strings ("0"/"1") follow the stored server list format.
 */
public class QCL_Server implements Serializable {
    /**
     * Keeps serialized records readable. Changing this value makes previously serialized records
     * fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    private String uniqueID = "";
    private String name = "";
    private String host = "";
    private String port = "";
    private String username = "";
    private String password = "";
    /**
     * A string flag in the stored format; "0" means the password is not remembered.
     */
    private String doRememberPassword = "0";
    private String ssl = "0";
    /**
     * When filled from setLocalIPstring, the keys are positions "0", "1", ... in the order given.
     */
    private HashMap<String, String> localIP = new HashMap<String, String>();
    private String mycloudnas = "";
    private String externalIP = "";
    private ArrayList<String> ddnsList = new ArrayList<String>();
    private String loginRefresh = "";
    private boolean enableAutoUpload = false;
    private String photoAutoUploadPath = "";
    private String NASUid = "";
    private String FWversion = "";
    private String MAC0 = "";
    private int internalHttpPort = 0;
    private int internalHttpsPort = 0;
    private int externalHttpPort = 0;
    private int externalHttpsPort = 0;
    private String lastConnectAddr = "";
    private String lastConnectPort = "";
    /**
     * Addresses tried in the current login, keyed "host:port" with the host as value. It is
     * emptied by cleanAlreadyConnectList and cleanLoginRelatedList.
     */
    private HashMap<String, String> alreadyTryList = new HashMap<String, String>();
    private ArrayList<String> connectList = new ArrayList<String>();
    private int lastConnectType = -1;
    private boolean useAutoPort = true;
    /**
     * These are the ports the user typed. QCL_LoginUtil.getConnetItem uses the internal one for
     * the typed host and LAN addresses, and the external one for any other address.
     */
    private String userInputInternalPort = "";
    private String userInputExternalPort = "";
    private int hostUseInputPortMode = 0;
    private boolean sslCertificatePass = false;
    private String qtoken = "";
    private String qid = "";
    private boolean isSurroundingNas = false;
    private boolean tryDefaultPort = false;
    private long modifiedTime = 0;
    private String cuid = "";
    private String modelName = "";
    private String displayModelName = "";
    private String internalModelName = "";
    private boolean isQGenie = false;
    private boolean sameNasConfirmSuccess = false;
    /**
     * Read through isTVRemoteByAuto. QBW_NetworkUtil.needCheckNetwork skips the network check when
     * this is set.
     */
    private boolean tvRemoteServer = false;
    private boolean unknownDomainIP = true;
    private String vlinkId = "";
    private String deviceId = "";
    private int mappedLocalPort = -1;
    private int myQNAPcloudLinkVersion = 1;
    private int myQNAPcloudLinkConnectType = -99;
    private int cloudDeviceBelongType = -1;
    private String systemPort = "";
    private String systemSSLPort = "";
    private String webPort = "";
    private String webSSLPort = "";
    private String preamble = "";
    private boolean configured = false;
    private boolean secureWebEnable = false;
    private boolean secureAdminEnable = false;
    private int battery = -1;
    private boolean charging = false;
    private boolean hasSSLLoginPass = false;
    private int loginFirstPriority = 0;
    private boolean rememberLoginFirstPriority = false;
    private int duplicateHostInfoType = 0;
    private int stationType = -1;
    private boolean guestLogin = false;
    private String platform = "";

    public QCL_Server() {
    }

    /**
     * Copies every field; the address lists are copied too, so the two records change apart.
     */
    public QCL_Server(QCL_Server s) {
        // A null source leaves every field at its declared default instead of throwing.
        if (s == null) return;
        uniqueID = s.uniqueID; name = s.name; host = s.host; port = s.port;
        username = s.username; password = s.password; doRememberPassword = s.doRememberPassword; ssl = s.ssl;
        localIP = new HashMap<String, String>(s.localIP); mycloudnas = s.mycloudnas; externalIP = s.externalIP;
        ddnsList = new ArrayList<String>(s.ddnsList); loginRefresh = s.loginRefresh;
        enableAutoUpload = s.enableAutoUpload; photoAutoUploadPath = s.photoAutoUploadPath; NASUid = s.NASUid;
        FWversion = s.FWversion; MAC0 = s.MAC0;
        internalHttpPort = s.internalHttpPort; internalHttpsPort = s.internalHttpsPort;
        externalHttpPort = s.externalHttpPort; externalHttpsPort = s.externalHttpsPort;
        lastConnectAddr = s.lastConnectAddr; lastConnectPort = s.lastConnectPort;
        // The try map and connect list are copied too, so a copy's login bookkeeping does not
        // affect the source.
        alreadyTryList = new HashMap<String, String>(s.alreadyTryList); connectList = new ArrayList<String>(s.connectList);
        lastConnectType = s.lastConnectType; useAutoPort = s.useAutoPort;
        userInputInternalPort = s.userInputInternalPort; userInputExternalPort = s.userInputExternalPort;
        hostUseInputPortMode = s.hostUseInputPortMode; sslCertificatePass = s.sslCertificatePass;
        qtoken = s.qtoken; qid = s.qid; isSurroundingNas = s.isSurroundingNas; tryDefaultPort = s.tryDefaultPort;
        modifiedTime = s.modifiedTime; cuid = s.cuid; modelName = s.modelName; displayModelName = s.displayModelName;
        internalModelName = s.internalModelName; isQGenie = s.isQGenie; sameNasConfirmSuccess = s.sameNasConfirmSuccess;
        tvRemoteServer = s.tvRemoteServer; unknownDomainIP = s.unknownDomainIP; vlinkId = s.vlinkId; deviceId = s.deviceId;
        mappedLocalPort = s.mappedLocalPort; myQNAPcloudLinkVersion = s.myQNAPcloudLinkVersion;
        myQNAPcloudLinkConnectType = s.myQNAPcloudLinkConnectType; cloudDeviceBelongType = s.cloudDeviceBelongType;
        systemPort = s.systemPort; systemSSLPort = s.systemSSLPort; webPort = s.webPort; webSSLPort = s.webSSLPort;
        preamble = s.preamble; configured = s.configured; secureWebEnable = s.secureWebEnable;
        secureAdminEnable = s.secureAdminEnable; battery = s.battery; charging = s.charging;
        hasSSLLoginPass = s.hasSSLLoginPass; loginFirstPriority = s.loginFirstPriority;
        rememberLoginFirstPriority = s.rememberLoginFirstPriority; duplicateHostInfoType = s.duplicateHostInfoType;
        stationType = s.stationType; guestLogin = s.guestLogin; platform = s.platform;
    }

    /**
     * Sets the connection and last-login fields in one call. Null strings and lists are stored
     * as empty ones.
     */
    public void setServerInfo(String name, String host, String username, String password, String rememberPassword,
                              String port, String ssl, HashMap<String, String> localIP, String mycloudnas,
                              String externalIP, String ddns, String loginRefresh, boolean enableAutoUpload,
                              String photoAutoUploadPath, String NASUid, String FWversion, String MAC0,
                              int internalHttpPort, int internalHttpsPort, int externalHttpPort, int externalHttpsPort,
                              String lastConnectAddr, String lastConnectPort, HashMap<String, String> alreadyTryList,
                              ArrayList<String> connectList, int lastConnectType) {
        // The unique ID, cloud account fields, model names and the flags after lastConnectType are
        // not touched here.
        setName(name); setHost(host); setUsername(username); setPassword(password); setRememberPassword(rememberPassword);
        // The DDNS argument is one comma separated string. setDDNS splits it and drops blank
        // entries.
        setPort(port); setSSL(ssl); setLocalIP(localIP); setMycloudnas(mycloudnas); setExternalIP(externalIP); setDDNS(ddns);
        setLoginRefresh(loginRefresh); this.enableAutoUpload = enableAutoUpload; this.photoAutoUploadPath = nz(photoAutoUploadPath);
        this.NASUid = nz(NASUid); setFWversoin(FWversion); setMAC0(MAC0);
        this.internalHttpPort = internalHttpPort; this.internalHttpsPort = internalHttpsPort;
        this.externalHttpPort = externalHttpPort; this.externalHttpsPort = externalHttpsPort;
        setLastConnectAddr(lastConnectAddr); setLastConnectPort(lastConnectPort);
        // The given collections are copied, so the caller can reuse or change them afterwards.
        this.alreadyTryList = alreadyTryList != null ? new HashMap<String, String>(alreadyTryList) : new HashMap<String, String>();
        this.connectList = connectList != null ? new ArrayList<String>(connectList) : new ArrayList<String>();
        this.lastConnectType = lastConnectType;
    }

    /**
     * This is the null-to-empty mapping that keeps the string fields non-null.
     */
    private static String nz(String s) {
        return s != null ? s : "";
    }

    /**
     * Splits a comma separated list, trimming each entry and leaving out empty ones. For example
     * " a.com, ,b.org" gives [a.com, b.org]; null gives an empty list.
     */
    public ArrayList<String> converStringToStringList(String text) {
        ArrayList<String> list = new ArrayList<String>();
        if (text == null) return list;
        for (String item : text.split(",")) {
            if (!item.trim().isEmpty()) list.add(item.trim());
        }
        return list;
    }

    /**
     * The same server when both have the same unique ID; two records not stored yet (empty IDs)
     * are the same when their hosts match, ignoring case.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof QCL_Server)) return false;
        QCL_Server other = (QCL_Server) o;
        // Two unsaved records match on host regardless of case, for example "NAS.local" and
        // "nas.local". A record with ID "abc" never equals one with an empty ID, even when the
        // hosts match.
        if (uniqueID.isEmpty() && other.uniqueID.isEmpty()) return host.equalsIgnoreCase(other.host);
        return uniqueID.equals(other.uniqueID);
    }

    @Override
    public int hashCode() {
        // The hash follows equals: an unsaved record hashes its lowercased host, so hosts that
        // differ only in case hash alike.
        return uniqueID.isEmpty() ? host.toLowerCase().hashCode() : uniqueID.hashCode();
    }

    /** True when both hold the same host and myQNAPcloud name, ignoring case. */
    public boolean hasSameCloudLinkName(QCL_Server other) {
        // Both names must match. The same host under different cloud names gives false.
        return other != null && host.equalsIgnoreCase(other.host) && mycloudnas.equalsIgnoreCase(other.mycloudnas);
    }

    /** True when both MAC addresses are known and equal, ignoring case. */
    public boolean hasSameMacAddress(QCL_Server other) {
        // An empty MAC on this side gives false even when the other side is empty too.
        return other != null && !MAC0.isEmpty() && MAC0.equalsIgnoreCase(other.MAC0);
    }

    /** True unless both MAC addresses are known and differ. */
    public boolean hasEmptyOrSameMacAddress(QCL_Server other) {
        // For example, "" against "00:11:22" gives true, "aa:bb" against "AA:BB" gives true, and
        // "aa:bb" against "cc:dd" gives false.
        return other == null || MAC0.isEmpty() || other.MAC0.isEmpty() || MAC0.equalsIgnoreCase(other.MAC0);
    }

    /** Detaches the server from its cloud account device. */
    public void resetQIDInfo() {
        // This restores the declared defaults of the three cloud device fields; the token and
        // cloud-link ID stay as they are.
        qid = "";
        deviceId = "";
        cloudDeviceBelongType = -1;
    }

    /**
     * Records that host:port was tried in the current login. The list maps "host:port" to the
     * host, so a host counts as tried once any of its ports was.
     */
    public void addAlreadyTryAddress(String tryHost, String tryPort) {
        alreadyTryList.put(tryHost + ":" + tryPort, tryHost);
    }

    public boolean isAlreadyTry(String tryHost, String tryPort) {
        // Only the exact host and port pair counts here; the same host on another port does not.
        return alreadyTryList.containsKey(tryHost + ":" + tryPort);
    }

    public HashMap<String, String> getAlreadytryList() {
        // This returns the live map, so changes the caller makes alter this record's login state.
        return alreadyTryList;
    }

    public void cleanAlreadyConnectList() {
        // Only the tried addresses are cleared; the connect list is kept.
        alreadyTryList.clear();
    }

    /** Clears the tried addresses and the connect list kept for one login. */
    public void cleanLoginRelatedList() {
        alreadyTryList.clear();
        connectList.clear();
    }

    public ArrayList<String> getConnectList() {
        // This returns the live list, shared with the caller.
        return connectList;
    }

    public void updateModifiedTime() {
        // Wall-clock milliseconds, so the value moves if the device clock is changed.
        modifiedTime = System.currentTimeMillis();
    }

    public String getUniqueID() { return uniqueID; }
    public void setUniqueID(String uniqueID) { this.uniqueID = nz(uniqueID); }
    public String getName() { return name; }
    public void setName(String name) { this.name = nz(name); }
    public String getHost() { return host; }
    public void setHost(String host) { this.host = nz(host); }
    public String getPort() { return port; }
    public void setPort(String port) { this.port = nz(port); }

    /** The typed port as a number, or -1 when it is empty or not a number. */
    public int getPortInt() {
        try {
            // Surrounding spaces are trimmed: " 443 " gives 443. "", "abc" and values beyond the
            // int range such as "99999999999" all throw NumberFormatException and give -1.
            return Integer.parseInt(port.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    public String getUsername() { return username; }
    public void setUsername(String username) { this.username = nz(username); }
    public String getPassword() { return password; }
    public void setPassword(String password) { this.password = nz(password); }
    public String getDoRememberPassword() { return doRememberPassword; }
    public void setRememberPassword(String rememberPassword) { this.doRememberPassword = nz(rememberPassword); }

    /** "1" for HTTPS, "0" for HTTP. */
    public String getSSL() { return ssl; }
    public void setSSL(String ssl) { this.ssl = nz(ssl); }
    /**
     * Only the exact text "1" counts; "true" or " 1" gives false.
     */
    public boolean isSSL() { return "1".equals(ssl); }

    public HashMap<String, String> getLocalIP() { return localIP; }
    public void setLocalIP(Map<String, String> localIP) {
        // The map is copied, so the caller's map stays separate. Null clears the addresses.
        this.localIP = localIP != null ? new HashMap<String, String>(localIP) : new HashMap<String, String>();
    }

    /** Replaces the LAN addresses with a ';' separated list, keyed "0", "1", ... in order. */
    public void setLocalIPstring(String ipList) {
        // The old map is replaced, not cleared, so a map already taken from getLocalIP keeps its
        // entries.
        localIP = new HashMap<String, String>();
        if (ipList == null) return;
        for (String ip : ipList.split(";")) {
            if (!ip.trim().isEmpty()) localIP.put(String.valueOf(localIP.size()), ip.trim());
        }
    }

    public String getMycloudnas() { return mycloudnas; }
    public void setMycloudnas(String mycloudnas) { this.mycloudnas = nz(mycloudnas); }

    /** Takes the myQNAPcloud name reported by the cloud; a null or empty one keeps the current. */
    public void setMyqnapCloudFromCloud(String cloudName) {
        if (cloudName != null && !cloudName.isEmpty()) mycloudnas = cloudName;
    }

    public String getExternalIP() { return externalIP; }
    public void setExternalIP(String externalIP) { this.externalIP = nz(externalIP); }
    public ArrayList<String> getDdnsList() { return ddnsList; }
    public void setDdnsList(ArrayList<String> ddnsList) {
        // The list is copied so the caller's list stays separate; null leaves an empty list.
        this.ddnsList = ddnsList != null ? new ArrayList<String>(ddnsList) : new ArrayList<String>();
    }

    /** Replaces the DDNS names with a comma separated list. */
    public void setDDNS(String ddns) { ddnsList = converStringToStringList(ddns); }

    public String getLoginRefresh() { return loginRefresh; }
    public void setLoginRefresh(String loginRefresh) { this.loginRefresh = nz(loginRefresh); }
    public boolean isEnableAutoUpload() { return enableAutoUpload; }
    public String getPhotoAutoUploadPath() { return photoAutoUploadPath; }
    public String getNASUid() { return NASUid; }
    public String getFWversion() { return FWversion; }
    public void setFWversoin(String FWversion) { this.FWversion = nz(FWversion); }
    public String getMAC0() { return MAC0; }
    public void setMAC0(String MAC0) { this.MAC0 = nz(MAC0); }
    public int getInternalHttpPort() { return internalHttpPort; }
    public void setInternalHttpPort(int port) { internalHttpPort = port; }
    public int getInternalHttpsPort() { return internalHttpsPort; }
    public void setInternalHttpsPort(int port) { internalHttpsPort = port; }
    public int getExternalHttpPort() { return externalHttpPort; }
    public void setExternalHttpPort(int port) { externalHttpPort = port; }
    public int getExternalHttpsPort() { return externalHttpsPort; }
    public void setExternalHttpsPort(int port) { externalHttpsPort = port; }
    public String getLastConnectAddr() { return lastConnectAddr; }
    public void setLastConnectAddr(String addr) { lastConnectAddr = nz(addr); }
    public String getLastConnectPort() { return lastConnectPort; }
    public void setLastConnectPort(String port) { lastConnectPort = nz(port); }
    public int getLastConnectType() { return lastConnectType; }
    public void setLastConnectType(int type) { lastConnectType = type; }
    public boolean isUseAutoPort() { return useAutoPort; }
    public void setUseAutoPort(boolean useAutoPort) { this.useAutoPort = useAutoPort; }
    public String getUserInputInternalPort() { return userInputInternalPort; }
    public void setUserInputInternalPort(String port) { userInputInternalPort = nz(port); }
    public String getUserInputExternalPort() { return userInputExternalPort; }
    public void setUserInputExternalPort(String port) { userInputExternalPort = nz(port); }
    public int getHostUseInputPortMode() { return hostUseInputPortMode; }
    public void setHostUseInputPortMode(int mode) { hostUseInputPortMode = mode; }
    public boolean isSslCertificatePass() { return sslCertificatePass; }
    public void setSslCertificatePass(boolean pass) { sslCertificatePass = pass; }
    public String getQtoken() { return qtoken; }
    public void setQtoken(String qtoken) { this.qtoken = nz(qtoken); }
    public String getQid() { return qid; }
    public void setQid(String qid) { this.qid = nz(qid); }
    public boolean getIsSurroundingNas() { return isSurroundingNas; }
    public void setIsSurroundingNas(boolean surroundingNas) { isSurroundingNas = surroundingNas; }
    public boolean getTryDefaultPort() { return tryDefaultPort; }
    public void setTryDefaultPort(boolean tryDefaultPort) { this.tryDefaultPort = tryDefaultPort; }
    public String getCuid() { return cuid; }
    public void setCuid(String cuid) { this.cuid = nz(cuid); }
    public String getModelName() { return modelName; }
    public void setModelName(String modelName) { this.modelName = nz(modelName); }
    public String getDisplayModelName() { return displayModelName; }
    public void setDisplayModelName(String name) { displayModelName = nz(name); }
    public String getInternalModelName() { return internalModelName; }
    public void setInternalModelName(String name) { internalModelName = nz(name); }
    public boolean isQGenie() { return isQGenie; }
    public void setIsQGenie(boolean qGenie) { isQGenie = qGenie; }
    public boolean isSameNasConfirmSuccess() { return sameNasConfirmSuccess; }
    public void setSameNasConfirmSuccess(boolean success) { sameNasConfirmSuccess = success; }
    /**
     * The flag is set by setTVRemoteServer or by the Builder's setTVRemoteServer.
     */
    public boolean isTVRemoteByAuto() { return tvRemoteServer; }
    public void setTVRemoteServer(boolean tvRemote) { tvRemoteServer = tvRemote; }
    public boolean isUnknownDomainIP() { return unknownDomainIP; }
    public void setUnknownDomainIP(boolean unknown) { unknownDomainIP = unknown; }
    public String getVlinkId() { return vlinkId; }
    public void setVlinkId(String vlinkId) { this.vlinkId = nz(vlinkId); }
    public String getDeviceId() { return deviceId; }
    public void setDeviceId(String deviceId) { this.deviceId = nz(deviceId); }
    public int getMappedLocalPort() { return mappedLocalPort; }
    public void setMappedLocalPort(int port) { mappedLocalPort = port; }
    public void setMyQNAPcloudLinkVersion(int version) { myQNAPcloudLinkVersion = version; }
    public void setMyQNAPcloudLinkConnectType(int type) { myQNAPcloudLinkConnectType = type; }
    public int getCloudDeviceBelongType() { return cloudDeviceBelongType; }
    public void setCloudDeviceBelongType(int type) { cloudDeviceBelongType = type; }
    public String getSystemPort() { return systemPort; }
    public void setSystemPort(String port) { systemPort = nz(port); }
    public String getSystemSSLPort() { return systemSSLPort; }
    public void setSystemSSLPort(String port) { systemSSLPort = nz(port); }
    public boolean isConfigured() { return configured; }
    public void setBattery(int battery) { this.battery = battery; }
    public void setCharging(boolean charging) { this.charging = charging; }
    public void setHasSSLLoginPass(boolean pass) { hasSSLLoginPass = pass; }
    public int getLoginFirstPriority() { return loginFirstPriority; }
    public boolean isRememberLoginFirstPriority() { return rememberLoginFirstPriority; }
    public int getDuplicateHostInfoType() { return duplicateHostInfoType; }
    public int getStationType() { return stationType; }
    public boolean isGuestLogin() { return guestLogin; }
    public String getPlatform() { return platform; }

    /** Builds a server from discovery or box information. */
    public static class Builder {
        /**
         * The builder writes this draft directly, including fields the outer class has no setter
         * for, such as the web ports, preamble and secure flags.
         */
        private final QCL_Server s = new QCL_Server();

        public Builder setName(String v) { s.setName(v); return this; }
        public Builder setHost(String v) { s.setHost(v); return this; }
        public Builder setConfigured(boolean v) { s.configured = v; return this; }
        public Builder setPort(String v) { s.setPort(v); return this; }
        public Builder setSystemPort(String v) { s.setSystemPort(v); return this; }
        public Builder setSystemSSLPort(String v) { s.setSystemSSLPort(v); return this; }
        public Builder setWebPort(String v) { s.webPort = nz(v); return this; }
        public Builder setWebSSLPort(String v) { s.webSSLPort = nz(v); return this; }
        public Builder setUsername(String v) { s.setUsername(v); return this; }
        public Builder setPassword(String v) { s.setPassword(v); return this; }
        public Builder setDoRememberPassword(String v) { s.setRememberPassword(v); return this; }
        public Builder setModelName(String v) { s.setModelName(v); return this; }
        public Builder setInternalModelName(String v) { s.setInternalModelName(v); return this; }
        public Builder setDisplayModelName(String v) { s.setDisplayModelName(v); return this; }
        public Builder setMac0(String v) { s.setMAC0(v); return this; }
        public Builder setPreamble(String v) { s.preamble = nz(v); return this; }
        public Builder setFirmwareVersion(String v) { s.setFWversoin(v); return this; }
        public Builder setIsSecureWebEnable(boolean v) { s.secureWebEnable = v; return this; }
        public Builder setIsSecureAdminEnable(boolean v) { s.secureAdminEnable = v; return this; }
        public Builder setMycloudnas(String v) { s.setMycloudnas(v); return this; }
        public Builder setIsQGenie(boolean v) { s.setIsQGenie(v); return this; }
        public Builder setTVRemoteServer(boolean v) { s.setTVRemoteServer(v); return this; }

        /**
         * Each build returns a fresh copy of the draft, so one builder can produce several
         * independent records. Setter calls after build do not reach records already built.
         */
        public QCL_Server build() { return new QCL_Server(s); }
    }
}
