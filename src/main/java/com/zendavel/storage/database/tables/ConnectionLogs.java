/*
 * Realm model for one connection log record. It holds session and NAS entry ids, a connection
 * time, status, type, address details, a NAS name, debug-log fields and a saveConnectionLogs flag.
 * Each public getter and setter delegates to a realmGet$ or realmSet$ method from
 * ConnectionLogsRealmProxyInterface. On a plain instance these read and write the Java fields,
 * while a managed proxy subclass can override them to reach the stored row. ColumnNames gives the
 * field names as strings for use in queries.
 */
package com.zendavel.storage.database.tables;

import io.realm.RealmObject;
import io.realm.ConnectionLogsRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class ConnectionLogs extends RealmObject
        implements ConnectionLogsRealmProxyInterface {

    /**
     * No field is annotated as a primary key, so stored rows are not deduplicated by sessionId or
     * by any other column.
     */
    private int sessionId;
    private int nasEntryId;
    /**
     * Stored as a long, unlike the other numeric fields, which are int.
     */
    private long timeOfConnection;
    private String status;
    private int type;
    private String ipAddr;
    private String server;
    private String port;
    private String nasName;
    private int debugLogId;
    private String debugLogParams;
    private int debugLogResId;
    /**
     * Has a public setter but no public getter; its value is read only through
     * realmGet$saveConnectionLogs.
     */
    private boolean saveConnectionLogs;
    /**
     * Required default constructor for running with Realm.
     */
    public ConnectionLogs() {
        // When Realm creates a proxy subclass instance, this attaches the object to its Realm
        // context before any accessor runs; a plain instance skips it.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public void setSaveConnectionLogs(boolean saveConnectionLogs) {
        realmSet$saveConnectionLogs(saveConnectionLogs);
    }

    /**
     * Accessors go through realmGet$ and realmSet$ rather than the fields, so a managed proxy's
     * overrides are used; reading the field directly would bypass the stored value.
     */
    public int getSessionId() {
        return realmGet$sessionId();
    }

    public void setSessionId(int sessionId) {
        realmSet$sessionId(sessionId);
    }

    public int getNasEntryId() {
        return realmGet$nasEntryId();
    }

    public void setNasEntryId(int nasEntryId) {
        realmSet$nasEntryId(nasEntryId);
    }

    public long getTimeOfConnection() {
        return realmGet$timeOfConnection();
    }

    public void setTimeOfConnection(long timeOfConnection) {
        realmSet$timeOfConnection(timeOfConnection);
    }

    public String getStatus() {
        return realmGet$status();
    }

    public void setStatus(String status) {
        realmSet$status(status);
    }

    public int getType() {
        return realmGet$type();
    }

    public void setType(int type) {
        realmSet$type(type);
    }

    public String getIpAddr() {
        return realmGet$ipAddr();
    }

    public void setIpAddr(String ipAddr) {
        realmSet$ipAddr(ipAddr);
    }

    public String getServer() {
        return realmGet$server();
    }

    public void setServer(String server) {
        realmSet$server(server);
    }

    public String getPort() {
        return realmGet$port();
    }

    public void setPort(String port) {
        realmSet$port(port);
    }

    public String getNasName() {
        return realmGet$nasName();
    }

    public void setNasName(String nasName) {
        realmSet$nasName(nasName);
    }

    public int getDebugLogId() {
        return realmGet$debugLogId();
    }

    public void setDebugLogId(int debugLogId) {
        realmSet$debugLogId(debugLogId);
    }

    public String getDebugLogParams() {
        return realmGet$debugLogParams();
    }

    public void setDebugLogParams(String debugLogParams) {
        realmSet$debugLogParams(debugLogParams);
    }

    public int getDebugLogResId() {
        return realmGet$debugLogResId();
    }

    public void setDebugLogResId(int debugLogResId) {
        realmSet$debugLogResId(debugLogResId);
    }


    /**
     * Plain-field implementations of the proxy interface that back unmanaged instances:
     * setSessionId(4) on a new ConnectionLogs stores 4 in sessionId, and getSessionId then returns
     * 4.
     */
    @Override
    public int realmGet$debugLogId() {
        return debugLogId;
    }

    @Override
    public String realmGet$debugLogParams() {
        return debugLogParams;
    }

    @Override
    public int realmGet$debugLogResId() {
        return debugLogResId;
    }

    @Override
    public String realmGet$ipAddr() {
        return ipAddr;
    }

    @Override
    public int realmGet$nasEntryId() {
        return nasEntryId;
    }

    @Override
    public String realmGet$nasName() {
        return nasName;
    }

    @Override
    public String realmGet$port() {
        return port;
    }

    @Override
    public boolean realmGet$saveConnectionLogs() {
        return saveConnectionLogs;
    }

    @Override
    public String realmGet$server() {
        return server;
    }

    @Override
    public int realmGet$sessionId() {
        return sessionId;
    }

    @Override
    public String realmGet$status() {
        return status;
    }

    @Override
    public long realmGet$timeOfConnection() {
        return timeOfConnection;
    }

    @Override
    public int realmGet$type() {
        return type;
    }

    /**
     * On an unmanaged object these setters change only memory, until the object is inserted or
     * copied into a Realm.
     */
    @Override
    public void realmSet$debugLogId(int debugLogId) {
        this.debugLogId = debugLogId;
    }

    @Override
    public void realmSet$debugLogParams(String debugLogParams) {
        this.debugLogParams = debugLogParams;
    }

    @Override
    public void realmSet$debugLogResId(int debugLogResId) {
        this.debugLogResId = debugLogResId;
    }

    @Override
    public void realmSet$ipAddr(String ipAddr) {
        this.ipAddr = ipAddr;
    }

    @Override
    public void realmSet$nasEntryId(int nasEntryId) {
        this.nasEntryId = nasEntryId;
    }

    @Override
    public void realmSet$nasName(String nasName) {
        this.nasName = nasName;
    }

    @Override
    public void realmSet$port(String port) {
        this.port = port;
    }

    @Override
    public void realmSet$saveConnectionLogs(boolean saveConnectionLogs) {
        this.saveConnectionLogs = saveConnectionLogs;
    }

    @Override
    public void realmSet$server(String server) {
        this.server = server;
    }

    @Override
    public void realmSet$sessionId(int sessionId) {
        this.sessionId = sessionId;
    }

    @Override
    public void realmSet$status(String status) {
        this.status = status;
    }

    @Override
    public void realmSet$timeOfConnection(long timeOfConnection) {
        this.timeOfConnection = timeOfConnection;
    }

    @Override
    public void realmSet$type(int type) {
        this.type = type;
    }

    /**
     * String names for use in queries. Each value must match its field name exactly, so SESSION_ID
     * must stay "sessionId" as long as the field is named sessionId; renaming a field means
     * updating its constant here.
     */
    public final static class ColumnNames {
        public static final String ID = "id";
        public static final String SESSION_ID = "sessionId";
        public static final String TIME_OF_CONNECTION = "timeOfConnection";
        public static final String NAS_ENTRY_ID = "nasEntryId";
        public static final String STATUS = "status";
        public static final String TYPE = "type";
        public static final String IP_ADDR = "ipAddr";
        public static final String SERVER = "server";
        public static final String PORT = "port";
        public static final String NAS_NAME = "nasName";
        public static final String DEBUG_LOG_ID = "debugLogId";
        public static final String DEBUG_LOG_PARAMS = "debugLogParams";
        public static final String DEBUG_LOG_RES_ID = "debugLogResId";
        public static final String SAVE_CONN_LOGS = "saveConnectionLogs";
    }

}
