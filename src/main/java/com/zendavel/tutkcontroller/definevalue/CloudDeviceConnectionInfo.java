/*
 * A mutable holder that callers fill field by field. Strings start empty, ports at 0 and flags
 * false, so an unset field reads as null only if null is set explicitly.
 */
package com.zendavel.tutkcontroller.definevalue;

import java.util.ArrayList;

/**
 * How to reach one cloud device: its addresses, service ports and cloud-link id, and whether the
 * cloud-link tunnel (QUTK) is supported and to be used.
 */
public class CloudDeviceConnectionInfo {

    private String vlinkId = "";
    private String clientPublicIp = "";
    /**
     * 0 is also the unset value, so a caller cannot tell a missing port from a reported 0.
     */
    private int internalPort = 0;
    private int externalPort = 0;
    private int internalSslPort = 0;
    private int externalSslPort = 0;
    /**
     * The two flags are set independently; neither setter changes the other flag.
     */
    private boolean supportQUTK = false;
    private boolean useQUTK = false;
    /**
     * The five lists are created once and never replaced. Their getters return the live list, so
     * callers fill or clear the addresses in place and every holder of the object sees the change.
     */
    private final ArrayList<String> lanIpV4List = new ArrayList<>();
    private final ArrayList<String> lanIpV6List = new ArrayList<>();
    private final ArrayList<String> wanIpV4List = new ArrayList<>();
    private final ArrayList<String> wanIpV6List = new ArrayList<>();
    private final ArrayList<String> ddnsList = new ArrayList<>();

    public String getVlinkId() { return vlinkId; }
    public void setVlinkId(String vlinkId) { this.vlinkId = vlinkId; }
    public void setClientPublicIp(String ip) { this.clientPublicIp = ip; }
    public int getInternalPort() { return internalPort; }
    public void setInternalPort(int port) { this.internalPort = port; }
    public int getExternalPort() { return externalPort; }
    public void setExternalPort(int port) { this.externalPort = port; }
    public int getInternalSslPort() { return internalSslPort; }
    public void setInternalSslPort(int port) { this.internalSslPort = port; }
    public int getExternalSslPort() { return externalSslPort; }
    public void setExternalSslPort(int port) { this.externalSslPort = port; }
    public boolean isSupportQUTK() { return supportQUTK; }
    public void setSupportQUTK(boolean support) { this.supportQUTK = support; }
    public boolean isUseQUTK() { return useQUTK; }
    public void setUseQUTK(boolean use) { this.useQUTK = use; }
    public ArrayList<String> getLanIpV4List() { return lanIpV4List; }
    public ArrayList<String> getLanIpV6List() { return lanIpV6List; }
    public ArrayList<String> getWanIpV4List() { return wanIpV4List; }
    public ArrayList<String> getWanIpV6List() { return wanIpV6List; }
    public ArrayList<String> getDdnsList() { return ddnsList; }
}
