package com.lanmetro.common.library.login;

/**
 * Which cloud account (qid) and cloud device name a cloud request is for, and the saved server
 * it serves (empty when none).
 */
public class QCL_CloudInfo {
    private final String serverUniqueID;
    private final String qid;
    private final String deviceName;

    public QCL_CloudInfo(String serverUniqueID, String qid, String deviceName) {
        this.serverUniqueID = serverUniqueID != null ? serverUniqueID : "";
        this.qid = qid != null ? qid : "";
        this.deviceName = deviceName != null ? deviceName : "";
    }

    public String getServerUniqueID() {
        return serverUniqueID;
    }

    public String getQid() {
        return qid;
    }

    public String getDeviceName() {
        return deviceName;
    }
}
