/*
 * Stores and queries connection log rows in the default Realm. Writes enter through the public
 * saveConnectionLogs, which reads two preferences and resolves the type id; saveConnectionLogsInDb
 * then copies the name, address and port of the VPN entry into a new row. The query methods return
 * live RealmResults and leave their Realm instance open, so the results stay usable on the calling
 * thread. Each cleanup method closes its own instance and also the one opened by
 * getAllConnectedNas. Every method that opens Realm does its work between beginTransaction and
 * commitTransaction.
 */
package com.zendavel.qvpn.connection_logs;

import android.content.Context;

import com.zendavel.qvpn.debugtools.ConnLogTypeEnum;
import com.zendavel.qvpn.debugtools.DefaultConnectionSettings;
import com.zendavel.qvpn.nas.VpnEntryDbManager;
import com.zendavel.storage.database.tables.ConnectionLogs;
import com.zendavel.storage.database.tables.VpnEntry;
import com.zendavel.storage.database.utils.PortHelper;
import com.zendavel.storage.sharedpreferences.SharedPrefManager;

import io.realm.Case;
import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;

public class ConnectionLogsDbManager {

  /**
   * Returns every row for one entry and session; it runs the same query as
   * getConnectionLogsFromSessionId.
   */
  static RealmResults<ConnectionLogs> getCurrentNasLogs(int nasEntryId, int sessionId) {

    Realm realm = Realm.getDefaultInstance();

    realm.beginTransaction();
    RealmResults<ConnectionLogs> realmResults = realm.where(ConnectionLogs.class)
            .equalTo("nasEntryId", nasEntryId)
            .equalTo("sessionId", sessionId)
            .findAll();
    realm.commitTransaction();
    return realmResults;
  }

  /**
   * Keeps only rows whose saveConnectionLogs flag equals the argument; with distinctNas set, it
   * returns one row per nasName.
   */
  static RealmResults<ConnectionLogs> getAllConnectedNas(boolean distinctNas, boolean saveConnectionLogs) {

    Realm realm = Realm.getDefaultInstance();

    realm.beginTransaction();
    RealmQuery query = realm.where(ConnectionLogs.class);
    query.equalTo("saveConnectionLogs", saveConnectionLogs);
    RealmResults<ConnectionLogs> results = distinctNas ? query.distinct("nasName").findAll()
        : query.findAll();
    realm.commitTransaction();

    return results;
  }

