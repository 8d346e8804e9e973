/*
 * Fixed default values for connection and logging preferences, exposed through static getters. The
 * retry options and log enabling default to true, while connecting at app or system start and not
 * saving connection logs default to false. Nothing here reads or writes stored settings; callers
 * get the constants unchanged.
 */
package com.zendavel.qvpn.debugtools;

public class DefaultConnectionSettings {

    /**
     * Changing a constant changes the default seen by every caller of its getter.
     */
    private static final boolean DEFAULT_TUNNEL_NOT_RESPONDING_SETTINGS = true;
    private static final boolean DEFAULT_RETRY_CONNECTION_DISCONNECTED_SETTINGS = true;
    private static final boolean DEFAULT_CONNECT_WHEN_APP_STARTS_SETTINGS = false;
    private static final boolean DEFAULT_CONNECT_WHEN_SYSTEM_STARTS_SETTINGS = false;
    private static final boolean DEFAULT_DONT_SAVE_CONNECTION_LOGS_SETTINGS = false;
    private static final boolean DEFAULT_ENABLE_LOGS_VALUE = true;

    public static boolean getDefaultTunnelNotRespondingSettings(){
        return DEFAULT_TUNNEL_NOT_RESPONDING_SETTINGS;
    }
    public static boolean isDefaultRetryConnectionDisconnectedSettings(){
        return DEFAULT_RETRY_CONNECTION_DISCONNECTED_SETTINGS;
    }
    public static boolean getDefaultConnectWhenAppStartsSettings(){
        return DEFAULT_CONNECT_WHEN_APP_STARTS_SETTINGS;
    }
    public static boolean getDefaultConnectWhenSystemStartsSettings(){
        return DEFAULT_CONNECT_WHEN_SYSTEM_STARTS_SETTINGS;
    }
    public static boolean getDefaultDontSaveConnectionLogsSettings(){
        return DEFAULT_DONT_SAVE_CONNECTION_LOGS_SETTINGS;
    }
    public static boolean getDefaultEnableLogsValue(){
        return DEFAULT_ENABLE_LOGS_VALUE;
    }
}
