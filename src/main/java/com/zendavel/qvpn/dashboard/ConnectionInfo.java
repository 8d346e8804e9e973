/*
 * Keeps the state of the current VPN connection in one private SharedPreferences file, so it
 * survives process restarts and reads the same from any screen. Every accessor, static or
 * instance, reaches storage through the lazily created single instance, and every write goes
 * through a fresh editor committed with apply. Objects such as server profiles, nearby NAS lists,
 * app lists and disconnect errors are stored as Gson JSON strings and rebuilt on each read.
 * Uptime, formatted duration, byte totals and whether any VPN is up are derived from the stored
 * start time and counters, plus a scan of the device's network interfaces. clearAll resets every
 * key except the dashboard entry timestamp.
 */
package com.zendavel.qvpn.dashboard;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zendavel.qvpn.addtier2.ServerProfileModel;
import com.zendavel.qvpn.api.nas.ordinary_nas_apps.Application;
import com.zendavel.qvpn.core.BaseApplication;
import com.zendavel.qvpn.debugtools.QnapLog;

import java.lang.reflect.Type;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Collections;

/**
 * The constructor is private, so the only instance is the one getInstance builds, and static and
 * instance methods alike read and write the same preference file.
 */
public final class ConnectionInfo {

    /**
     * This and the other DEFAULT_ values below are what the getters return when a key has never
     * been written or has been wiped by clearAll.
     */
    public static final String DEFAULT_SESS_ID = null;
    public static final String DEFAULT_DISPLAY_MODEL_NAME = "";
    public static final Object DEFAULT_APPS = null;
    public static final String DEFAULT_FORMATTED_TIME = "00:00:00";
    /**
     * Stored start time that means no start time has been recorded; isTimeNotSet and getUptime
     * compare against it, so a real start time of -1 would be read as unset.
     */
    public static final long DEFAULT_TIME = -1;
    /**
     * getNasId returns this when no entry id is stored, and isEntryConnected treats any other
     * value as connected, so setEntryId(-1) also marks the entry as disconnected.
     */
    public static final int DEFAULT_ENTRY_ID = -1;
    public static final int DEFAULT_NAS_ICON = 0;
    public static final int DEFAULT_SESSION_ID = -1;
    /**
     * Handle to the "CONNECTION_INFO" preference file in private mode, fetched once in the
     * constructor and used by every accessor through getSharePref.
     */
    private final SharedPreferences mSharePref;
    private static final boolean DEFAULT_SESSION_ADMIN = false;