  /**
   * The window has no end, so the live results take in later rows; a 7-day period (604800000 ms) keeps entries from the last week.
   * The NAS name filter applies only when vpnType > 0, and matches query ignoring case. A
   * typeEnumId of 0 keeps every type.
   */
  static RealmResults<ConnectionLogs> getFilteredResults(
          String query,
          int vpnType,
          int typeEnumId,
          long timePeriodInMillis,
          boolean shouldQueryContainSaveConnectionLogsFilter) {

    Realm realm = Realm.getDefaultInstance();

    realm.beginTransaction();
    // The cutoff is now minus the period, so a period of 0 keeps only rows stamped at or after the
    // moment of the query.
    RealmQuery<ConnectionLogs> realmQuery = realm.where(ConnectionLogs.class);

    // Filter for creation timestamp
    realmQuery.greaterThanOrEqualTo("timeOfConnection", System.currentTimeMillis() - timePeriodInMillis);

    // Filter for SaveConnectionLogs
    if (shouldQueryContainSaveConnectionLogsFilter) {
      realmQuery.equalTo("saveConnectionLogs", true);
    }

    // Filter for NAS
    if (vpnType > 0) {
      realmQuery.equalTo("nasName", query, Case.INSENSITIVE);
    }

    // Filter for type of warnings (INFO, ERROR etc)
    if (typeEnumId != 0) {
      // Each type keeps its normal id and its matching debug id, so an ERROR filter also shows
      // DEBUG_ERROR rows.
      ConnLogTypeEnum connLogTypeEnum = ConnLogTypeEnum.getTypeFromId(typeEnumId);
      switch (connLogTypeEnum) {
        case INFO:
          filterByType(realmQuery,
                  ConnLogTypeEnum.INFO.getId(),
                  ConnLogTypeEnum.ConnLogsDebugType.DEBUG_INFO.getId());
          break;
        case WARNING:
          filterByType(realmQuery,
                  ConnLogTypeEnum.WARNING.getId(),
                  ConnLogTypeEnum.ConnLogsDebugType.DEBUG_WARNING.getId());
          break;
        case ERROR:
          filterByType(realmQuery,
                  ConnLogTypeEnum.ERROR.getId(),
                  ConnLogTypeEnum.ConnLogsDebugType.DEBUG_ERROR.getId());
          break;
        // DEBUG widens the filter to all six listed normal and debug ids plus DEBUG's own id.
        case DEBUG:
          filterByType(realmQuery,
                  ConnLogTypeEnum.INFO.getId(),
                  ConnLogTypeEnum.ConnLogsDebugType.DEBUG_INFO.getId(),
                  ConnLogTypeEnum.WARNING.getId(),
                  ConnLogTypeEnum.ConnLogsDebugType.DEBUG_WARNING.getId(),
                  ConnLogTypeEnum.ERROR.getId(),
                  ConnLogTypeEnum.ConnLogsDebugType.DEBUG_ERROR.getId(),
                  ConnLogTypeEnum.DEBUG.getId());
          break;
      }
    }

    RealmResults<ConnectionLogs> results = realmQuery.findAll();

    realm.commitTransaction();

    return results;
  }

  /**
   * Adds an in() condition on type, which is ANDed with the conditions already set; the query is
   * changed in place, so callers can ignore the return value.
   */
  private static RealmQuery filterByType(RealmQuery query, Integer... filterTypeIntegers) {

    return query.in("type", filterTypeIntegers);
  }

  /**
   * Only rows saved with saveConnectionLogs true are checked. A row from 8 days ago is deleted;
   * one from 6 days ago is kept.
   */
  public static void deleteConnLogs1WeekBefore() {

    Realm realm = Realm.getDefaultInstance();

    // The results are fetched before beginTransaction, because getAllConnectedNas opens and
    // commits its own transaction and Realm does not allow nested transactions.
    RealmResults<ConnectionLogs> connectionLogsList = ConnectionLogsDbManager.getAllConnectedNas(false, true);
    realm.beginTransaction();
    for (ConnectionLogs connectionLog : connectionLogsList) {

      // Delete entries that are at least a week old
      if (ConnectionLogsTimeHelper.isEntryEligibleToBeDeleted(connectionLog.getTimeOfConnection())) {
        connectionLog.deleteFromRealm();
      }
    }
    realm.commitTransaction();
    realm.close();
    // Releases the reference taken by getAllConnectedNas on this thread
    realm.close();
  }

  /**
   * Deletes every row stored with saveConnectionLogs false, which are the rows written while the
   * don't-save preference was on.
   */
  public static void removeConnLogsNotToBeSaved() {

    Realm realm = Realm.getDefaultInstance();

    RealmResults<ConnectionLogs> connectionLogsList = ConnectionLogsDbManager.getAllConnectedNas(false, false);
    realm.beginTransaction();
    for (ConnectionLogs connectionLog : connectionLogsList) {
      connectionLog.deleteFromRealm();
    }

    realm.commitTransaction();
    realm.close();
    // Releases the reference taken by getAllConnectedNas on this thread
    realm.close();
  }

  /**
   * This overload takes a normal type and passes logId 0, no params and stringResId 0 to the
   * public overload.
   */
  private static void saveConnectionLogs(
          Context context,
          long timestamp,
          int nasEntryId,
          String userlog,
          int sessionId,
          ConnLogTypeEnum connLogTypeEnum) {

    int typeId = connLogTypeEnum.getId();
    saveConnectionLogs(context, timestamp, nasEntryId, userlog, sessionId, 0, typeId, null, 0);
  }

