/*
 * Holds one connection-log entry for the logs list. ConnLogsDataResToViewDataConverter fills every
 * field from a stored row, and BaseRecyclerAdapter renders it through the
 * ConnectionLogsViewManager that the activity registers for this class. It has no behavior beyond
 * its getters and setters.
 */
package com.zendavel.qvpn.connection_logs;

public class ConnectionLogModel {

    /**
     * Copied from the row's time of connection.
     */
    private long mTime;
    private String mStatus;
    private String mServer;
    /**
     * Kept as text, as the stored row supplies it.
     */
    private String mPort;
    private String mIpAddr;
    private int mNasEntryId;
    private int mType;
    private String mNasName;
    private int mSessionId;
    /**
     * Copied from the row's debug log id; mLogParams and mLogResId likewise come from the row's
     * debug log params and debug log resource id.
     */
    private int mLogId;
    private String mLogParams;
    private int mLogResId;

    public long getTime() {
        return mTime;
    }

    public void setTime(long time) {
        mTime = time;
    }

    public String getStatus() {
        return mStatus;
    }

    public void setStatus(String status) {
        mStatus = status;
    }

    public String getServer() {
        return mServer;
    }

    public void setServer(String server) {
        mServer = server;
    }

    public String getPort() {
        return mPort;
    }

    public void setPort(String port) {
        mPort = port;
    }

    public String getIpAddr() {
        return mIpAddr;
    }

    public void setIpAddr(String ipAddr) {
        mIpAddr = ipAddr;
    }

    public int getNasEntryId() {
        return mNasEntryId;
    }

    public void setNasEntryId(int nasEntryId) {
        mNasEntryId = nasEntryId;
    }

    public int getType() {
        return mType;
    }

    public void setType(int type) {
        mType = type;
    }

    public String getNasName() {
        return mNasName;
    }

    public void setNasName(String nasName) {
        mNasName = nasName;
    }

    public int getSessionId() {
        return mSessionId;
    }

    public void setSessionId(int sessionId) {
        mSessionId = sessionId;
    }

    public int getLogId() {
        return mLogId;
    }

    public void setLogId(int logId) {
        mLogId = logId;
    }

    public String getLogParams() {
        return mLogParams;
    }

    public void setLogParams(String logParams) {
        mLogParams = logParams;
    }

    public int getLogResId() {
        return mLogResId;
    }

    public void setLogResId(int logResId) {
        mLogResId = logResId;
    }
}
