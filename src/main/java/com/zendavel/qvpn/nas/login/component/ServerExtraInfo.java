/*
 * Holds a server identifier and three integer policy values with plain getters and setters. The
 * defaults differ per policy: copymovePolicy starts at 999, uploadPolicy at 1 and downloadPolicy
 * at 0. The setters store any int without checks.
 */
package com.zendavel.qvpn.nas.login.component;

public class ServerExtraInfo {
    private String serverUniqueId = "";
    private int copymovePolicy = 999;
    private int uploadPolicy = 1;
    private int downloadPolicy = 0;

    public String getServerUniqueId() {
        return serverUniqueId;
    }

    public void setServerUniqueId(String serverUniqueId) {
        this.serverUniqueId = serverUniqueId;
    }

    public int getCopymovePolicy() {
        return copymovePolicy;
    }

    public void setCopymovePolicy(int copymovePolicy) {
        this.copymovePolicy = copymovePolicy;
    }

    public int getUploadPolicy() {
        return uploadPolicy;
    }

    public void setUploadPolicy(int uploadPolicy) {
        this.uploadPolicy = uploadPolicy;
    }

    public int getDownloadPolicy() {
        return downloadPolicy;
    }

    public void setDownloadPolicy(int downloadPolicy) {
        this.downloadPolicy = downloadPolicy;
    }
}