    /**
     * The string values below are the key names on disk; changing one leaves data saved under the
     * old name unreachable.
     */
    private static final String KEY_SELECTED_ADAPTER_NAT_NAME = "KEY_SELECTED_ADAPTER_NAT_NAME";
    private static final String KEY_IS_TIER_ONE_DEFAULT_ADAPTER = "KEY_IS_TIER_ONE_DEFAULT_ADAPTER";
    private static final String KEY_NAS_ID = "KEY_NAS_ID";
    private static final String KEY_SESSION_ID = "KEY_SESSION_ID";
    private static final String KEY_TIME_OF_CONNECTION = "KEY_TIME_OF_CONNECTION";
    private static final String KEY_TX_BYTES_TRANSFERRED_DURING_CONNECTION = "KEY_TX_BYTES_TRANSFERRED_DURING_CONNECTION";
    private static final String KEY_RX_BYTES_TRANSFERRED_DURING_CONNECTION = "KEY_RX_BYTES_TRANSFERRED_DURING_CONNECTION";
    private static final String KEY_TIER_1_COUNTRY_CODE = "KEY_TIER_1_COUNTRY_CODE";
    private static final String KEY_TIER_1_COUNTRY_NAME = "KEY_TIER_1_COUNTRY_NAME";
    private static final String KEY_TIER_2_COUNTRY_CODE = "KEY_TIER_2_COUNTRY_CODE";
    private static final String KEY_TIER_2_COUNTRY_NAME = "KEY_TIER_2_COUNTRY_NAME";
    private static final String KEY_TIER_ONE_TUNNEL_IP = "KEY_TIER_ONE_TUNNEL_IP";
    private static final String KEY_TIER_TWO_NAME = "KEY_TIER_TWO_NAME";
    private static final String KEY_TIER_TWO_IP = "KEY_TIER_TWO_IP";
    private static final String KEY_TIER_TWO_ICON = "KEY_TIER_TWO_ICON";
    private static final String KEY_TIER_TWO_DISPLAY_MODEL_NAME = "KEY_TIER_TWO_DISPLAY_MODEL_NAME";
    private static final String KEY_TIER_TWO_LAT = "KEY_TIER_TWO_LAT";
    private static final String KEY_TIER_TWO_LONG = "KEY_TIER_TWO_LONG";
    private static final String KEY_APPS = "KEY_APPS";
    private static final String KEY_DASHBOARD_ENTRY_TIMESTAMP = "KEY_DASHBOARD_ENTRY_TIMESTAMP";
    private static final String KEY_TIER_ONE_SURROUNDING_NAS_SID = "KEY_TIER_ONE_SURROUNDING_NAS_SID";
    private static final String KEY_TIER_ONE_SURROUNDING_NAS_IP = "KEY_TIER_ONE_SURROUNDING_NAS_IP";
    private static final String KEY_TIER_ONE_SURROUNDING_NAS_ICON = "KEY_TIER_ONE_SURROUNDING_NAS_ICON";
    private static final String KEY_TIER_ONE_SURROUNDING_NAS_DISPLAY_MODEL_NAME = "KEY_TIER_ONE_SURROUNDING_NAS_DISPLAY_MODEL_NAME";
    private static final String KEY_TIER_TWO_SURROUNDING_NAS = "KEY_TIER_TWO_SURROUNDING_NAS";
    private static final String KEY_TIER_ONE_SURROUNDING_NAS = "KEY_TIER_ONE_SURROUNDING_NAS";
    private static final String KEY_TIER_ONE_SURROUNDING_NAS_LIST = "KEY_TIER_ONE_SURROUNDING_NAS_LIST";
    private static final String KEY_TIER_TWO_SURROUNDING_NAS_LIST = "KEY_TIER_TWO_SURROUNDING_NAS_LIST";
    private static final String KEY_TIER_2_SID = "KEY_TIER_2_SID";
    private static final String KEY_TIER_1_SID = "KEY_TIER_1_SID";
    private static final String KEY_TIER_1_ADMIN = "KEY_TIER_1_ADMIN";
    private static final String KEY_TIER_ONE_SURROUNDING_NAS_NAME = "KEY_TIER_ONE_SURROUNDING_NAS_NAME";
    private static final String KEY_TIER_TWO_SURROUNDING_NAS_NAME = "KEY_TIER_TWO_SURROUNDING_NAS_NAME";
    private static final String KEY_TIER_TWO_NAS = "KEY_TIER_TWO_NAS";
    private static final String KEY_TIER_TWO_SURROUNDING_NAS_ICON = "KEY_TIER_TWO_SURROUNDING_NAS_ICON";
    private static final String KEY_TIER_TWO_SURROUNDING_NAS_DISPLAY_MODEL_NAME = "KEY_TIER_TWO_SURROUNDING_NAS_DISPLAY_MODEL_NAME";
    private static final String KEY_TIER_TWO_SURROUNDING_NAS_IP = "KEY_TIER_TWO_SURROUNDING_NAS_IP";
    private static final String KEY_TIER_TWO_SURROUNDING_NAS_SID = "KEY_TIER_TWO_SURROUNDING_NAS_SID";
    private static final String KEY_RETRY_CONNECTION = "KEY_RETRY_CONNECTION";
    private static final String KEY_DISCONNECT_ERROR = "KEY_DISCONNECT_ERROR";
    private static final String KEY_DISCONNECT_ERROR_CODE = "KEY_DISCONNECT_ERROR_CODE";

    /**
     * Stays null until the first getInstance call, then holds the same object for the rest of the
     * process.
     */
    private static ConnectionInfo sInstance;

    private ConnectionInfo() {
        // BaseApplication.mContext must be set before the first accessor runs, because every
        // getter and setter reaches this constructor through getInstance.
        this.mSharePref = BaseApplication.mContext
                .getSharedPreferences("CONNECTION_INFO", Context.MODE_PRIVATE);
    }

