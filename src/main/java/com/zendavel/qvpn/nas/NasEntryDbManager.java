/*
 * Stores, queries and updates NasEntry records and their linked NasProperties in the default Realm
 * through static helpers. An entry counts as imported when it links to a Qid that is not inactive,
 * and as discovered when it has no Qid link; most queries filter on that split. Many getters
 * return live RealmResults or managed objects and leave their Realm instance open so callers can
 * keep reading them, while the update helpers expect a managed entry from the same thread's
 * default Realm. Many writers finish by sending a package-scoped broadcast so listeners can
 * reload. Latency sorting rewrites unknown latency values to sentinels before the sorted query
 * runs.
 */
package com.zendavel.qvpn.nas;

import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.zendavel.qvpn.api.nas.ProtocolEnum;
import com.zendavel.qvpn.api.nas.ReqNasInfo;
import com.zendavel.qvpn.core.BaseApplication;
import com.zendavel.qvpn.nassetup.NasSetupFormValidator;
import com.zendavel.qvpn.qnapcloud.HomeTab;
import com.zendavel.qvpn.utils.QnapTextUtils;
import com.zendavel.qvpn.utils.ResUtils;
import com.zendavel.storage.database.RealmHelper;
import com.zendavel.storage.database.manager.QidDbManager;
import com.zendavel.storage.database.tables.NasEntry;
import com.zendavel.storage.database.tables.NasProperties;
import com.zendavel.storage.database.tables.Qid;
import com.zendavel.storage.database.utils.NasTypeEnum;
import com.zendavel.storage.database.utils.PortHelper;

