/*
 * A mutable holder for one listed device, filled by its callers through the setters with the
 * device's identity, tokens, cloud address, ownership, four service ports and four address lists.
 * Strings start empty and numbers at 0, so an unset value reads as "" or 0, not null. The ports
 * and LAN/WAN lists match fields of CloudDeviceConnectionInfo, which also keeps a ddns list; this
 * code copies nothing between the two.
 */
package com.zendavel.tutkcontroller.definevalue;

import java.util.ArrayList;

/**
 * One device of a cloud account's device list. belongType is 0 for the account's own devices and
 * 1 for devices shared to it; ports are 0 until the device's services name them.
 */
public class CloudDeviceInfo {

    private String qid = "";
    /**
     * Each device keeps its own token pair. The setters replace the stored values without any
     * check, and null is accepted.
     */
    private String accessToken = "";
    private String refreshToken = "";
    private String deviceId = "";
    /**
     * deviceName, modelName and displayModelName are separate fields; setting one leaves the
     * others as they were.
     */
    private String deviceName = "";
    private String modelName = "";
    private String displayModelName = "";
    private String mac0 = "";
    private String myQNAPcloudAddress = "";
    /**
     * An int rather than an enum, so values other than 0 and 1 are stored as given.
     */
    private int belongType = 0;
    /**
     * As in CloudDeviceConnectionInfo, 0 doubles as the unset value for all four ports.
     */
    private int internalPort = 0;
    private int externalPort = 0;
    private int internalSslPort = 0;
    private int externalSslPort = 0;
    /**
     * These lists are created with the object. The getters return them live, so callers add
     * addresses in place and cannot swap in another list.
     */
    private final ArrayList<String> lanIpV4List = new ArrayList<>();
    private final ArrayList<String> lanIpV6List = new ArrayList<>();
    private final ArrayList<String> wanIpV4List = new ArrayList<>();
    private final ArrayList<String> wanIpV6List = new ArrayList<>();

    public String getQid() { return qid; }
    public void setQid(String qid) { this.qid = qid; }
    public String getAccessToken() { return accessToken; }
    public void setAccessToken(String accessToken) { this.accessToken = accessToken; }
    public String getRefreshToken() { return refreshToken; }
    public void setRefreshToken(String refreshToken) { this.refreshToken = refreshToken; }
    public String getDeviceId() { return deviceId; }
    public void setDeviceId(String deviceId) { this.deviceId = deviceId; }
    public String getDeviceName() { return deviceName; }
    public void setDeviceName(String deviceName) { this.deviceName = deviceName; }
    public String getModelName() { return modelName; }
    public void setModelName(String modelName) { this.modelName = modelName; }
    public String getDisplayModelName() { return displayModelName; }
    public void setDisplayModelName(String displayModelName) { this.displayModelName = displayModelName; }
    public String getMac0() { return mac0; }
    public void setMac0(String mac0) { this.mac0 = mac0; }
    public String getMyQNAPcloudAddress() { return myQNAPcloudAddress; }
    public void setMyQNAPcloudAddress(String address) { this.myQNAPcloudAddress = address; }
    public int getBelongType() { return belongType; }
    public void setBelongType(int belongType) { this.belongType = belongType; }
    public int getInternalPort() { return internalPort; }
    public void setInternalPort(int port) { this.internalPort = port; }
    public int getExternalPort() { return externalPort; }
    public void setExternalPort(int port) { this.externalPort = port; }
    public int getInternalSslPort() { return internalSslPort; }
    public void setInternalSslPort(int port) { this.internalSslPort = port; }
    public int getExternalSslPort() { return externalSslPort; }
    public void setExternalSslPort(int port) { this.externalSslPort = port; }
    public ArrayList<String> getLanIpV4List() { return lanIpV4List; }
    public ArrayList<String> getLanIpV6List() { return lanIpV6List; }
    public ArrayList<String> getWanIpV4List() { return wanIpV4List; }
    public ArrayList<String> getWanIpV6List() { return wanIpV6List; }
}