    public static ConnectionInfo getInstance() {
        // Only the first call builds the instance; later calls return the same object.
        if (sInstance == null) {
            sInstance = new ConnectionInfo();
        }

        return sInstance;
    }

    public static String getSelectedAdapterNatName() {
        return getSharePref().getString(KEY_SELECTED_ADAPTER_NAT_NAME,null);
    }

    public static void setSelectedAdapterNatName(String selectedAdapterNatName) {
        // Passing null removes the key, so the getter falls back to its null default again.
        ConnectionInfo.getEdit().putString(KEY_SELECTED_ADAPTER_NAT_NAME, selectedAdapterNatName).apply();
    }


    public static boolean isTierOneDefaultAdapter(){
        return getSharePref().getBoolean(KEY_IS_TIER_ONE_DEFAULT_ADAPTER,false);
    }
    public static void setTierOneDefaultAdapter(boolean setDefault){
        ConnectionInfo.getEdit().putBoolean(KEY_IS_TIER_ONE_DEFAULT_ADAPTER,setDefault).apply();
    }

    /**
     * True until setTimeOfConnection stores a start time, and true again after clearAll.
     */
    public static boolean isTimeNotSet() {
        return getTimeOfConnection() == DEFAULT_TIME;
    }

    public static void clearAll() {
        getInstance().getApps();
        // The timestamp is read before the clear and written back after it, so it survives while
        // all other keys, including the NAS id and start time, return to their defaults. Example:
        // a stored 5000 is still 5000 afterwards; if it was never set, -1 is read and stored,
        // which reads back the same as unset.
        long preSavedDashboardTimeStamp = getInstance().getDashboardEntryTimeStamp();
        // apply updates the in-memory values at once, so the put on the next line lands after the
        // clear and is not wiped by it.
        getSharePref().edit().clear().apply();
        getInstance().setDashboardEntryTimeStamp(preSavedDashboardTimeStamp);
    }

    /**
     * Depends only on the stored NAS id, not on the interface scan used by isAnyVpnConnected.
     */
    public static boolean isEntryConnected() {
        return getNasId() != DEFAULT_ENTRY_ID;
    }

    public static int getNasId() {
        return getSharePref().getInt(KEY_NAS_ID, DEFAULT_ENTRY_ID);
    }

    public static long getTimeOfConnection() {
        return getSharePref().getLong(KEY_TIME_OF_CONNECTION, DEFAULT_TIME);
    }

    /**
     * Returning this lets the setters that return ConnectionInfo be chained, e.g.
     * getInstance().setEntryId(id).setTimeOfConnection(now); each link commits with its own apply.
     */
    public ConnectionInfo setTimeOfConnection(long timeOfConnection) {
        getEdit().putLong(KEY_TIME_OF_CONNECTION, timeOfConnection).apply();
        return this;
    }

    public ConnectionInfo setEntryId(int entryId) {
        getEdit().putInt(KEY_NAS_ID, entryId).apply();
        return this;
    }

    public static void addToTransferBytes(long txBytes, long rxBytes) {
        // Both totals are read, summed and written through one editor in a single apply, so rx and
        // tx change together. Example: stored tx 1000 and rx 4000, then addToTransferBytes(500,
        // 250) stores tx 1500 and rx 4250; absent totals count as 0.
        ConnectionInfo.getEdit()
                .putLong(KEY_RX_BYTES_TRANSFERRED_DURING_CONNECTION, ConnectionInfo.getRxBytesTransferredDuringConnection() + rxBytes)
                .putLong(KEY_TX_BYTES_TRANSFERRED_DURING_CONNECTION, ConnectionInfo.getTxBytesTransferredDuringConnection() + txBytes)
                .apply();
    }

    public static long getTxBytesTransferredDuringConnection() {
        return getSharePref().getLong(KEY_TX_BYTES_TRANSFERRED_DURING_CONNECTION, 0);
    }

    /**
     * Integer session id defaulting to -1, kept apart from the string tier session ids below,
     * which default to null.
     */
    public static int getSessionId() {
        return getSharePref().getInt(KEY_SESSION_ID, DEFAULT_SESSION_ID);
    }

