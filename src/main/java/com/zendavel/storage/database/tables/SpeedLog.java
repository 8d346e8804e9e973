/*
 * Realm-persisted speed measurement tied to one NAS: its name, address, country and VPN type, two
 * timestamps, average receive and transmit speeds, and a link to a QuadrantLog. The accessors are
 * plain, with no validation or derived values. ColumnNames holds the field names used in Realm
 * queries, including dotted paths into the linked QuadrantLog.
 */
package com.zendavel.storage.database.tables;

import io.realm.RealmObject;

public class SpeedLog extends RealmObject {
    /**
     * Returned by toString when nasName is null, so a log without a NAS name is displayed as this
     * marker instead of as null.
     */
    public static final String NAS_ENTRY_NAME_FOR_ALL = "#$NAS_ENTRY_NAME_FOR_ALL$#";
    private int nasEntryId;
    private long quadrantId;
    private String nasName;
    private String ipAddr;
    private String nasCountry;
    private int vpnType;
    private long timeStamp;
    private long timeStampOfConnection;
    private float rxAvgSpeed;
    private float txAvgSpeed;
    /**
     * Linked QuadrantLog; quadrantId is stored separately as a plain number, and neither setter
     * updates the other, so callers keep the two in step.
     */
    private QuadrantLog quadrant;

    public SpeedLog() {
    }

    public int getNasEntryId() {
        return nasEntryId;
    }

    public String getNasName() {
        return nasName;
    }

    public String getIpAddr() {
        return ipAddr;
    }

    public String getNasCountry() {
        return nasCountry;
    }

    public int getVpnType() {
        return vpnType;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public long getTimeStampOfConnection() {
        return timeStampOfConnection;
    }

    public float getRxAvgSpeed() {
        return rxAvgSpeed;
    }

    public float getTxAvgSpeed() {
        return txAvgSpeed;
    }

    public void setNasEntryId(int nasEntryId) {
        this.nasEntryId = nasEntryId;
    }

    public void setNasName(String nasName) {
        this.nasName = nasName;
    }

    public void setIpAddr(String ipAddr) {
        this.ipAddr = ipAddr;
    }

    public void setNasCountry(String nasCountry) {
        this.nasCountry = nasCountry;
    }

    public void setVpnType(int vpnType) {
        this.vpnType = vpnType;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setTimeStampOfConnection(long timeStampOfConnection) {
        this.timeStampOfConnection = timeStampOfConnection;
    }

    public void setRxAvgSpeed(float rxAvgSpeed) {
        this.rxAvgSpeed = rxAvgSpeed;
    }

    public void setTxAvgSpeed(float txAvgSpeed) {
        this.txAvgSpeed = txAvgSpeed;
    }

    public QuadrantLog getQuadrant() {
        return quadrant;
    }

    public long getQuadrantId() {
        return quadrantId;
    }

    public void setQuadrantId(long quadrantId) {
        this.quadrantId = quadrantId;
    }

    public void setQuadrant(QuadrantLog quadrant) {
        this.quadrant = quadrant;
    }

    /**
     * Returns nasName, or the NAS_ENTRY_NAME_FOR_ALL marker when it is null; final, so subclasses
     * cannot change this display text.
     */
    @Override
    public final String toString() {
        if(nasName == null)
            return NAS_ENTRY_NAME_FOR_ALL;
        else
            return nasName;
    }

    /**
     * Field names as strings for Realm queries; each must match its field exactly, so renaming a
     * field means updating its constant too.
     */
    public interface ColumnNames {
        String NAS_ENTRY_ID = "nasEntryId";
        String QUADRANT_ID = "quadrantId";
        String NAS_NAME = "nasName";
        String IP_ADDR = "ipAddr";
        String NAS_COUNTRY = "nasCountry";
        String VPN_TYPE = "vpnType";
        String TIME_STAMP = "timeStamp";
        String TIME_STAMP_OF_CONNECTION = "timeStampOfConnection";
        String AVG_DOWNLOAD_SPEED = "rxAvgSpeed";
        String AVG_UPLOAD_SPEED = "txAvgSpeed";
        String QUADRANT = "quadrant";
        /**
         * Dotted link paths that Realm follows into the linked QuadrantLog; the speed paths reuse
         * the rx/tx names, so QUADRANT_DOWNLOAD_SPEED is "quadrant.rxAvgSpeed".
         */
        String QUADRANT_KEY = QUADRANT + ".quadrantKey";
        String QUADRANT_DOWNLOAD_SPEED = QUADRANT + "." + AVG_DOWNLOAD_SPEED;
        String QUADRANT_UPLOAD_SPEED = QUADRANT + "." + AVG_UPLOAD_SPEED;
    }
}
