/*
 * Holds eight String values behind plain getters and setters, with no validation or shared state:
 * an id, access and refresh tokens, email, phone, display name, user id and site. Each field
 * starts as an empty string, so a getter returns an empty string rather than null until its setter
 * runs. Setters store whatever they receive, null included.
 */
package com.lanmetro.common.library.login;

public class QCL_QidInfo {
    private String qid = "";
    private String accessToken = "";
    private String refreshToken = "";
    private String qidEmail = "";
    private String qidPhone = "";
    private String qidDisplayName = "";
    private String qidUserId = "";
    private String qidSite = "";
    public String getQid() {
        return qid;
    }

    public void setQid(String qid) {
        this.qid = qid;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public String getQidEmail() {
        return qidEmail;
    }

    public void setQidEmail(String qidEmail) {
        this.qidEmail = qidEmail;
    }

    public String getQidPhone() {
        return qidPhone;
    }

    public void setQidPhone(String qidPhone) {
        this.qidPhone = qidPhone;
    }

    public String getQidDisplayName() {
        return qidDisplayName;
    }

    public void setQidDisplayName(String qidDisplayName) {
        this.qidDisplayName = qidDisplayName;
    }

    public String getQidUserId() {
        return qidUserId;
    }

    public void setQidUserId(String qidUserId) {
        this.qidUserId = qidUserId;
    }

    /**
     * This accessor pair drops the qid prefix used by the others: getSite and setSite read and
     * write qidSite.
     */
    public String getSite() {
        return qidSite;
    }

    public void setSite(String site) {
        this.qidSite = site;
    }
}