  /**
   * The same as the overload above, but it takes a debug type id.
   */
  private static void saveConnectionLogs(
          Context context,
          long timestamp,
          int nasEntryId,
          String userlog,
          int sessionId,
          ConnLogTypeEnum.ConnLogsDebugType connectionLogsDebugType) {

    int typeId = connectionLogsDebugType.getId();
    saveConnectionLogs(context, timestamp, nasEntryId, userlog, sessionId, 0, typeId, null, 0);
  }

  /**
   * Both overloads and QnapLog end here. Both preferences are read again on every call. logId,
   * logParams and stringResId are the debug message's id, format arguments and string resource.
   */
  public static void saveConnectionLogs(
          Context context,
          long timestamp,
          int nasEntryId,
          String userlog,
          int sessionId,
          int logId,
          int typeId,
          String logParams,
          int stringResId) {

    // The negation of this preference becomes the row's saveConnectionLogs flag, which
    // removeConnLogsNotToBeSaved uses later to pick rows to delete.
    boolean dontSaveConnectionLogs = SharedPrefManager.getPreferenceValue(
            context,
            "PREFERENCE_DONT_SAVE_LOGS",
            DefaultConnectionSettings.getDefaultDontSaveConnectionLogsSettings());

    boolean areDebugLogsEnabled = SharedPrefManager.getPreferenceValue(
            context,
            "PREFERENCE_DEBUG_LOGS_ENABLE",
            DefaultConnectionSettings.getDefaultEnableLogsValue());

    // Resolve whether the type id is a normal or a debug type
    ConnLogTypeEnum typeEnum = ConnLogTypeEnum.getTypeFromId(typeId);
    int resolvedTypeId;
    ConnLogTypeEnum.ConnLogsDebugType debugTypeEnum;
    // A null result means the id is not a normal type, so it is looked up as a debug type instead.
    if (typeEnum == null) {
      debugTypeEnum = ConnLogTypeEnum.getDebugTypeFromId(typeId);
      resolvedTypeId = debugTypeEnum.getId();
    } else {
      resolvedTypeId = typeEnum.getId();
      debugTypeEnum = null;
    }

    // Debug types are stored as their normal counterparts when debug logs are disabled
    if (!areDebugLogsEnabled && debugTypeEnum != null) {
      resolvedTypeId = ConnLogTypeEnum.removeDebugType(debugTypeEnum).getId();
    }

    // The row is stored even when the don't-save preference is on; only its flag records that it
    // should be removed.
    saveConnectionLogsInDb(timestamp, nasEntryId, userlog, sessionId, resolvedTypeId, !dontSaveConnectionLogs,
            logId, logParams, stringResId);
  }

  /**
   * The VPN entry is looked up before the transaction opens. Server, IP, port and name are copied
   * at write time, so the row keeps these values when the entry changes later, except nasName,
   * which updateConnectionLog rewrites.
   */
  private static void saveConnectionLogsInDb(
          long timestamp,
          int nasId,
          String userlog,
          int sessionId,
          int typeId,
          boolean saveConnectionLogs,
          int logId,
          String logParams,
          int stringResId) {

    ConnectionLogs connectionLogs = new ConnectionLogs();
    VpnEntry vpnEntry = VpnEntryDbManager.getEntryForEntryId(nasId);

    Realm realm = Realm.getDefaultInstance();

    // Write to Realm
    realm.beginTransaction();
    connectionLogs.setTimeOfConnection(timestamp);
    connectionLogs.setNasEntryId(nasId);
    connectionLogs.setStatus(userlog);
    connectionLogs.setServer(vpnEntry.getCountryName());
    connectionLogs.setIpAddr(vpnEntry.getIpAddress());
    connectionLogs.setPort(PortHelper.getPortForNas(vpnEntry));
    connectionLogs.setType(typeId);
    connectionLogs.setNasName(vpnEntry.getName());
    connectionLogs.setSessionId(sessionId);
    connectionLogs.setSaveConnectionLogs(saveConnectionLogs);
    connectionLogs.setDebugLogId(logId);
    connectionLogs.setDebugLogParams(logParams);
    connectionLogs.setDebugLogResId(stringResId);
    // insert stores the unmanaged object without returning a managed copy, so connectionLogs stays
    // detached after the commit.
    realm.insert(connectionLogs);
    realm.commitTransaction();
    realm.close();
  }