    public static void setSessionId(int sessId) {
        ConnectionInfo.getEdit().putInt(KEY_SESSION_ID,sessId).apply();
    }

    /**
     * Tier one and tier two session ids live under separate keys; null means none has been stored.
     */
    public String getTier1SessionId() {
        return getSharePref().getString(KEY_TIER_1_SID, DEFAULT_SESS_ID);
    }

    public void setTier1SessionId(String sid) {
        ConnectionInfo.getEdit().putString(KEY_TIER_1_SID, sid).apply();
    }

    /**
     * Defaults to false when no admin flag has been written.
     */
    public boolean getTier1SessionAdmin() {
        return getSharePref().getBoolean(KEY_TIER_1_ADMIN, DEFAULT_SESSION_ADMIN);
    }

    public void setTier1SessionAdmin(boolean admin) {
        ConnectionInfo.getEdit().putBoolean(KEY_TIER_1_ADMIN, admin).apply();
    }

    public String getTier2SessionId() {
        return getSharePref().getString(KEY_TIER_2_SID, DEFAULT_SESS_ID);
    }

    public void setTier2SessionId(String sid) {
        ConnectionInfo.getEdit().putString(KEY_TIER_2_SID, sid).apply();
    }

    public static long getRxBytesTransferredDuringConnection() {
        return getSharePref().getLong(KEY_RX_BYTES_TRANSFERRED_DURING_CONNECTION, 0);
    }

    public static String getFormmatedTimeOfConnection() {
        // Splits uptime in milliseconds into parts: for 3,723,000 ms, seconds = 3723 % 60 = 3,
        // minutes = 62 % 60 = 2, hours = 1. Hours are not wrapped, so 26 hours stay 26; with no
        // start time stored, all three are 0.
        long diff = getUptime();
        long seconds = diff / 1000 % 60;
        long minutes = diff / (60 * 1000) % 60;
        long hours = diff / (60 * 60 * 1000);

        return TimerHelper.formatTime(hours, minutes, seconds, false);
    }

    /**
     * Milliseconds elapsed since the stored start time, measured against the wall clock; returns 0
     * instead of subtracting -1 when no start time is stored.
     */
    public static long getUptime() {
        long timeOfConnection = getTimeOfConnection();
        if (timeOfConnection == DEFAULT_TIME) return 0;
        else return System.currentTimeMillis() - timeOfConnection;
    }

    public static boolean isAnyVpnConnected() {
        // The interface scan runs here for the log line on every call, even when the stored NAS id
        // already makes the result true.
        Log.e("Error_Value",String.valueOf(isAnyNonNasVpnConnected()));
        // True if the stored NAS entry counts as connected or any tunnel or ppp interface is up;
        // the short-circuit only affects the return value, since the scan has already run above.
        return isEntryConnected() || isAnyNonNasVpnConnected();
    }

