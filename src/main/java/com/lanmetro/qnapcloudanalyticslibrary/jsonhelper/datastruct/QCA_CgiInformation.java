/*
 * Holds one request's timing and outcome as plain string fields. Every field starts as "", so a
 * record that is only partly filled still reads as empty text rather than null.
 */
package com.lanmetro.qnapcloudanalyticslibrary.jsonhelper.datastruct;

/** Timing and outcome of one request to a NAS or cloud service. */
public class QCA_CgiInformation {
    /**
     * The names follow the record's key style rather than Java naming.
     */
    private String cgi_provider = "";
    private String cgi_type = "";
    private String connect_type = "";
    /**
     * Start and end are strings; QCA_AnalyticsHelper.getDateTime produces UTC "yyyy-MM-dd
     * HH:mm:ss" text suited to them.
     */
    private String start_time = "";
    private String end_time = "";
    /**
     * A string duration, in the form QCA_AnalyticsHelper.getTotalTime returns, e.g. "250" for 250
     * ms.
     */
    private String total_time = "";
    /**
     * result and result_code are separate strings, so a code can be stored without being parsed.
     */
    private String result = "";
    private String result_code = "";
    /**
     * Stays "" when a request is not tied to a known NAS.
     */
    private String qproduct_nas_uuid = "";

    public String getCgi_provider() { return cgi_provider; }
    public void setCgi_provider(String cgi_provider) { this.cgi_provider = cgi_provider; }
    public String getCgi_type() { return cgi_type; }
    public void setCgi_type(String cgi_type) { this.cgi_type = cgi_type; }
    public String getConnect_type() { return connect_type; }
    public void setConnect_type(String connect_type) { this.connect_type = connect_type; }
    public String getStart_time() { return start_time; }
    public void setStart_time(String start_time) { this.start_time = start_time; }
    public String getEnd_time() { return end_time; }
    public void setEnd_time(String end_time) { this.end_time = end_time; }
    public String getTotal_time() { return total_time; }
    public void setTotal_time(String total_time) { this.total_time = total_time; }
    public String getResult() { return result; }
    public void setResult(String result) { this.result = result; }
    public String getResult_code() { return result_code; }
    public void setResult_code(String result_code) { this.result_code = result_code; }
    public String getQproduct_nas_uuid() { return qproduct_nas_uuid; }
    public void setQproduct_nas_uuid(String qproduct_nas_uuid) { this.qproduct_nas_uuid = qproduct_nas_uuid; }
}
