/*
 * Severity levels for the log manager, each carrying a display label; VERBOSE and ERROR use
 * lowercase labels.
 */
package com.zendavel.qvpn.debugtools;

public enum LogTypeEnum {
    DEBUG("Debug"),
    WARNING("Warning"),
    INFO("Info"),
    VERBOSE("verbose"),
    ERROR("error");

    private String sDisplayString;
    LogTypeEnum(String sType){
        this.sDisplayString = sType;
    }
    public String getsDisplayString() {
        return sDisplayString;
    }
}