  /**
   * Rewrites nasName on every row of the entry, so name filters and distinct-by-name queries
   * follow a renamed entry.
   */
  public static void updateConnectionLog(final int nasEntryId, final String nasName) {

    Realm realm = Realm.getDefaultInstance();

    realm.beginTransaction();
    RealmResults<ConnectionLogs> connectionLogsList = realm.where(ConnectionLogs.class).equalTo("nasEntryId", nasEntryId).findAll();
    for (ConnectionLogs entry : connectionLogsList) {
      entry.setNasName(nasName); //update the value
    }
    realm.commitTransaction();
    realm.close();
  }

  /**
   * Returns one more than the highest sessionId stored for the entry, or 0 when the entry has no
   * rows. For example, sessions 0, 1 and 4 give 5.
   */
  public static int getNextSessionId(int nasEntryId) {

    Realm realm = Realm.getDefaultInstance();
    realm.beginTransaction();
    Number maxSessionId = realm.where(ConnectionLogs.class)
            .equalTo("nasEntryId", nasEntryId)
            .max("sessionId");
    realm.commitTransaction();
    realm.close();

    if (maxSessionId == null) {
      return 0;
    }

    return maxSessionId.intValue() + 1;
  }

  /**
   * The instance is left open so the returned live results remain valid for calcDuration's loop.
   */
  static RealmResults<ConnectionLogs> getConnectionLogsFromSessionId(int nasEntryId, int sessionId) {

    Realm realm = Realm.getDefaultInstance();

    realm.beginTransaction();
    RealmResults<ConnectionLogs> realmResults = realm.where(ConnectionLogs.class)
            .equalTo("nasEntryId", nasEntryId)
            .equalTo("sessionId", sessionId)
            .findAll();
    realm.commitTransaction();
    return realmResults;
  }

  /**
   * Changes rather than deletes: every saved row with a debug type gets its normal type, and rows
   * with normal types are left unchanged.
   */
  public static void removeDebugLogs() {

    // Fetched before this method's transaction begins, for the same reason as in
    // deleteConnLogs1WeekBefore.
    RealmResults<ConnectionLogs> connectionLogsList = ConnectionLogsDbManager.getAllConnectedNas(false, true);

    Realm realm = Realm.getDefaultInstance();

    realm.beginTransaction();
    for (ConnectionLogs connectionLogEntry : connectionLogsList) {
      // Check if type is normal or debug
      ConnLogTypeEnum.ConnLogsDebugType connectionLogsDebugType = null;
      ConnLogTypeEnum connLogTypeEnum = ConnLogTypeEnum.getTypeFromId(connectionLogEntry.getType());
      if (connLogTypeEnum == null) {
        // Get debug type
        connectionLogsDebugType = ConnLogTypeEnum.getDebugTypeFromId(connectionLogEntry.getType());
      }

      if (connectionLogsDebugType != null) {

        // It is a debug type
        // Update to normal type
        connLogTypeEnum = ConnLogTypeEnum.removeDebugType(connectionLogsDebugType);
        connectionLogEntry.setType(connLogTypeEnum.getId());
      }
    }
    realm.commitTransaction();
    realm.close();
    // Releases the reference taken by getAllConnectedNas on this thread
    realm.close();
  }
}
