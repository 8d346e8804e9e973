/*
 * Holds, read-only, the address, both ports, model name and credentials of a TV box NAS found on
 * this device. All values are given once to the constructor and never change.
 */
package com.lanmetro.common.library.boxremoteserver;

/**
 * Login details of a TV box NAS (TAS) found on this device.
 */
public class QCL_BoxServerInfo {
    private final String address;
    /**
     * Ports are kept as text, as given, with no parsing or range check.
     */
    private final String port;
    private final String sslPort;
    private final String modelName;
    private final String username;
    private final String password;

    public QCL_BoxServerInfo(String address, String port, String sslPort, String modelName, String username, String password) {
        this.address = address;
        this.port = port;
        this.sslPort = sslPort;
        this.modelName = modelName;
        this.username = username;
        this.password = password;
    }

    public String getAddress() { return address; }
    public String getPort() { return port; }
    public String getSslPort() { return sslPort; }
    public String getModelName() { return modelName; }
    public String getUsername() { return username; }
    public String getPassword() { return password; }
}
