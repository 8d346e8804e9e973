/*
 * Holds the fields of one discovered server as plain values that are read through getters. The
 * nested Builder is the only code shown here that writes them. Each Builder creates one instance
 * up front, and every setter writes straight into that instance and returns the builder for
 * chaining, so build hands back that same object rather than a copy.
 */
package com.zalrorel.discovery.udpsearch;

import java.util.ArrayList;

/**
 * A device found by QtsUdpBaseControl.searchDevice, built through Builder. The preamble holds the
 * device's MAC string, by which repeated replies are told apart; ports are -1 when absent or off.
 */
public class QtsUdpServerDeviceItem {

    /**
     * A field the builder never sets keeps its Java default: 0 for the ints, and null for the
     * strings and the list.
     */
    private String serverName;
    private String localAddress;
    private int isConfigured;
    private int adminPortNumber;
    private int adminSecurePortNumber;
    private int webPort;
    private int webSecurePort;
    /**
     * The list is stored exactly as passed in, not copied, and getMacList returns that same
     * reference, so changes made through either side show up in the item.
     */
    private ArrayList<byte[]> macList;
    private String preamble;
    private String firmwareVersion;
    private int isSecureWebEnable;
    private int isSecureAdminEnable;
    private String myqnapCloud;

    public String getServerName() { return serverName; }
    public String getLocalAddress() { return localAddress; }
    public int getIsConfigured() { return isConfigured; }
    public int getAdminPortNumber() { return adminPortNumber; }
    public int getAdminSecurePortNumber() { return adminSecurePortNumber; }
    public int getWebPort() { return webPort; }
    public int getWebSecurePort() { return webSecurePort; }
    public ArrayList<byte[]> getMacList() { return macList; }
    public String getPreamble() { return preamble; }
    public String getFirmwareVersion() { return firmwareVersion; }
    public int getIsSecureWebEnable() { return isSecureWebEnable; }
    public int getIsSecureAdminEnable() { return isSecureAdminEnable; }
    public String getMyqnapCloud() { return myqnapCloud; }

    public static class Builder {
        /**
         * This instance is created once per Builder and build only returns it. Setter calls made
         * after build therefore still change the item already handed out, and calling build twice
         * yields the same object.
         */
        private final QtsUdpServerDeviceItem item = new QtsUdpServerDeviceItem();

        public Builder setServerName(String val) { item.serverName = val; return this; }
        public Builder setLocalAddress(String val) { item.localAddress = val; return this; }
        public Builder setIsConfigured(int val) { item.isConfigured = val; return this; }
        public Builder setAdminPortNumber(int val) { item.adminPortNumber = val; return this; }
        public Builder setAdminSecurePortNumber(int val) { item.adminSecurePortNumber = val; return this; }
        public Builder setWebPort(int val) { item.webPort = val; return this; }
        public Builder setWebSecurePort(int val) { item.webSecurePort = val; return this; }
        public Builder setMacList(ArrayList<byte[]> val) { item.macList = val; return this; }
        public Builder setPreamble(String val) { item.preamble = val; return this; }
        public Builder setFirmwareVersion(String val) { item.firmwareVersion = val; return this; }
        public Builder setIsSecureWebEnable(int val) { item.isSecureWebEnable = val; return this; }
        public Builder setIsSecureAdminEnable(int val) { item.isSecureAdminEnable = val; return this; }
        public Builder setMyqnapCloud(String val) { item.myqnapCloud = val; return this; }

        public QtsUdpServerDeviceItem build() {
            return item;
        }
    }
}
