/*
 * Holds system settings as plain fields, each with one getter and one setter, and no logic beyond
 * storing and returning values. Most int fields start at 0 and most String fields at empty text,
 * so an instance that was never filled reads as zero or empty rather than null. Setters store
 * whatever they receive without range checks. Accessor names do not always mirror the fields:
 * getVideoEnable, getVideoVersion and getFuncBits read video_enable, video_version and func_bits,
 * while the other snake_case fields keep their underscores in their accessor names.
 */
package com.zendavel.qvpn.nas.login.component;

public class SystemInfo {
    private int medialibHWTS = 0;
    private int QTranscode = 0;
    private int mmCodex = 0;
    private int hdStationSupport = 0;
    private int SSL = 0;
    private int SSLForce = 0;
    /**
     * The date is kept as three separate ints, day, year and month, each 0 until set; nothing here
     * checks that they form a valid date.
     */
    private int day = 0;
    private int year = 0;
    private int month = 0;
    private int share_link_allow_all_create = 0;
    private int recycle_bin_enable = 0;
    private int myqnapcloud_enable = 0;
    private int cloud_link_enable = 0;
    private String SMTPServer = "";
    private int rtt_support = 0;
    private String sys_version = "";
    private int share_nas_user = 0;
    /**
     * Starts at 1, not 0 like most int flags here, so an instance that was never filled reports
     * this value as 1.
     */
    private int transcode_server_status = 1;
    /**
     * Starts at -1, so an instance whose setter was never called stays distinct from one
     * explicitly set to 0 or 1.
     */
    private int show_qsync = -1;
    /**
     * Held as a String, unlike the int enable fields around it; it is empty text until set.
     */
    private String qsirch_enable = "";
    private String qsync_version = "";
    private int video_enable = 1;
    private String video_version = "";
    /**
     * A long, so it offers 64 bit positions; it starts with no bits set.
     */
    private long func_bits = 0;

    public int getMedialibHWTS() {
        return medialibHWTS;
    }

    public void setMedialibHWTS(int medialibHWTS) {
        this.medialibHWTS = medialibHWTS;
    }

    public int getQTranscode() {
        return QTranscode;
    }

    public void setQTranscode(int qTranscode) {
        // Assigns without this. because the parameter qTranscode differs in case from the field
        // QTranscode, so no shadowing occurs.
        QTranscode = qTranscode;
    }

    public int getMmCodex() {
        return mmCodex;
    }

    public void setMmCodex(int mmCodex) {
        this.mmCodex = mmCodex;
    }

    public int getHdStationSupport() {
        return hdStationSupport;
    }

    public void setHdStationSupport(int hdStationSupport) {
        this.hdStationSupport = hdStationSupport;
    }

    public int getSSL() {
        return SSL;
    }

    /**
     * Same pattern as setQTranscode: the lower-case parameter ssl cannot shadow the field SSL.
     */
    public void setSSL(int ssl) {
        SSL = ssl;
    }

    public int getSSLForce() {
        return SSLForce;
    }

    public void setSSLForce(int sslForce) {
        SSLForce = sslForce;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getShare_link_allow_all_create() {
        return share_link_allow_all_create;
    }

    public void setShare_link_allow_all_create(int share_link_allow_all_create) {
        this.share_link_allow_all_create = share_link_allow_all_create;
    }

    public int getRecycle_bin_enable() {
        return recycle_bin_enable;
    }

    public void setRecycle_bin_enable(int recycle_bin_enable) {
        this.recycle_bin_enable = recycle_bin_enable;
    }

    public int getMyqnapcloud_enable() {
        return myqnapcloud_enable;
    }

    public void setMyqnapcloud_enable(int myqnapcloud_enable) {
        this.myqnapcloud_enable = myqnapcloud_enable;
    }

    public int getCloud_link_enable() {
        return cloud_link_enable;
    }

    public void setCloud_link_enable(int cloud_link_enable) {
        this.cloud_link_enable = cloud_link_enable;
    }

    public String getSMTPServer() {
        return SMTPServer;
    }

    public void setSMTPServer(String smtpServer) {
        SMTPServer = smtpServer;
    }

    public int getRtt_support() {
        return rtt_support;
    }

    public void setRtt_support(int rtt_support) {
        this.rtt_support = rtt_support;
    }

    public String getSys_version() {
        return sys_version;
    }

    public void setSys_version(String sys_version) {
        this.sys_version = sys_version;
    }

    public int getShare_nas_user() {
        return share_nas_user;
    }

    public void setShare_nas_user(int share_nas_user) {
        this.share_nas_user = share_nas_user;
    }

    public int getTranscode_server_status() {
        return transcode_server_status;
    }

    public void setTranscode_server_status(int transcode_server_status) {
        this.transcode_server_status = transcode_server_status;
    }

    public int getShow_qsync() {
        return show_qsync;
    }

    public void setShow_qsync(int show_qsync) {
        this.show_qsync = show_qsync;
    }

    public String getQsync_version() {
        return qsync_version;
    }

    public void setQsync_version(String qsync_version) {
        this.qsync_version = qsync_version;
    }

    public String getQsirch_enable() {
        return qsirch_enable;
    }

    public void setQsirch_enable(String qsirch_enable) {
        this.qsirch_enable = qsirch_enable;
    }

    public int getVideoEnable() {
        return video_enable;
    }

    public void setVideoEnable(int video_enable) {
        this.video_enable = video_enable;
    }

    public String getVideoVersion() {
        return video_version;
    }

    public void setVideoVersion(String video_version) {
        this.video_version = video_version;
    }

    public long getFuncBits() {
        return func_bits;
    }

    public void setFuncBits(long func_bits) {
        this.func_bits = func_bits;
    }
}
