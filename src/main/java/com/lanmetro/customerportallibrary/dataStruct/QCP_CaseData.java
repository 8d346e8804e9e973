/*
 * Holds the values that describe one support case as mutable String fields: who reports it, the
 * app and device it comes from, the NAS and its firmware, the issue, and identifiers for the case,
 * a reply record and an uploaded file. There is no logic or validation. Each setter stores its
 * argument as given, and each getter returns the last stored value, or null when it was never set.
 */
package com.lanmetro.customerportallibrary.dataStruct;

public class QCP_CaseData {
    /**
     * Every field starts as null and this class requires none of them, so any caller that builds a
     * case decides which values must be present before it is used.
     */
    private String email;
    private String desception;
    private String appName;
    private String appNameVersion;
    private String deviceInfo;
    private String deviceOsVersion;
    private String firmwareVersion;
    private String nasModel;
    private String nasDisplay;
    private String lastName;
    private String issueType;
    private String qpkgVersion;
    private String issueSubject;
    private String displayName;
    private String qid;
    private String caseId;
    private String replyRecordId;
    private String uploadedFileUrl;
    private String productModel;

    /**
     * Contact id, country and timezone sit apart from the device and issue fields, but they follow
     * the same plain get/set pattern with no checks.
     */
    private String contactId;
    private String country;
    private String timezone;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getDesception() {
        return desception;
    }

    public void setDesception(String desception) {
        this.desception = desception;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppNameVersion() {
        return appNameVersion;
    }

    public void setAppNameVersion(String appNameVersion) {
        this.appNameVersion = appNameVersion;
    }

    public String getDeviceInfo() {
        return deviceInfo;
    }

    public void setDeviceInfo(String deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public String getDeviceOsVersion() {
        return deviceOsVersion;
    }

    public void setDeviceOsVersion(String deviceOsVersion) {
        this.deviceOsVersion = deviceOsVersion;
    }

    public String getFirmwareVersion() {
        return firmwareVersion;
    }

    public void setFirmwareVersion(String firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
    }

    public String getNasModel() {
        return nasModel;
    }

    public void setNasModel(String nasModel) {
        this.nasModel = nasModel;
    }

    public String getNasDisplay() {
        return nasDisplay;
    }

    public void setNasDisplay(String nasDisplay) {
        this.nasDisplay = nasDisplay;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getIssueType() {
        return issueType;
    }

    public void setIssueType(String issueType) {
        this.issueType = issueType;
    }

    /**
     * Reads the qpkgVersion field, so a value stored through setQpkgVersion is read back under
     * this getter name; there is no getQpkgVersion.
     */
    public String getQpkgNameVersion() {
        return qpkgVersion;
    }

    public void setQpkgVersion(String qpkgVersion) {
        this.qpkgVersion = qpkgVersion;
    }

    public String getIssueSubject() {
        return issueSubject;
    }

    public void setIssueSubject(String issueSubject) {
        this.issueSubject = issueSubject;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getQid() {
        return qid;
    }

    public void setQid(String qid) {
        this.qid = qid;
    }

    /**
     * The case, reply record and uploaded file identifiers are kept as plain strings, and no
     * format or link between them is checked here.
     */
    public String getCaseId() {
        return caseId;
    }

    public void setCaseId(String caseId) {
        this.caseId = caseId;
    }

    public String getReplyRecordId() {
        return replyRecordId;
    }

    public void setReplyRecordId(String replyRecordId) {
        this.replyRecordId = replyRecordId;
    }

    public String getUploadedFileUrl() {
        return uploadedFileUrl;
    }

    public void setUploadedFileUrl(String uploadedFileUrl) {
        this.uploadedFileUrl = uploadedFileUrl;
    }

    public String getContactId() {
        return contactId;
    }

    public void setContactId(String contactId) {
        this.contactId = contactId;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getTimezone() {
        return timezone;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    /**
     * productModel is declared with the other fields, but its accessors come last. It is
     * independent of nasModel, so setting one leaves the other unchanged.
     */
    public String getProductModel() {
        return productModel;
    }

    public void setProductModel(String productModel) {
        this.productModel = productModel;
    }
}
