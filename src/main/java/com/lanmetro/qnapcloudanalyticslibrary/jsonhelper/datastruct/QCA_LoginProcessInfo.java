/*
 * Holds one NAS login's timing, outcome and the NAS and app details at the time of login. The
 * string fields start as "" and the two flags as false, so an unset field never reads as null.
 * Timing fields pair with QCA_AnalyticsHelper's UTC date text and millisecond totals.
 */
package com.lanmetro.qnapcloudanalyticslibrary.jsonhelper.datastruct;

/** Timing and outcome of one NAS login. */
public class QCA_LoginProcessInfo {
    /**
     * Fields are kept as text to carry formatted values unchanged, e.g. "2024-01-01 00:00:00" from
     * getDateTime.
     */
    private String start_time = "";
    private String end_time = "";
    private String connect_type = "";
    /**
     * A millisecond count as text, e.g. getTotalTime(1000, 1250) gives "250".
     */
    private String total_time = "";
    private String result = "";
    private String result_code = "";
    private String qproduct_nas_uuid = "";
    /**
     * The NAS firmware and model are copied here, so the record keeps what the NAS reported at
     * login even if it changes later.
     */
    private String qproduct_fw_version = "";
    private String qproduct_model_name = "";
    /**
     * The login process type and the region are free text; nothing in this class limits their
     * values.
     */
    private String login_process_type = "";
    private String region = "";
    private String station_version = "";
    /**
     * The flags are primitives, so they default to false and cannot be null.
     */
    private boolean autoport = false;
    private boolean userSSL = false;

    public String getStart_time() { return start_time; }
    public void setStart_time(String start_time) { this.start_time = start_time; }
    public String getEnd_time() { return end_time; }
    public void setEnd_time(String end_time) { this.end_time = end_time; }
    public String getConnect_type() { return connect_type; }
    public void setConnect_type(String connect_type) { this.connect_type = connect_type; }
    public String getTotal_time() { return total_time; }
    public void setTotal_time(String total_time) { this.total_time = total_time; }
    public String getResult() { return result; }
    public void setResult(String result) { this.result = result; }
    public String getResult_code() { return result_code; }
    public void setResult_code(String result_code) { this.result_code = result_code; }
    public String getQproduct_nas_uuid() { return qproduct_nas_uuid; }
    public void setQproduct_nas_uuid(String qproduct_nas_uuid) { this.qproduct_nas_uuid = qproduct_nas_uuid; }
    public String getQproduct_fw_version() { return qproduct_fw_version; }
    public void setQproduct_fw_version(String qproduct_fw_version) { this.qproduct_fw_version = qproduct_fw_version; }
    public String getQproduct_model_name() { return qproduct_model_name; }
    public void setQproduct_model_name(String qproduct_model_name) { this.qproduct_model_name = qproduct_model_name; }
    public String getLogin_process_type() { return login_process_type; }
    public void setLogin_process_type(String login_process_type) { this.login_process_type = login_process_type; }
    public String getRegion() { return region; }
    public void setRegion(String region) { this.region = region; }
    public String getStation_version() { return station_version; }
    public void setStation_version(String station_version) { this.station_version = station_version; }
    /**
     * This getter uses a "get" prefix while isUserSSL uses "is"; callers must use each name as it
     * is.
     */
    public boolean getAutoport() { return autoport; }
    public void setAutoport(boolean autoport) { this.autoport = autoport; }
    public boolean isUserSSL() { return userSSL; }
    public void setUserSSL(boolean userSSL) { this.userSSL = userSSL; }
}
