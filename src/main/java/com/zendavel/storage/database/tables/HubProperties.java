/*
 * Realm model holding an organisation name, a device id and name, two port numbers, a psk string,
 * an isAuto flag and a link to a QuWANUser row. Its getters and setters delegate to the realmGet$
 * and realmSet$ methods of HubPropertiesRealmProxyInterface, which touch the fields on a plain
 * instance and can reach the stored row on a managed proxy. No field is a primary key, so each
 * insert adds a new row.
 */
package com.zendavel.storage.database.tables;

import io.realm.RealmObject;
import io.realm.HubPropertiesRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class HubProperties extends RealmObject
        implements HubPropertiesRealmProxyInterface {

    /**
     * Held as a link to a QuWANUser row rather than a copy of its fields; null means no linked
     * user.
     */
    private QuWANUser quWANUser;
    private String orgName;
    private String deviceId;
    private String deviceName;
    /**
     * appQvpnPort and portNum are separate int columns with their own accessors. Neither is
     * range-checked, so any int, including negatives, is stored.
     */
    private int appQvpnPort;
    private int portNum;
    private String psk;
    private boolean isAuto;

    /**
     * Proxy instances are attached to their Realm context here; plain instances start with default
     * field values of null, 0 and false.
     */
    public HubProperties() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public QuWANUser getQuWANUser() {
        return realmGet$quWANUser();
    }

    public void setQuWANUser(QuWANUser quWANUser) {
        realmSet$quWANUser(quWANUser);
    }

    public String getOrgName() {
        return realmGet$orgName();
    }

    /**
     * Calling this.realmSet$orgName lets a managed proxy's override perform the write; assigning
     * the field directly would change only the Java copy.
     */
    public void setOrgName(String orgName) {
        this.realmSet$orgName(orgName);
    }

    public String getDeviceId() {
        return realmGet$deviceId();
    }

    public void setDeviceId(String deviceId) {
        this.realmSet$deviceId(deviceId);
    }

    public String getDeviceName() {
        return realmGet$deviceName();
    }

    public void setDeviceName(String deviceName) {
        this.realmSet$deviceName(deviceName);
    }

    public int getAppQvpnPort() {
        return realmGet$appQvpnPort();
    }

    public void setAppQvpnPort(int appQvpnPort) {
        this.realmSet$appQvpnPort(appQvpnPort);
    }

    public String getPsk() {
        return realmGet$psk();
    }

    public void setPsk(String psk) {
        this.realmSet$psk(psk);
    }

    public boolean isAuto() {
        return realmGet$isAuto();
    }

    public void setAuto(boolean auto) {
        realmSet$isAuto(auto);
    }

    public int getPortNum() {
        return realmGet$portNum();
    }

    public void setPortNum(int portNum) {
        this.realmSet$portNum(portNum);
    }

    /**
     * Plain implementations used by unmanaged instances that return and store the fields directly:
     * setPortNum(8080) followed by getPortNum() gives 8080.
     */
    @Override
    public int realmGet$appQvpnPort() {
        return appQvpnPort;
    }

    @Override
    public String realmGet$deviceId() {
        return deviceId;
    }

    @Override
    public String realmGet$deviceName() {
        return deviceName;
    }

    @Override
    public boolean realmGet$isAuto() {
        return isAuto;
    }

    @Override
    public String realmGet$orgName() {
        return orgName;
    }

    @Override
    public int realmGet$portNum() {
        return portNum;
    }

    @Override
    public String realmGet$psk() {
        return psk;
    }

    @Override
    public QuWANUser realmGet$quWANUser() {
        return quWANUser;
    }

    @Override
    public void realmSet$appQvpnPort(int appQvpnPort) {
        this.appQvpnPort = appQvpnPort;
    }

    @Override
    public void realmSet$deviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    @Override
    public void realmSet$deviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    @Override
    public void realmSet$isAuto(boolean isAuto) {
        this.isAuto = isAuto;
    }

    @Override
    public void realmSet$orgName(String orgName) {
        this.orgName = orgName;
    }

    @Override
    public void realmSet$portNum(int portNum) {
        this.portNum = portNum;
    }

    @Override
    public void realmSet$psk(String psk) {
        this.psk = psk;
    }

    @Override
    public void realmSet$quWANUser(QuWANUser quWANUser) {
        this.quWANUser = quWANUser;
    }
}