    /**
     * This scans every network interface, so it also sees VPNs set up by other apps. If the
     * interface list cannot be read, it reports false. If one interface throws, it is skipped
     * and the scan goes on with the remaining interfaces.
     */
    private static boolean isAnyNonNasVpnConnected() {
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                try {
                    // An interface counts only if it is up, has at least one address and its name
                    // starts with "tun" or "ppp"; the first match ends the scan.
                    if (networkInterface.isUp() && networkInterface.getInterfaceAddresses().size() != 0 &&
                            (networkInterface.getName().startsWith("tun") || networkInterface.getName().startsWith("ppp")))
                        return true;
                } catch (SocketException e) {
                    QnapLog.e(e);
                    continue;
                }
            }
        } catch (SocketException e) {
            QnapLog.e(e);
        }
        // Reached when no interface matched or the interface list could not be read.
        return false;
    }

    /**
     * Plain string getters return null when their key is absent; the display model name getters
     * are the exception and fall back to DEFAULT_DISPLAY_MODEL_NAME.
     */
    public String getTierOneTunnelIp() {
        return getSharePref().getString(KEY_TIER_ONE_TUNNEL_IP, null);
    }

    public String getTierOneSurroundingNasIp() {
        return getSharePref().getString(KEY_TIER_ONE_SURROUNDING_NAS_IP, null);
    }

    public String getTierOneSurroundingNasSid() {
        return getSharePref().getString(KEY_TIER_ONE_SURROUNDING_NAS_SID,DEFAULT_SESS_ID);
    }
    public void setTierOneSurroundingNasSid(String sid) {
        ConnectionInfo.getEdit().putString(KEY_TIER_ONE_SURROUNDING_NAS_SID,sid).apply();
    }

    /**
     * Icon values fall back to DEFAULT_NAS_ICON, 0, when never set.
     */
    public int getTierOneSurroundingNasIcon() {
        return getSharePref().getInt(KEY_TIER_ONE_SURROUNDING_NAS_ICON,DEFAULT_NAS_ICON);
    }
    public void setTierOneSurroundingNasIcon(int icon) {
        ConnectionInfo.getEdit().putInt(KEY_TIER_ONE_SURROUNDING_NAS_ICON,icon).apply();
    }

    public String getTierOneSurroundingNasDisplayModelName() {
        return getSharePref().getString(KEY_TIER_ONE_SURROUNDING_NAS_DISPLAY_MODEL_NAME,DEFAULT_DISPLAY_MODEL_NAME);
    }
    public void setTierOneSurroundingNasDisplayModelName(String displayModelName) {
        ConnectionInfo.getEdit().putString(KEY_TIER_ONE_SURROUNDING_NAS_DISPLAY_MODEL_NAME,displayModelName).apply();
    }

    public SurroundingNasItemModel getTierOneSurroundingNas() {
        // Gson returns null for a missing key (null input) and for stored JSON text "null", so
        // callers must handle a null result.
        return (new Gson()).fromJson(getSharePref().getString(KEY_TIER_ONE_SURROUNDING_NAS,null),SurroundingNasItemModel.class);
    }

    public void setTierOneSurroundingNas(SurroundingNasItemModel tierOneSurroundingNas) {
        // The whole model is written as JSON; a null argument is stored as the text "null", which
        // reads back as null.
        String json = (new Gson()).toJson(tierOneSurroundingNas);
        ConnectionInfo.getEdit().putString(KEY_TIER_ONE_SURROUNDING_NAS,json).apply();
    }

    /**
     * Each call rebuilds a new list from JSON, so changes to the returned list are not saved until
     * it is passed to setTierOneSurroundNasList.
     */
    public ArrayList<SurroundingNasItemModel> getTierOneSurroundingNasList() {
        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
        // SurroundingNasItemModel elements instead of generic maps.
        Type listType = new TypeToken<ArrayList<SurroundingNasItemModel>>() {}.getType();
        return (new Gson()).fromJson(getSharePref().getString(KEY_TIER_ONE_SURROUNDING_NAS_LIST,null),listType);
    }

    public void setTierOneSurroundNasList(ArrayList<SurroundingNasItemModel> list) {
        String json = (new Gson()).toJson(list);
        ConnectionInfo.getEdit().putString(KEY_TIER_ONE_SURROUNDING_NAS_LIST,json).apply();
    }
    /**
     * The full server profile sits under its own key, separate from the tier two name, IP and icon
     * keys, so each must be written on its own to stay in step.
     */
    public ServerProfileModel getTierTwoNas() {
        return (new Gson()).fromJson(getSharePref().getString(KEY_TIER_TWO_NAS,null),ServerProfileModel.class);
    }

    public void setTierTwoNas(ServerProfileModel tierTwoNas) {
        String json = (new Gson()).toJson(tierTwoNas);
        ConnectionInfo.getEdit().putString(KEY_TIER_TWO_NAS,json).apply();
    }

    public String getTierTwoName() {
        return getSharePref().getString(KEY_TIER_TWO_NAME, null);
    }

    public String getTierTwoIp() {
        return getSharePref().getString(KEY_TIER_TWO_IP, null);
    }

    public int getTierTwoIcon() {
        return getSharePref().getInt(KEY_TIER_TWO_ICON,DEFAULT_NAS_ICON);
    }
    public void setTierTwoIcon(int icon) {
        ConnectionInfo.getEdit().putInt(KEY_TIER_TWO_ICON,icon).apply();
    }

    public String getTierTwoDisplayModelName() {
        return getSharePref().getString(KEY_TIER_TWO_DISPLAY_MODEL_NAME,DEFAULT_DISPLAY_MODEL_NAME);
    }
    public void setTierTwoDisplayModelName(String displayModelName) {
        ConnectionInfo.getEdit().putString(KEY_TIER_TWO_DISPLAY_MODEL_NAME,displayModelName).apply();
    }

    public SurroundingNasItemModel getTierTwoSurroundingNas() {
        return (new Gson()).fromJson(getSharePref().getString(KEY_TIER_TWO_SURROUNDING_NAS,null),SurroundingNasItemModel.class);
    }

    public void setTierTwoSurroundingNas(SurroundingNasItemModel tierTwoSurroundingNas) {
        String json = (new Gson()).toJson(tierTwoSurroundingNas);
        ConnectionInfo.getEdit().putString(KEY_TIER_TWO_SURROUNDING_NAS,json).apply();
    }

    public int getTierTwoSurroundingNasIcon() {
        return getSharePref().getInt(KEY_TIER_TWO_SURROUNDING_NAS_ICON,DEFAULT_NAS_ICON);
    }
    public void setTierTwoSurroundingNasIcon(int icon) {
        ConnectionInfo.getEdit().putInt(KEY_TIER_TWO_SURROUNDING_NAS_ICON,icon).apply();
    }

    public String getTierTwoSurroundingNasDisplayModelName() {
        return getSharePref().getString(KEY_TIER_TWO_SURROUNDING_NAS_DISPLAY_MODEL_NAME,DEFAULT_DISPLAY_MODEL_NAME);
    }
    public void setTierTwoSurroundingNasDisplayModelName(String displayModelName) {
        ConnectionInfo.getEdit().putString(KEY_TIER_TWO_SURROUNDING_NAS_DISPLAY_MODEL_NAME, displayModelName).apply();
    }

    public String getTierTwoSurroundingNasSid() {
        return getSharePref().getString(KEY_TIER_TWO_SURROUNDING_NAS_SID, DEFAULT_SESS_ID);
    }
    public void setTierTwoSurroundingNasSid(String sid) {
        ConnectionInfo.getEdit().putString(KEY_TIER_TWO_SURROUNDING_NAS_SID,sid).apply();
    }

    public ArrayList<SurroundingNasItemModel> getTierTwoSurroundingNasList() {
        Type listType = new TypeToken<ArrayList<SurroundingNasItemModel>>() {}.getType();
        return (new Gson()).fromJson(getSharePref().getString(KEY_TIER_TWO_SURROUNDING_NAS_LIST,null),listType);
    }

    public void setTierTwoSurroundingNasList(ArrayList<SurroundingNasItemModel> tierTwoSurroundingNasList) {
        String json = (new Gson()).toJson(tierTwoSurroundingNasList);
        ConnectionInfo.getEdit().putString(KEY_TIER_TWO_SURROUNDING_NAS_LIST,json).apply();
    }

    public String getTierTwoSurroundingNasIp() {
        return getSharePref().getString(KEY_TIER_TWO_SURROUNDING_NAS_IP, null);
    }

    public String getTierOneSurroundingNasName() {
        return getSharePref().getString(KEY_TIER_ONE_SURROUNDING_NAS_NAME, null);
    }

    public String getTierTwoSurroundingNasName() {
        return getSharePref().getString(KEY_TIER_TWO_SURROUNDING_NAS_NAME, null);
    }

    /**
     * These name and IP setters return this for chaining, like setEntryId.
     */
    public ConnectionInfo setTierOneTunnelIp(String ip) {
        getEdit().putString(KEY_TIER_ONE_TUNNEL_IP, ip).apply();
        return this;
    }

    public ConnectionInfo setTierTwoName(String tierTwoName) {
        getEdit().putString(KEY_TIER_TWO_NAME, tierTwoName).apply();
        return this;
    }

    public ConnectionInfo setTierTwoIp(String tierTwoIp) {
        getEdit().putString(KEY_TIER_TWO_IP, tierTwoIp).apply();
        return this;
    }

    public ConnectionInfo setTierOneSurroundingNasIp(String tier1SasIp) {
        getEdit().putString(KEY_TIER_ONE_SURROUNDING_NAS_IP, tier1SasIp).apply();
        return this;
    }

    public ConnectionInfo setTierTwoSurroundingNasIp(String tier2SasIp) {
        getEdit().putString(KEY_TIER_TWO_SURROUNDING_NAS_IP, tier2SasIp).apply();
        return this;
    }
    public ConnectionInfo setTierOneSurroundingNasName(String tier1SasName) {
        getEdit().putString(KEY_TIER_ONE_SURROUNDING_NAS_NAME, tier1SasName).apply();
        return this;
    }
    public ConnectionInfo setTierTwoSurroundingNasName(String tier2SasName) {
        getEdit().putString(KEY_TIER_TWO_SURROUNDING_NAS_NAME, tier2SasName).apply();
        return this;
    }

    /**
     * Coordinates are saved as decimal strings because preferences have no double type; a null
     * argument removes that key. Example: 51.5 is stored as "51.5".
     */
    public ConnectionInfo setTierTwoLatLong(Double latitude, Double longitude) {
        getEdit().putString(KEY_TIER_TWO_LAT, latitude == null ? null : latitude.toString())
                .putString(KEY_TIER_TWO_LONG, longitude == null ? null : longitude.toString())
                .apply();
        return this;
    }

    public Double[] getTierTwoLatLong() {
        Double[] latlng = new Double[2];

        String lat = getSharePref().getString(KEY_TIER_TWO_LAT, null);
        // Index 0 holds latitude and index 1 longitude; each is null when its key is absent, so
        // the array always has two slots but may hold nulls. Double.valueOf parses the text back,
        // e.g. "51.5" to 51.5.
        latlng[0] = (lat == null) ? null : Double.valueOf(lat);

        String lng = getSharePref().getString(KEY_TIER_TWO_LONG, null);
        latlng[1] = (lng == null) ? null : Double.valueOf(lng);

        return latlng;
    }

    /**
     * Country code and name for each tier use four separate keys; the getters return null until
     * each is set.
     */
    public ConnectionInfo setTier1CountryCode(String tier1CountryCode) {
        getEdit().putString(KEY_TIER_1_COUNTRY_CODE, tier1CountryCode).apply();
        return this;
    }

    public ConnectionInfo setTier1CountryName(String tier1CountryCode) {
        getEdit().putString(KEY_TIER_1_COUNTRY_NAME, tier1CountryCode).apply();
        return this;
    }

    public ConnectionInfo setTier2CountryCode(String tier2CountryCode) {
        getEdit().putString(KEY_TIER_2_COUNTRY_CODE, tier2CountryCode).apply();
        return this;
    }

    public ConnectionInfo setTier2CountryName(String tier2CountryCode) {
        getEdit().putString(KEY_TIER_2_COUNTRY_NAME, tier2CountryCode).apply();
        return this;
    }

    public String getTier1CountryCode() {
        return getSharePref().getString(KEY_TIER_1_COUNTRY_CODE, null);
    }

    public String getTier1CountryName() {
        return getSharePref().getString(KEY_TIER_1_COUNTRY_NAME, null);
    }

    public String getTier2CountryCode() {
        return getSharePref().getString(KEY_TIER_2_COUNTRY_CODE, null);
    }

    public String getTier2CountryName() {
        return getSharePref().getString(KEY_TIER_2_COUNTRY_NAME, null);
    }

    /**
     * Stores the text as given; getAppsUnSerialized expects it to be Gson JSON of an ArrayList of
     * Application.
     */
    public ConnectionInfo setApps(String apps) {
        getEdit().putString(KEY_APPS, apps).apply();
        return this;
    }
    public ConnectionInfo setApps(ArrayList<Application> appList) {
        // A non-null list is converted to JSON by Gson; null is sent to the String overload, which
        // removes the key.
        if (appList !=null) {
            setApps((new Gson()).toJson(appList));
        } else  {
            // The cast selects the String overload; a bare null would be ambiguous between the two
            // setApps methods.
            setApps((String) null);
        }
        return this;
    }

    /**
     * Raw JSON text as stored, or null when no app list has been saved.
     */
    public String getApps() {
        return getSharePref().getString(KEY_APPS,null);
    }

    public ArrayList<Application> getAppsUnSerialized() {
        String json = getSharePref().getString(KEY_APPS,null);
        // Returns early so Gson only ever parses stored text.
        if (json == null) {return null;}
        Type listType = new TypeToken<ArrayList<Application>>() {}.getType();
        return (new Gson()).fromJson(json,listType);
    }

    /**
     * Each call creates a new Editor, so puts made through separate calls are applied separately;
     * puts chained on one returned editor, as in addToTransferBytes, are applied together.
     */
    private static SharedPreferences.Editor getEdit() {
        return getSharePref().edit();
    }

    /**
     * Sends static and instance accessors through the single instance, creating it on first use.
     */
    private static SharedPreferences getSharePref() {
        return getInstance().mSharePref;
    }

    @Override
    public String toString() {
        // Builds a multi-line dump of the current values; because it calls isAnyVpnConnected, each
        // call also scans the network interfaces and writes a log line.
        return "com.zendavel.qvpn.dashboard.ConnectionInfo{" +
                "\ngetFormmatedTimeOfConnection:" + getFormmatedTimeOfConnection() +
                "\ngetNasId:" + getNasId() +
                "\ngetRxBytesTransferredDuringConnection:" + getRxBytesTransferredDuringConnection() +
                "\ngetSessionId:" + getSessionId() +
                "\ngetTier1CountryCode:" + getTier1CountryCode() +
                "\ngetTier1CountryName:" + getTier1CountryName() +
                "\ngetTier2CountryCode:" + getTier2CountryCode() +
                "\ngetTier2CountryName:" + getTier2CountryName() +
                "\ngetTierOneSurroundingNasIp:" + getTierOneSurroundingNasIp() +
                "\ngetTierOneTunnelIp:" + getTierOneTunnelIp() +
                "\ngetTierTwoName:" + getTierTwoName() +
                "\ngetTierTwoSurroundingNasIp:" + getTierTwoSurroundingNasIp() +
                "\ngetTimeOfConnection:" + getTimeOfConnection() +
                "\ngetTxBytesTransferredDuringConnection:" + getTxBytesTransferredDuringConnection() +
                "\ngetUptime:" + getUptime() +
                "\nisAnyVpnConnected:" + isAnyVpnConnected() +
                "\nisNasConnected:" + isEntryConnected() +
                "\nisTierOneDefaultAdapter:" + isTierOneDefaultAdapter() +
                "\nisTimeNotSet:" + isTimeNotSet() +
                "\nselectedAdapterNatName:" + getSelectedAdapterNatName();
    }

    /**
     * The only key that clearAll carries over; reads as -1 when never set.
     */
    public void setDashboardEntryTimeStamp(long timeStamp) {
        getEdit().putLong(KEY_DASHBOARD_ENTRY_TIMESTAMP, timeStamp).apply();
    }

    public long getDashboardEntryTimeStamp() {
        return getSharePref().getLong(KEY_DASHBOARD_ENTRY_TIMESTAMP, DEFAULT_TIME);
    }

    /**
     * Reads as false when never set or after clearAll.
     */
    public void setRetryConnection(boolean retryConnection){
        getEdit().putBoolean(KEY_RETRY_CONNECTION,retryConnection).apply();
    }
    public boolean getRetryConnection(){
        return getSharePref().getBoolean(KEY_RETRY_CONNECTION,false);
    }

    public ConnectionInfo setDisconnectError(Throwable error){

        // The Throwable is stored as Gson JSON of its fields; getDisconnectError rebuilds a
        // Throwable from that text, or returns null when none is stored.
        String errStr = new Gson().toJson(error);
        getEdit().putString(KEY_DISCONNECT_ERROR,errStr).apply();
        return this;
    }

    public Throwable getDisconnectError(){

        return new Gson().fromJson(getSharePref().getString(KEY_DISCONNECT_ERROR,null), Throwable.class);
    }

    public ConnectionInfo setDisconnectErrorCode(String errCode){
        getEdit().putString(KEY_DISCONNECT_ERROR_CODE,errCode).apply();
        return this;
    }

    public String getDisconnectErrorCode(){
        // Unlike the other string getters this defaults to an empty string, and since a null write
        // removes the key, it never returns null.
        return getSharePref().getString(KEY_DISCONNECT_ERROR_CODE,"");
    }
}