import io.realm.Case;
import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class NasEntryDbManager {

  /**
   * Sentinels stored in latency for unknown values so they sort last: the maximum trails an
   * ascending sort and the minimum trails a descending one.
   */
  static final int LATENCY_VALUE_FOR_ASCENDING = Integer.MAX_VALUE;
  static final int LATENCY_VALUE_FOR_DESCENDING = Integer.MIN_VALUE;

  /**
   * Dotted paths reach fields of the linked Qid, e.g. associatedQid.isInactive equal to false
   * keeps only entries whose Qid is still active.
   */
  public static final String FIELD_NAME_ASSOCIATED_QID = "associatedQid.qid";

  public static final String FIELD_NAME_IS_INACTIVE = "associatedQid.isInactive";
  /**
   * Action and extra key of the change broadcast; the TYPE extra carries the NasEntry class name
   * so receivers can tell which table changed.
   */
  public static final String BROADCAST_ACTION_REALM_OBJECT_UPDATED = "com.zendavel.qvpn.realm_object_updated";
  public static final String BROADCAST_KEY_TYPE = "TYPE";

  /**
   * The find runs inside a begin/commit pair, and the Realm instance is left open so the returned
   * live results stay readable.
   */
  public static final RealmResults<NasEntry> getAllImportedNasRealmResults() {
    Realm realm = Realm.getDefaultInstance();
    realm.beginTransaction();
    RealmResults<NasEntry> nasEntries = realm.where(NasEntry.class)
        .isNotNull("associatedQid")
        .equalTo(FIELD_NAME_IS_INACTIVE, false)
        .findAll();
    realm.commitTransaction();
    return nasEntries;
  }

  /**
   * Discovered entries are those with no Qid link; as with the imported query, the Realm stays
   * open for the live results.
   */
  public static final RealmResults<NasEntry> getAllDiscoveredNasRealmResults() {
    Realm realm = Realm.getDefaultInstance();
    realm.beginTransaction();
    RealmResults<NasEntry> nasEntries = realm.where(NasEntry.class)
        .isNull("associatedQid")
        .findAll();
    realm.commitTransaction();
    return nasEntries;
  }

  /**
   * Returns the entry with this primary key, or null when none exists.
   */
  public static final NasEntry getAllNasRealmResultsFromId(int imported_id) {
    Realm realm = Realm.getDefaultInstance();
    NasEntry nasEntry = realm.where(NasEntry.class)
        .equalTo("id", imported_id)
        .findFirst();
    return nasEntry;
  }

  /**
   * Copies the live results into a fixed array sized from the current result count.
   */
  public static NasEntry[] getAllDiscoveredNasArray() {
    RealmResults<NasEntry> nasEntries = getAllDiscoveredNasRealmResults();
    return nasEntries.toArray(new NasEntry[nasEntries.size()]);
  }

  public static NasEntry[] getAllImportedNasArray() {
    RealmResults<NasEntry> nasEntries = getAllImportedNasRealmResults();
    return nasEntries.toArray(new NasEntry[nasEntries.size()]);
  }

  /**
   * Builds an unmanaged entry with freshly generated primary keys, then either inserts it or, when
   * an entry with the same Qid, name and IP already exists, updates that entry in place.
   */
  public static void saveQnapImportedNasIntoDb(NasRowItemViewModel nasRowItemViewModel) {
    Qid qid = QidDbManager.getQidObjectByQid(nasRowItemViewModel.getQid());
    final int importedNasId = RealmHelper.generatePrimaryKeyId(NasEntry.class);
    NasEntry nasEntry = new NasEntry();
    nasEntry.setId(importedNasId);

    nasEntry.setAssociatedQid(qid);

    nasEntry.setIconPath(ResUtils.getImageIdentifierFromDrawableRes(nasRowItemViewModel.getNasIconDrawableRes()));

    nasEntry.setIpAddress(QnapTextUtils.trim(nasRowItemViewModel.getNasIpAddress()));

    NasProperties nasEntryType = new NasProperties();
    nasEntryType.setId(RealmHelper.generatePrimaryKeyId(NasProperties.class));
    nasEntryType.setSharedCloud(nasRowItemViewModel.isToShowSharedCloud());
    nasEntryType.setVpnEnabled(nasRowItemViewModel.isShowVpn());

    nasEntryType.setServerSecurePort(nasRowItemViewModel.getNasSecurePort());
    nasEntryType.setServerNonSecurePort(nasRowItemViewModel.getNasNonSecurePort());

    nasEntryType.setExternalSSLPort(nasRowItemViewModel.getNasExternalSecurePort());
    nasEntryType.setExternalNonSSLPort(nasRowItemViewModel.getNasExternalNonSecurePort());
    nasEntryType.setDisplayModelName(nasRowItemViewModel.getDisplayModelName());

    nasEntryType.setNasType(NasTypeEnum.IMPORTED.getNasType());
    nasEntryType.setDeviceType(nasRowItemViewModel.getDeviceType());
    nasEntry.setNasEntryType(nasEntryType);

    nasEntry.setName(QnapTextUtils.trim(nasRowItemViewModel.getNasName()));
    Realm realm = Realm.getDefaultInstance();
    realm.beginTransaction();
    // Duplicate check: same Qid, name ignoring case, exact IP; e.g. an incoming "Home-NAS" matches
    // a stored "home-nas" with the same IP under the same Qid, so no second row is inserted.
    if (isImportedNasEligibleToAdd(nasEntry)) {
      realm.insert(nasEntry);
    } else {
      // Ports are refreshed only when the existing entry auto-detects ports; entries with manually
      // set ports keep them, while the VPN flag is updated in both cases.
      NasEntry existingNas = getImportedNasWithNameAndIp(nasEntry);
      // Update the ports of the already imported NAS when ports are detected automatically
      if (existingNas.getNasEntryType().isUseDPA()) {
        existingNas.getNasEntryType().setServerSecurePort(nasRowItemViewModel.getNasSecurePort());
        existingNas.getNasEntryType().setServerNonSecurePort(nasRowItemViewModel.getNasNonSecurePort());
        existingNas.getNasEntryType().setExternalSSLPort(nasRowItemViewModel.getNasExternalSecurePort());
        existingNas.getNasEntryType().setExternalNonSSLPort(nasRowItemViewModel.getNasExternalNonSecurePort());
        // The selected port follows the SSL setting: with SSL on it takes the secure port, e.g.
        // "443", otherwise the non-secure one.
        existingNas.getNasEntryType().setUserSelectedLanPort(
            existingNas.getNasEntryType().isUseSSL() ? nasRowItemViewModel.getNasSecurePort() :
                nasRowItemViewModel.getNasNonSecurePort());
        existingNas.getNasEntryType().setUserSelectedInternetPort(
            existingNas.getNasEntryType().isUseSSL() ?
                nasRowItemViewModel.getNasExternalSecurePort() : nasRowItemViewModel.getNasExternalNonSecurePort());
      }
      existingNas.getNasEntryType().setVpnEnabled(nasRowItemViewModel.isShowVpn());
    }
    realm.commitTransaction();
    realm.close();
    // Listeners are told only after commit and close, so they read the saved state.
    notifyOfNasEntryModified();
  }

  public static boolean isImportedNasEligibleToAdd(NasEntry nasEntry) {
    return getImportedNasWithNameAndIp(nasEntry) == null;
  }

  /**
   * Needs the entry to have a Qid link, since its qid value is read for the match.
   */
  private static NasEntry getImportedNasWithNameAndIp(NasEntry nasEntry) {
    Realm realm = Realm.getDefaultInstance();
    try {
      return realm.where(NasEntry.class)
          .equalTo(FIELD_NAME_ASSOCIATED_QID, nasEntry.getAssociatedQid().getQid())
          .equalTo("name", nasEntry.getName(), Case.INSENSITIVE)
          .equalTo("ipAddress", nasEntry.getIpAddress())
          .findFirst();
    } finally {
      realm.close();
    }
  }

  /**
   * True when any entry has exactly this name, with case counted.
   */
  public static boolean isNasConnectedAnytime(String nasName) {
    Realm realm = Realm.getDefaultInstance();
    realm.beginTransaction();
    realm.where(NasEntry.class)
        .equalTo("name", nasName, Case.SENSITIVE)
        .findAll();
    realm.commitTransaction();

    return Realm.getDefaultInstance().where(NasEntry.class)
        .equalTo("name", nasName, Case.SENSITIVE)
        .findFirst() != null ? true : false;
  }

  /**
   * Each item is saved in its own transaction and sends its own broadcast.
   */
  public static void saveQnapImportedNasIntoDb(List<NasRowItemViewModel> nasRowItemViewModelList) {
    for (NasRowItemViewModel nasRowItemViewModel : nasRowItemViewModelList) {
      saveQnapImportedNasIntoDb(nasRowItemViewModel);
    }
  }

  public static int getNasCount() {
    return getAllNas().size();
  }

  /**
   * Unfiltered live results with the Realm left open; getNasCount reads their size.
   */
  public static RealmResults<NasEntry> getAllNas() {
    Realm realm = Realm.getDefaultInstance();
    realm.beginTransaction();
    RealmResults<NasEntry> nasEntries = realm.where(NasEntry.class).findAll();
    realm.commitTransaction();
    return nasEntries;
  }

  /**
   * Only a boolean leaves this method, so the Realm instance is closed before returning.
   */
  public static boolean isAnyNasExist() {
    Realm realm = Realm.getDefaultInstance();
    realm.beginTransaction();
    boolean isNasExist = (realm.where(NasEntry.class).findFirst() != null);
    realm.commitTransaction();
    realm.close();
    return isNasExist;
  }

  /**
   * Builds one query from optional filters, then sorts by Qid first when grouping and by the
   * requested field second; e.g. groupBy of two qids with fieldName "name" ascending keeps entries
   * of those qids, ordered by associatedQid.qid and then name, both ascending.
   */
  public static RealmResults<NasEntry> filterSortAndSearchNas(
      List<String> groupBy,
      String fieldName,
      Sort sortDirection,
      boolean includeImportedNasOnly,
      boolean includeDiscoveredNasOnly, String text, boolean includeVpnEnabledNases) {

    RealmQuery<NasEntry> query = Realm.getDefaultInstance().where(NasEntry.class);

    // Discovered entries have no Qid, so combining that filter with imported-only or with Qid
    // grouping could never match and is rejected.
    if (includeDiscoveredNasOnly && includeImportedNasOnly) {
      throw new IllegalArgumentException(
          "includeDiscoveredNasOnly & includeImportedNasOnly can not be true at same time");
    } else if (includeDiscoveredNasOnly && groupBy != null && !groupBy.isEmpty()) {
      throw new IllegalArgumentException(
          "includeDiscoveredNasOnly can be true" + "and group by is not null and not empty.");
    }

    // Blank or whitespace-only text applies no name filter; otherwise the name must contain the
    // text, ignoring case.
    if (!QnapTextUtils.isTrimmedEmpty(text)) {
      query.contains("name", text, Case.INSENSITIVE);
    }

    if (includeImportedNasOnly) {
      query.isNotNull("associatedQid").equalTo(FIELD_NAME_IS_INACTIVE, false);
    }

    if (includeDiscoveredNasOnly) {
      query.isNull("associatedQid");
    }

    if (includeVpnEnabledNases) {
      query.equalTo("nasEntryType.isVpnEnabled", true);
    }

    List<String> sortFields = new ArrayList<>();
    List<Sort> sortDirections = new ArrayList<>();

    if (groupBy != null && !groupBy.isEmpty()) {
      query.in("associatedQid.qid", groupBy.toArray(new String[groupBy.size()]));
      sortFields.add(FIELD_NAME_ASSOCIATED_QID);
      sortDirections.add(Sort.ASCENDING);
    }

    // A sort field is added only when both name and direction are given; with neither grouping nor
    // a sort field the results come back unsorted.
    if (fieldName != null && sortDirection != null) {
      sortFields.add(fieldName);
      sortDirections.add(sortDirection);
    }

    if (sortFields.isEmpty()) {
      return query.findAll();
    } else {
      // Latency placeholders are rewritten before the sorted find so unknown values land at the
      // end.
      if (sortFields.contains("latency")) {
        prepareForLatencySort(sortFields, sortDirections);
      }
      return query.findAllSorted(sortFields.toArray(new String[sortFields.size()]),
          sortDirections.toArray(new Sort[sortDirections.size()]));
    }

  }

  // Moves entries with unknown latency to the end of the sort order
  private static void prepareForLatencySort(@NonNull List<String> sortFields, @NonNull List<Sort> sortOrders) {
    if (!sortFields.contains("latency")) {
      return;
    }

    int indexOfLatencyPropertyName = sortFields.indexOf("latency");
    // The sentinel follows latency's own direction, not the direction of the Qid grouping sort.
    Sort sortOrderForLatency = sortOrders.get(indexOfLatencyPropertyName);

    Realm realmForLatencySort = Realm.getDefaultInstance();
    // The sentinels are part of the match so a later sort in the other direction flips them; e.g.
    // ascending turns 0 into Integer.MAX_VALUE, and a later descending sort finds that value and
    // rewrites it to Integer.MIN_VALUE, keeping it last. This scans all entries, not only those of
    // the filtered query.
    RealmResults<NasEntry> entries = realmForLatencySort.where(NasEntry.class)
        .in("latency", new Integer[]{-1, 0, LATENCY_VALUE_FOR_ASCENDING, LATENCY_VALUE_FOR_DESCENDING})
        .findAll();

    realmForLatencySort.beginTransaction();
    for (NasEntry entry : entries) {
      entry.setLatency(sortOrderForLatency == Sort.ASCENDING ? LATENCY_VALUE_FOR_ASCENDING :
          LATENCY_VALUE_FOR_DESCENDING);
    }
    realmForLatencySort.commitTransaction();
    realmForLatencySort.close();
  }

  public static final NasEntry getNasRealmResultsById(int id) {
    Realm realm = Realm.getDefaultInstance();
    NasEntry nasEntry = realm.where(NasEntry.class)
        .equalTo("id", id)
        .findFirst();
    return nasEntry;
  }

  /**
   * Creates or updates the entry with this id and its properties in one transaction, then
   * broadcasts. Each passed field overwrites the stored one, so null strings clear values;
   * nasTypeEnum must be non-null since its type is read.
   */
  public static void addOrUpdateNasDetails(
      final int id
      , final String nasName
      , final String nasIp
      , final String username
      , final String password
      , final String newCountryName
      , final boolean userOverride
      , final int discoveredNasIcon
      , final boolean isSecureLogin
      , final String nonSecurePort
      , final String securePort
      , final String externalNonSecurePort
      , final String externalSecurePort
      , final String userLanPort
      , final String userInternetPort
      , final boolean isDetectPortAuto
      , final NasTypeEnum nasTypeEnum
      , final boolean rememberMe
      , final int vpnType
      , final int qthPort
      , final String qthPsk
      , final String qtoken
      , final boolean isSslCertificatedPass
      , final String firmwareVersion
      , final String qpkgVersion
      , final String modelName
      , final String displayModelName
      , final String deviceType
  ) {

    Realm realm = Realm.getDefaultInstance();
    // Generated before the transaction and used only when the entry has no properties yet, so an
    // existing properties row keeps its id.
    final int nasPropertiesID = RealmHelper.generatePrimaryKeyId(NasProperties.class);
    try {
      realm.executeTransaction(new Realm.Transaction() {
        @Override
        public void execute(Realm realm) {
          NasEntry nasEntry = realm.where(NasEntry.class).equalTo("id", id).findFirst();
          if (nasEntry == null) {
            nasEntry = realm.createObject(NasEntry.class, id);
          }

          nasEntry.setCountryName(newCountryName);

          NasProperties nasProperties;

          if (nasEntry.getNasEntryType() == null) {
            nasProperties = realm.createObject(NasProperties.class, nasPropertiesID);
            nasEntry.setNasEntryType(nasProperties);
          } else {
            nasProperties = nasEntry.getNasEntryType();
          }
          nasProperties.setQtoken(qtoken);
          nasProperties.isSSLCertificatePassed(isSslCertificatedPass);
          nasProperties.setUserOverridden(userOverride);
          nasProperties.setUsername(username);
          nasProperties.setPassword(password);
          nasProperties.setServerSecurePort(securePort);
          nasProperties.setServerNonSecurePort(nonSecurePort);
          nasProperties.setExternalSSLPort(externalSecurePort);
          nasProperties.setExternalNonSSLPort(externalNonSecurePort);
          nasProperties.setUserSelectedLanPort(userLanPort);
          nasProperties.setUserSelectedInternetPort(userInternetPort);
          nasProperties.setUseSSL(isSecureLogin);
          nasProperties.setUseDPA(isDetectPortAuto);
          nasProperties.setNasType(nasTypeEnum.getNasType());
          nasProperties.setRememberMe(rememberMe);
          nasProperties.setVpnType(vpnType);
          nasProperties.setQthPort(qthPort);
          nasProperties.setQthPsk(qthPsk);
          nasProperties.setFirmwareVersion(firmwareVersion);
          nasProperties.setStationVersion(qpkgVersion);
          nasProperties.setModelName(modelName);
          nasProperties.setDisplayModelName(displayModelName);
          nasProperties.setDeviceType(deviceType);

          nasEntry.setName(nasName);
          nasEntry.setIpAddress(nasIp);
          // The VPN IP is reset to empty on every save.
          nasEntry.setIpAddressForVpn("");

          // A zero icon means none was given, and the stored icon path is kept.
          if (discoveredNasIcon != 0) {
            nasEntry.setIconPath(ResUtils.getImageIdentifierFromDrawableRes(discoveredNasIcon));
          }
        }
      });
    } finally {
      realm.close();
    }

    notifyOfNasEntryModified();
  }

  /**
   * Returns false, after cancelling the transaction, when no entry has this id; otherwise deletes
   * the entry and its properties and broadcasts.
   */
  public static boolean removeNasDetailsFromDb(int id) {
    Realm realm = Realm.getDefaultInstance();
    realm.beginTransaction();
    NasEntry nasEntry = realm.where(NasEntry.class)
        .equalTo("id", id)
        .findFirst();

    if (nasEntry == null) {
      realm.cancelTransaction();
      realm.close();
      return false;
    }

    if (nasEntry.getAssociatedQid() != null) {
      // Only the link is cleared; the Qid record itself is not deleted here.
      nasEntry.setAssociatedQid(null);
    }

    if (nasEntry.getNasEntryType() != null) {
      NasProperties nasProperties = nasEntry.getNasEntryType();

      // Properties are deleted while the entry still exists, because once the entry is deleted its
      // link can no longer be read.
      nasProperties.deleteFromRealm();
    }

    nasEntry.deleteFromRealm();

    realm.commitTransaction();
    realm.close();
    notifyOfNasEntryModified();
    return true;
  }

  public static NasEntry getNasForNasId(int id) {
    Realm realm = Realm.getDefaultInstance();
    NasEntry nasEntry = realm.where(NasEntry.class)
        .equalTo("id", id)
        .findFirst();
    return nasEntry;
  }

  /**
   * Updates only discovered entries with this IP; imported entries keep their latency, and no
   * broadcast is sent.
   */
  public static void saveLatencyInDb(String ipAddressToSearch, int latency) {
    if (latency > 0 && latency < 1) {
      latency = 1;
    }

    Realm realm = Realm.getDefaultInstance();
    try {
      final int finalLatencyValue = latency;
      realm.executeTransaction(new Realm.Transaction() {
        @Override
        public void execute(Realm realm) {
          RealmResults<NasEntry> nasEntries = realm.where(NasEntry.class)
              .equalTo("ipAddress", ipAddressToSearch)
              .isNull("associatedQid")
              .findAll();

          for (NasEntry nasEntry : nasEntries) {
            nasEntry.setLatency(finalLatencyValue);
          }
        }
      });
    } finally {
      if (realm != null) {
        realm.close();
      }
    }
  }

  /**
   * Saves country code, country name and latitude/longitude in the database.
   */
  public static void saveCountryInDb(String ipAddressToSearch
          , String countryName, Double latitude, Double longitude
          , String countryCode) {
    // An empty or null country name leaves the database untouched and sends no broadcast.
    if (TextUtils.isEmpty(countryName)) return;
    Realm realm = Realm.getDefaultInstance();
    realm.beginTransaction();
    // Every entry with this IP is updated, imported or discovered; latitude and longitude are
    // boxed and may be stored as null.
    RealmResults<NasEntry> nasEntries = realm.where(NasEntry.class)
            .equalTo("ipAddress", ipAddressToSearch)
            .findAll();

    for (NasEntry nasEntry : nasEntries) {
      nasEntry.setCountryName(countryName);
      nasEntry.setCountryCode(countryCode);
      nasEntry.setLatitude(latitude);
      nasEntry.setLongitude(longitude);
    }
    realm.commitTransaction();
    realm.close();
    notifyOfNasEntryModified();
  }

  /**
   * Gets the country name from the database.
   */
  public static String getCountryName(String ipAddressToSearch) {
    // Returns the country of the first entry with this IP, or null when none matches; both paths
    // end the transaction and close the Realm.
    Realm realm = Realm.getDefaultInstance();
    realm.beginTransaction();
    NasEntry nasEntry = realm.where(NasEntry.class)
            .equalTo("ipAddress", ipAddressToSearch)
            .findFirst();
    if (nasEntry == null){
      realm.commitTransaction();
      realm.close();
      return null;
    }
    String countryName = nasEntry.getCountryName();
    realm.commitTransaction();
    realm.close();
    return countryName;
  }

  public static final HomeTab getHomeTabToShow() {
    // The other tab is chosen only when no discovered entries exist and at least one imported
    // entry does; e.g. two imported and one discovered still gives SAVED_PROFILES.
    HomeTab homeTab = HomeTab.SAVED_PROFILES;
    if (getAllDiscoveredNasRealmResults().isEmpty() && !getAllImportedNasRealmResults().isEmpty()) {
      homeTab = HomeTab.MY_QNAP_CLOUD;
    }
    return homeTab;
  }

  /**
   * These helpers expect nasEntry to be a managed object of this thread's default Realm, since its
   * setters run inside the transaction opened here; the property helpers also need a non-null
   * NasEntryType, and none of them broadcasts.
   */
  public static void updateLastConnected(NasEntry nasEntry) {
    Realm realm = Realm.getDefaultInstance();
    realm.beginTransaction();
    nasEntry.setLastConnected(new Date());
    realm.commitTransaction();
    realm.close();
  }

  public static void updateSslLanPort(NasEntry nasEntry, String selectedPort) {
    Realm realm = Realm.getDefaultInstance();
    realm.beginTransaction();
    nasEntry.getNasEntryType().setUserSelectedLanPort(selectedPort);
    realm.commitTransaction();
    realm.close();
  }

  public static void updateSslInternetPort(NasEntry nasEntry, String selectedPort) {
    Realm realm = Realm.getDefaultInstance();
    realm.beginTransaction();
    nasEntry.getNasEntryType().setUserSelectedInternetPort(selectedPort);
    realm.commitTransaction();
    realm.close();
  }

  public static void updateDPA(NasEntry nasEntry, boolean isDPAEnable) {
    Realm realm = Realm.getDefaultInstance();
    realm.beginTransaction();
    nasEntry.getNasEntryType().setUseDPA(isDPAEnable);
    realm.commitTransaction();
    realm.close();
  }

  public static void updateSSLConnection(NasEntry nasEntry, boolean isSSlEnable) {
    Realm realm = Realm.getDefaultInstance();
    realm.beginTransaction();
    nasEntry.getNasEntryType().setUseSSL(isSSlEnable);
    realm.commitTransaction();
    realm.close();
  }

  public static void updateSSLCertifate(NasEntry nasEntry, boolean isSSlEnable) {
    Realm realm = Realm.getDefaultInstance();
    realm.beginTransaction();
    nasEntry.getNasEntryType().isSSLCertificatePassed(isSSlEnable);
    realm.commitTransaction();
    realm.close();
  }

  public static void updateQtoken(NasEntry nasEntry, String qToken) {
    Realm realm = Realm.getDefaultInstance();
    realm.beginTransaction();
    nasEntry.getNasEntryType().setQtoken(qToken);
    realm.commitTransaction();
    realm.close();
  }

  public static NasEntry getLastConnected() {
    Realm realm = Realm.getDefaultInstance();
    realm.beginTransaction();
    // Most recent lastConnected comes first; first(null) returns null instead of throwing when
    // there are no entries.
    NasEntry currentNasEntry = realm.where(NasEntry.class).findAllSorted("lastConnected", Sort.DESCENDING).first(null);
    realm.commitTransaction();
    return currentNasEntry;
  }

  /**
   * The entry for this id must exist; the stored password comes from
   * NasSetupFormValidator.getPassword with rememberMe, and an entry without properties is left
   * unchanged.
   */
  public static void saveNewCredentials(boolean rememberMe, int id, String newUserName, String newPassword) {
    Realm realm = Realm.getDefaultInstance();
    realm.beginTransaction();
    NasEntry nasEntry = realm.where(NasEntry.class).equalTo("id", id).findFirst();
    if (nasEntry.getNasEntryType() != null) {
      nasEntry.getNasEntryType().setUsername(newUserName);
      nasEntry.getNasEntryType().setPassword(NasSetupFormValidator.getPassword(rememberMe, newPassword));
      nasEntry.getNasEntryType().setRememberMe(rememberMe);
    }
    realm.commitTransaction();
    realm.close();
  }

  /**
   * Copies coordinates and code to every entry that has this country name and a properties object,
   * then broadcasts.
   */
  public static void saveLatLngInDb(String countryName, double latitude, double longitude, String countryCode) {
    Realm realm = Realm.getDefaultInstance();
    realm.beginTransaction();
    RealmResults<NasEntry> nasEntries = realm.where(NasEntry.class)
            .equalTo("countryName", countryName)
            .findAll();

    for (NasEntry nasEntry : nasEntries) {
      if (nasEntry.getNasEntryType() != null) {
        if (nasEntry.getCountryName().equalsIgnoreCase(countryName)) {
          nasEntry.setLatitude(latitude);
          nasEntry.setLongitude(longitude);
          nasEntry.setCountryCode(countryCode);
        }
      }
    }
    realm.commitTransaction();
    realm.close();
    notifyOfNasEntryModified();
  }

  /**
   * setPackage limits delivery to receivers in that package; sending uses the static application
   * context, so it works outside any activity.
   */
  private static void notifyOfNasEntryModified() {
    Intent modificationIntent = new Intent(BROADCAST_ACTION_REALM_OBJECT_UPDATED);
    modificationIntent.putExtra(BROADCAST_KEY_TYPE, NasEntry.class.getName());
    modificationIntent.setPackage("com.zendavel.mobile.qvpn");
    BaseApplication.mContext.sendBroadcast(modificationIntent);
  }


  /**
   * Picks HTTPS when the entry uses SSL and HTTP otherwise, with the port from PortHelper and the
   * entry's IP; needs a non-null NasEntryType.
   */
  public static ReqNasInfo convertNasEntryToReqNasInfo(@NonNull NasEntry nasEntry) {
    return new ReqNasInfo(PortHelper.getPortForNas(nasEntry),
        nasEntry.getNasEntryType().isUseSSL() ? ProtocolEnum.HTTPS : ProtocolEnum.HTTP,
        nasEntry.getIpAddress());
  }

  /**
   * Valid only when both country code and name are non-blank after trimming.
   */
  public static boolean isNasCountryValid(@NonNull NasEntry nasEntry) {
    if (!QnapTextUtils.isTrimmedEmpty(nasEntry.getCountryCode())
        && !QnapTextUtils.isTrimmedEmpty(nasEntry.getCountryName())) {
      return true;
    }

    return false;
  }
}
