/*
 * Stores, queries and updates VpnEntry rows in the default Realm, where each row is one of three
 * kinds: an imported NAS (linked to an active Qid), a discovered NAS (no Qid but with NAS
 * properties) or a hub (with hub properties). Read methods return live RealmResults or managed
 * objects and leave the default instance open, so callers can keep using the rows they get. Write
 * methods open the default instance, change rows inside one transaction and then close it. Most
 * writes then call notifyOfNasEntryModified, which sends a package-restricted broadcast naming
 * VpnEntry so other components can reload. Port, SSL, token and last-connected updaters expect a
 * managed entry that the caller obtained earlier from the default Realm.
 */
package com.zendavel.qvpn.nas;

import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zendavel.qvpn.api.nas.ProtocolEnum;
import com.zendavel.qvpn.api.nas.ReqNasInfo;
import com.zendavel.qvpn.core.BaseApplication;
import com.zendavel.qvpn.nassetup.NasSetupFormValidator;
import com.zendavel.qvpn.qnapcloud.HomeTab;
import com.zendavel.qvpn.utils.QnapTextUtils;
import com.zendavel.qvpn.utils.ResUtils;
import com.zendavel.storage.database.RealmHelper;
import com.zendavel.storage.database.manager.QidDbManager;
import com.zendavel.storage.database.tables.HubProperties;
import com.zendavel.storage.database.tables.NasProperties;
import com.zendavel.storage.database.tables.Qid;
import com.zendavel.storage.database.tables.QuWANUser;
import com.zendavel.storage.database.tables.VpnEntry;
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

/**
 * Application specific realm manager. Custom realm functions/queries can be implemented here.
 */
public final class VpnEntryDbManager {

    /**
     * Dotted path into the linked Qid object, used in equality and "in" queries to pick the
     * entries that belong to one account id.
     */
    public static final String FIELD_NAME_ASSOCIATED_QID = "associatedQid.qid";

    /**
     * Path to the linked Qid's inactive flag; the imported-NAS queries keep only rows where this
     * flag is false.
     */
    public static final String FIELD_NAME_IS_INACTIVE = "associatedQid.isInactive";

    /**
     * Written over unknown latencies before an ascending latency sort, so those entries sort after
     * every measured value.
     */
    public static final int LATENCY_VALUE_FOR_ASCENDING = Integer.MAX_VALUE;

    /**
     * Written over unknown latencies before a descending latency sort, so those entries again end
     * up after every measured value.
     */
    public static final int LATENCY_VALUE_FOR_DESCENDING = Integer.MIN_VALUE;


    /**
     * Action of the broadcast that notifyOfNasEntryModified sends after writes, so listeners know
     * VpnEntry rows changed.
     */
    public static final String BROADCAST_ACTION_REALM_OBJECT_UPDATED =
            "com.zendavel.qvpn.realm_object_updated";

    /**
     * Extra key whose value is the fully qualified class name of the changed Realm type, here
     * always VpnEntry.
     */
    public static final String BROADCAST_KEY_TYPE = "TYPE";

    /**
     * Imported NAS means a linked Qid that is not inactive. The instance is deliberately left open
     * because the returned live results stay readable only while it is open.
     */
    @NonNull
    public static final RealmResults<VpnEntry> getAllImportedNasRealmResults() {
        final Realm realmObj = Realm.getDefaultInstance();
        realmObj.beginTransaction();
        RealmQuery<VpnEntry> realmQuery = realmObj.where(VpnEntry.class);
        RealmResults<VpnEntry> realmResults;
        realmResults = realmQuery.isNotNull("associatedQid")
                .equalTo(FIELD_NAME_IS_INACTIVE, false)
                .findAll();
        realmObj.commitTransaction();
        return realmResults;
    }

    /**
     * Discovered NAS means no linked Qid but NAS properties present; rows that have only hub
     * properties, as addOrUpdateHubDetails creates them, are left out.
     */
    @NonNull
    public static final RealmResults<VpnEntry> getAllDiscoveredNasRealmResults() {
        final Realm realmObj = Realm.getDefaultInstance();
        realmObj.beginTransaction();
        RealmQuery<VpnEntry> realmQuery = realmObj.where(VpnEntry.class);
        RealmResults<VpnEntry> realmResults;
        realmResults = realmQuery.isNull("associatedQid")
                .isNotNull("nasEntryType")
                .findAll();
        realmObj.commitTransaction();
        return realmResults;
    }

    /**
     * Looks up by primary key and returns the managed object or null; the instance is not closed
     * so the returned object stays valid.
     */
    @Nullable
    public static final VpnEntry getAllNasRealmResultsFromId(int id) {
        Realm realm = Realm.getDefaultInstance();
        RealmQuery<VpnEntry> realmQuery = realm.where(VpnEntry.class);
        VpnEntry realmResults = realmQuery.equalTo("id", id)
                .findFirst();
        return realmResults;
    }

    /**
     * Copies the live results into an array of the same size, so the caller gets a fixed snapshot
     * of the current rows; an empty array when nothing matches. The elements are still managed
     * objects.
     */
    public static @NonNull VpnEntry[] getAllDiscoveredNasArray() {
        RealmResults<VpnEntry> allDiscoveredNasRealmResults =
                getAllDiscoveredNasRealmResults();
        return allDiscoveredNasRealmResults.toArray(new VpnEntry[allDiscoveredNasRealmResults.size()]);
    }

    /**
     * Same snapshot approach as getAllDiscoveredNasArray, applied to the active imported entries.
     */
    public static @NonNull VpnEntry[] getAllImportedNasArray() {
        RealmResults<VpnEntry> allImportedNasRealmResults =
                getAllImportedNasRealmResults();
        return allImportedNasRealmResults.toArray(new VpnEntry[allImportedNasRealmResults.size()]);
    }

    /**
     * Builds an unmanaged VpnEntry with new NAS properties from the view model, then in one
     * transaction either inserts it or, when an entry with the same Qid, name and ip already
     * exists, refreshes that stored entry instead. A broadcast follows either way.
     */
    public static void saveQnapImportedNasIntoDb(@NonNull NasRowItemViewModel nasRowItemViewModel) {
        Qid qidObj;
        // A Qid already in the database is reused so the new entry links to the stored account;
        // otherwise a new active Qid with that id is built and stored along with the entry.
        if (QidDbManager.getQidObjectByQid(nasRowItemViewModel.getQid()) != null) {
            qidObj = QidDbManager.getQidObjectByQid(nasRowItemViewModel.getQid());
        } else {
            qidObj = Qid.newBuilder()
                    .withQid(nasRowItemViewModel.getQid())
                    .withIsInactive(false)
                    .build();
        }

        NasProperties nasProperties = new NasProperties();
        // Primary keys for both objects are generated before the transaction; they are consumed
        // only on the insert path.
        nasProperties.setId(RealmHelper.generatePrimaryKeyId(NasProperties.class));
        nasProperties.setSharedCloud(nasRowItemViewModel.isToShowSharedCloud());
        nasProperties.setVpnEnabled(nasRowItemViewModel.isShowVpn());
        // Organisation devices are typed IMPORTED_ORG, all others IMPORTED.
        NasTypeEnum nasType = nasRowItemViewModel.getmIsOrgDevice() ? NasTypeEnum.IMPORTED_ORG :
                NasTypeEnum.IMPORTED;
        nasProperties.setNasType(nasType.getNasType());
        nasProperties.setServerSecurePort(nasRowItemViewModel.getNasSecurePort());
        nasProperties.setServerNonSecurePort(nasRowItemViewModel.getNasNonSecurePort());
        nasProperties.setExternalSSLPort(nasRowItemViewModel.getNasExternalSecurePort());
        nasProperties.setExternalNonSSLPort(nasRowItemViewModel.getNasExternalNonSecurePort());
        nasProperties.setDisplayModelName(nasRowItemViewModel.getDisplayModelName());
        nasProperties.setDeviceType(nasRowItemViewModel.getDeviceType());

        int primaryKey = RealmHelper.generatePrimaryKeyId(VpnEntry.class);
        VpnEntry vpnEntry = new VpnEntry();
        vpnEntry.setId(primaryKey);
        vpnEntry.setAssociatedQid(qidObj);
        // The drawable resource is converted by ResUtils before storage rather than stored as the
        // raw resource int.
        vpnEntry.setIconPath(ResUtils.getImageIdentifierFromDrawableRes(nasRowItemViewModel.getNasIconDrawableRes()));
        // Name and ip are trimmed here, so the duplicate check below compares trimmed values
        // against stored ones.
        vpnEntry.setIpAddress(QnapTextUtils.trim(nasRowItemViewModel.getNasIpAddress()));
        vpnEntry.setNasEntryType(nasProperties);
        vpnEntry.setName(QnapTextUtils.trim(nasRowItemViewModel.getNasName()));
        final Realm localRealm = Realm.getDefaultInstance();
        localRealm.beginTransaction();
        // The duplicate check matches the Qid exactly, the name ignoring case and the ip exactly,
        // e.g. "Home" and "home" at the same ip under one Qid count as the same entry.
        if (isImportedNasEligibleToAdd(vpnEntry)) {
            localRealm.insert(vpnEntry);
        } else {
            // update previous entry
            VpnEntry nasRowEntry = getImportedNasWithNameAndIp(vpnEntry);
            // Stored ports are replaced by the freshly reported ones only when the entry uses DPA;
            // otherwise the ports the user saved are kept.
            if (nasRowEntry.getNasEntryType().isUseDPA()) {
                nasRowEntry.getNasEntryType().setServerSecurePort(nasRowItemViewModel.getNasSecurePort());
                nasRowEntry.getNasEntryType().setServerNonSecurePort(nasRowItemViewModel.getNasNonSecurePort());
                nasRowEntry.getNasEntryType().setExternalSSLPort(nasRowItemViewModel.getNasExternalSecurePort());
                nasRowEntry.getNasEntryType().setExternalNonSSLPort(nasRowItemViewModel.getNasExternalNonSecurePort());

                // The user-selected ports follow the stored SSL choice: with SSL on, a reported
                // secure LAN port "443" becomes the selected LAN port, otherwise the non-secure
                // one is used; the internet port is picked the same way from the external ports.
                nasRowEntry.getNasEntryType().setUserSelectedLanPort(nasRowEntry.getNasEntryType().isUseSSL() ?
                        nasRowItemViewModel.getNasSecurePort() : nasRowItemViewModel.getNasNonSecurePort());
                nasRowEntry.getNasEntryType().setUserSelectedInternetPort(nasRowEntry.getNasEntryType().isUseSSL() ?
                        nasRowItemViewModel.getNasExternalSecurePort() : nasRowItemViewModel.getNasExternalNonSecurePort());
            }
            // The VPN flag is refreshed on every duplicate, DPA or not.
            nasRowEntry.getNasEntryType().setVpnEnabled(nasRowItemViewModel.isShowVpn());
        }
        localRealm.commitTransaction();
        localRealm.close();
        // Sent only after commit and close, so receivers that query the database see the written
        // data.
        notifyOfNasEntryModified();
    }

    /**
     * Tells whether the imported nas is allowed to add or not.
     *
     * @param vpnEntry contains imported nas info
     * @return true if no other imported nas with same qid, name and ip exists, otherwise false.
     */
    public static boolean isImportedNasEligibleToAdd(VpnEntry vpnEntry) {
        // An entry without a Qid, or with an empty Qid, is always eligible, because the lookup
        // returns null for it.
        return getImportedNasWithNameAndIp(vpnEntry) == null;
    }

    /**
     * @param vpnEntry contains imported nas info to look up
     * @return other imported nas with same qid, name and ip, or null if none.
     */
    private static VpnEntry getImportedNasWithNameAndIp(VpnEntry vpnEntry) {
        // With no account id there is nothing to match against, so no duplicate is reported.
        if (vpnEntry.getAssociatedQid() == null ||
                TextUtils.isEmpty(vpnEntry.getAssociatedQid().getQid())) {
            return null;
        }
        final Realm localRealm = Realm.getDefaultInstance();
        // Qid and ip must match exactly while the name comparison ignores case.
        VpnEntry qnapImportedNas =
                localRealm.where(VpnEntry.class)
                        .equalTo(VpnEntryDbManager.FIELD_NAME_ASSOCIATED_QID,
                                vpnEntry.getAssociatedQid().getQid())
                        .equalTo("name",
                                vpnEntry.getName(),
                                Case.INSENSITIVE)
                .equalTo("ipAddress", vpnEntry.getIpAddress())
                .findFirst();
        // The caller's own instance keeps the returned row valid.
        localRealm.close();
        return qnapImportedNas;
    }

    /**
     * Returns true only when an entry has exactly this name, case-sensitively.
     */
    public static boolean isNasConnectedAnytime(String name) {
        final Realm localRealm = Realm.getDefaultInstance();
        localRealm.beginTransaction();
        localRealm.where(VpnEntry.class)
                .equalTo("name",
                        name,
                        Case.SENSITIVE)
                .findAll();
        localRealm.commitTransaction();
        localRealm.close();
        // The answer comes from this second query; only the boolean leaves the method, so closing
        // the instance afterwards does not leave any managed object behind.
        final Realm localRealm1 = Realm.getDefaultInstance();
        VpnEntry qnapImportedNas =
                localRealm1.where(VpnEntry.class)
                        .equalTo("name",
                                name,
                                Case.SENSITIVE)
                        .findFirst();
        boolean isConnected = qnapImportedNas != null;
        localRealm1.close();
        return isConnected;
    }

    /**
     * Each item is saved in its own transaction with its own broadcast, so an exception part way
     * through keeps the items already saved.
     */
    public static void saveQnapImportedNasIntoDb(@NonNull List<NasRowItemViewModel> nasItems) {
        for (NasRowItemViewModel nasRowItemViewModel : nasItems) {
            saveQnapImportedNasIntoDb(nasRowItemViewModel);
        }
    }

    /**
     * Basic utility to know the count of Nas stored in the database.
     *
     * @return number of NAS stored.
     */
    public static int getNasCount() {
        // Counts every VpnEntry row of every kind, hubs included.
        return getAllNas().size();
    }

    @NonNull
    public static RealmResults<VpnEntry> getAllNas() {
        // Returns live results over every entry; the instance stays open for the caller.
        final Realm localRealm = Realm.getDefaultInstance();
        localRealm.beginTransaction();
        RealmQuery<VpnEntry> realmQuery = localRealm.where(VpnEntry.class);
        RealmResults<VpnEntry> realmResults;
        realmResults = realmQuery.findAll();
        localRealm.commitTransaction();
        return realmResults;
    }

    /**
     * Check whether at least one saved NAS exist or not.
     *
     * @return true if found, otherwise false.
     */
    public static boolean isAnyNasExist() {
        // Only a boolean escapes, so the instance can be closed before returning.
        final Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        boolean isNasExist = realm.where(VpnEntry.class).findFirst() != null;
        realm.commitTransaction();
        realm.close();
        return isNasExist;
    }

    /**
     * Basic method to get NAS based on different filters and sorting fields.
     *
     * @param filteringQids       can have list of groups
     * @param sortByField         field on which the sorting to be applied.
     * @param sortOrder           order of sorting
     * @param nasSourceToInclude  0 for discovered NAS, 1 for imported NAS, 2 for hubs;
     *                            discovered NAS cannot be combined with a non-empty group list.
     * @param searchQuery         text the NAS name has to contain, ignored if empty
     * @param isVpnEntryToInclude true to include only NAS with VPN enabled
     * @return sorted nas filtered by search query and filter field if applicable
     */
    public static RealmResults<VpnEntry> filterSortAndSearchNas(@Nullable List<String> filteringQids,
                                                                @Nullable String sortByField,
                                                                @Nullable Sort sortOrder,
                                                                int nasSourceToInclude,
                                                                @Nullable String searchQuery, boolean isVpnEntryToInclude) {
        // Built on the default instance, which stays open because the method returns live results.
        RealmQuery<VpnEntry> realmQuery = Realm.getDefaultInstance().where(VpnEntry.class);
        // Discovered entries have no linked Qid, so combining them with a Qid filter could never
        // match; the combination is rejected up front.
        if ((nasSourceToInclude == 0) && (filteringQids != null && !filteringQids.isEmpty())) {
            throw new IllegalArgumentException("includeDiscoveredNasOnly can be " +
                    "trueand group by is not null and not empty.");
        }

        // A null or whitespace-only query adds no condition; otherwise the name must contain the
        // text ignoring case, e.g. "nas" matches "MyNAS-1".
        if (!QnapTextUtils.isTrimmedEmpty(searchQuery)) {
            realmQuery.contains("name", searchQuery, Case.INSENSITIVE);
        }

        // Source values other than 0, 1 and 2 add no condition, so entries of all kinds pass.
        switch (nasSourceToInclude) {
            case 1: // imported NAS
                realmQuery.isNotNull("associatedQid")
                        .equalTo("associatedQid.isInactive", false);
                break;
            case 0: // discovered NAS
                realmQuery.isNull("associatedQid")
                        .isNotNull("nasEntryType");
                break;
            case 2: // hubs
                realmQuery.isNotNull("hubProperties");
                break;
        }

        // Only entries whose NAS properties have the VPN flag set pass this condition.
        if (isVpnEntryToInclude) {
            realmQuery.equalTo("nasEntryType.isVpnEnabled", true);
        }

        List<String> sortByFields = new ArrayList<>();
        List<Sort> sortOrders = new ArrayList<>();
        // When a Qid list is given, its ascending Qid becomes the first sort key, so results are
        // grouped per account and the caller's field sorts within each group.
        if (filteringQids != null && !filteringQids.isEmpty()) {
            realmQuery.in("associatedQid.qid", filteringQids.toArray(new String[filteringQids.size()]));
            sortByFields.add("associatedQid.qid");
            sortOrders.add(Sort.ASCENDING);
        }

        // The caller's sort is applied only when both a field and an order are given.
        if (sortByField != null && sortOrder != null) {
            sortByFields.add(sortByField);
            sortOrders.add(sortOrder);
        }


        // With no sort keys the query results come back in stored order.
        if (sortByFields.isEmpty()) {
            return realmQuery.findAll();
        }

        //we do not have latencies of some NASs, changing them to highest or lowest based on the sort.
        if (sortByFields.contains("latency")) {
            // Rewrites placeholder latencies in the database so that unmeasured entries sort last
            // for the chosen order.
            prepareForLatencySort(sortByFields, sortOrders);
        }

        // The two lists are kept parallel, so each field is sorted with the order at the same
        // index.
        RealmResults<VpnEntry> vpnEntries = realmQuery.sort(sortByFields.toArray(new String[0]), sortOrders.toArray(new Sort[0])).findAll();
        return vpnEntries;
    }

    /**
     * Finds entries whose stored latency is one of the placeholders (-1, 0, Integer.MAX_VALUE or
     * LATENCY_VALUE_FOR_DESCENDING) and stores the extreme value for the requested order. For
     * example, with a descending sort an entry at 0 is saved as Integer.MIN_VALUE and ends up
     * last. Because both extremes are included in the match, values set for an earlier sort are
     * switched on the next one. The change is persisted but sends no broadcast.
     */
    private static void prepareForLatencySort(List<String> sortByFields, List<Sort> sortOrders) {
        if (!sortByFields.contains("latency")) {
            return;
        }

        // The order used is the one paired with "latency" in the parallel list, not necessarily
        // the first order.
        Sort ascOrDesc = sortOrders.get(sortByFields.indexOf("latency"));
        Realm realm = Realm.getDefaultInstance();
        RealmResults<VpnEntry> vpnEntries = realm.where(VpnEntry.class)
                .in("latency", new Integer[]{-1, 0, Integer.MAX_VALUE, LATENCY_VALUE_FOR_DESCENDING})
                .findAll();
        // The write transaction starts after the query; the live results still reflect the rows
        // while they are updated.
        realm.beginTransaction();
        for (VpnEntry vpnEntry : vpnEntries) {
            int latencyValue = ascOrDesc == Sort.ASCENDING ? LATENCY_VALUE_FOR_ASCENDING : LATENCY_VALUE_FOR_DESCENDING;
            vpnEntry.setLatency(latencyValue);
        }
        realm.commitTransaction();
        realm.close();
    }

    /**
     * Primary-key lookup returning the managed entry or null; the instance is left open for the
     * caller.
     */
    public static VpnEntry getNasRealmResultsById(int nasId) {
        final Realm realmObj = Realm.getDefaultInstance();
        RealmQuery<VpnEntry> realmQuery = realmObj.where(VpnEntry.class);
        return realmQuery.equalTo("id",
                nasId)
                .findFirst();
    }


    /**
     * Upserts a NAS entry by id in one transaction: the entry is created with this key if absent,
     * and NAS properties are created if the entry has none, after which every property field is
     * overwritten. The instance is closed in finally even when the transaction throws, and the
     * broadcast is sent only when it succeeds.
     */
    public static void addOrUpdateNasDetails(final int id,
                                             @NonNull String nasName,
                                             @NonNull String ipAddress,
                                             @NonNull String username,
                                             @NonNull String password,
                                             @NonNull String countryName,
                                             boolean isUserOverride,
                                             @DrawableRes final int discoveredNasIcon,
                                             final boolean useSsl,
                                             final String port,
                                             final String sslPort,
                                             final String externalPort,
                                             final String externalSslPort,
                                             final String standardLanPort,
                                             final String standardInternetPort,
                                             final boolean useDpa,
                                             final NasTypeEnum nasTypeEnum,
                                             final boolean isRememberMe,
                                             final int vpnType,
                                             final int qthPort,
                                             final String qthPsk,
                                             final String qToken, final boolean isSSLCertificatePassed,
                                             final String firmwareVersion,
                                             final String stationVersion, final String modelName, final String displayModelName,
                                             final String deviceType) {
        final Realm realmObj = Realm.getDefaultInstance();
        // Generated outside the transaction and used only when the entry has no NAS properties
        // yet.
        final int nasPropertiesID = RealmHelper.generatePrimaryKeyId(NasProperties.class);
        try {
            realmObj.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(@NonNull Realm realm) {
                    VpnEntry vpnEntry = realm.where(VpnEntry.class).equalTo("id", id).findFirst();
                    if (vpnEntry == null) {
                        // createObject with the id sets the primary key, so a later call with the
                        // same id takes the update path.
                        vpnEntry = realm.createObject(VpnEntry.class, id);
                    }
                    vpnEntry.setCountryName(countryName);
                    NasProperties nasProperties = null;
                    if (vpnEntry.getNasEntryType() == null) {
                        nasProperties = realm.createObject(NasProperties.class, nasPropertiesID);
                        vpnEntry.setNasEntryType(nasProperties);
                    } else {
                        nasProperties = vpnEntry.getNasEntryType();
                    }
                    nasProperties.setQtoken(qToken);
                    // This call records the certificate result; it is named like a getter but is
                    // passed the flag to store.
                    nasProperties.isSSLCertificatePassed(isSSLCertificatePassed);

                    nasProperties.setUserOverridden(isUserOverride);
                    nasProperties.setUsername(username);
                    nasProperties.setPassword(password);
                    // sslPort maps to the server secure port and port to the non-secure one; the
                    // external pair below maps the same way.
                    nasProperties.setServerSecurePort(sslPort);
                    nasProperties.setServerNonSecurePort(port);

                    nasProperties.setExternalSSLPort(externalSslPort);
                    nasProperties.setExternalNonSSLPort(externalPort);
                    nasProperties.setUserSelectedLanPort(standardLanPort);
                    nasProperties.setUserSelectedInternetPort(standardInternetPort);

                    nasProperties.setUseSSL(useSsl);
                    nasProperties.setUseDPA(useDpa);
                    // nasTypeEnum must not be null, since its stored type value is read here.
                    nasProperties.setNasType(nasTypeEnum.getNasType());
                    nasProperties.setRememberMe(isRememberMe);
                    nasProperties.setVpnType(vpnType);
                    nasProperties.setQthPort(qthPort);
                    nasProperties.setQthPsk(qthPsk);
                    nasProperties.setFirmwareVersion(firmwareVersion);
                    nasProperties.setStationVersion(stationVersion);
                    nasProperties.setModelName(modelName);
                    nasProperties.setDisplayModelName(displayModelName);
                    nasProperties.setDeviceType(deviceType);

                    vpnEntry.setName(nasName);
                    vpnEntry.setIpAddress(ipAddress);
                    // Any address previously stored for the VPN is cleared on every save.
                    vpnEntry.setIpAddressForVpn("");
                    // A zero resource means no icon was given, so the stored icon is kept.
                    if (discoveredNasIcon != 0) {
                        vpnEntry.setIconPath(ResUtils.getImageIdentifierFromDrawableRes(discoveredNasIcon));
                    }
                }
            });
        } finally {
            realmObj.close();
        }
        notifyOfNasEntryModified();
    }

    /**
     * Deletes an entry and its NAS properties, returning false with nothing changed when the id is
     * unknown. The broadcast is sent only on success.
     */
    public static boolean removeNasDetailsFromDb(int nasId) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        VpnEntry vpnEntry =
                realm.where(VpnEntry.class)
                        .equalTo("id", nasId)
                        .findFirst();
        if (vpnEntry == null) {
            // The transaction is cancelled rather than committed because nothing was written.
            realm.cancelTransaction();
            realm.close();
            return false;
        }

        if (vpnEntry.getAssociatedQid() != null) {
            // Only the link is cleared; the Qid row itself stays stored, as other entries may link
            // to it.
            vpnEntry.setAssociatedQid(null);
        }

        if (vpnEntry.getNasEntryType() != null) {
            // The properties are deleted through the entry before the entry itself, because after
            // the entry is deleted the link can no longer be read.
            vpnEntry.getNasEntryType().deleteFromRealm();
        }

        vpnEntry.deleteFromRealm();
        realm.commitTransaction();
        realm.close();
        notifyOfNasEntryModified();
        return true;
    }

    /**
     * Primary-key lookup returning the managed entry or null; the instance stays open so the
     * result remains readable.
     */
    public static VpnEntry getEntryForEntryId(int entryId) {
        Realm realm = Realm.getDefaultInstance();
        return realm.where(VpnEntry.class)
                .equalTo("id", entryId)
                .findFirst();
    }

    /**
     * Stores the latency on every entry with this ip that has no linked Qid, which covers
     * discovered NAS and hubs but not imported NAS. No broadcast is sent.
     */
    public static void saveLatencyInDb(final String ipAddr, int latency) {
        if (latency > 0 && latency < 1) {
            latency = 1;
        }
        final Realm realmObj = Realm.getDefaultInstance();
        try {
            final int finalLatencyValue = latency;
            realmObj.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(@NonNull Realm realm) {
                    // All matching entries are updated, so several entries sharing one ip get the
                    // same latency.
                    RealmResults<VpnEntry> qnapImportedNas =
                            realm.where(VpnEntry.class).equalTo("ipAddress", ipAddr)
                                    .isNull("associatedQid").findAll();
                    for (VpnEntry vpnEntry : qnapImportedNas) {
                        vpnEntry.setLatency(finalLatencyValue);
                    }
                }
            });
        } finally {
            if (realmObj != null) {
                realmObj.close();
            }
        }
    }

    /**
     * Writes the country data to every entry with this ip, whatever its kind. Nothing happens when
     * the country name is null or empty, and the broadcast is sent only when an ip was given.
     */
    public static void saveCountryInDb(String ipAddress, String countryName, Double latitude, Double longitude, String countryCode) {
        if (!TextUtils.isEmpty(countryName)) {
            final Realm localRealm = Realm.getDefaultInstance();
            if (ipAddress != null) {
                localRealm.beginTransaction();
                RealmResults<VpnEntry> qnapImportedNas =
                        localRealm.where(VpnEntry.class)
                                .equalTo("ipAddress", ipAddress)
                                .findAll();
                for (VpnEntry vpnEntry : qnapImportedNas) {
                    vpnEntry.setCountryName(countryName);
                    vpnEntry.setCountryCode(countryCode);
                    vpnEntry.setLatitude(latitude);
                    vpnEntry.setLongitude(longitude);
                }
                localRealm.commitTransaction();
                notifyOfNasEntryModified();
            }
            localRealm.close();
        }
    }

    /**
     * Returns the country name stored on the first entry with this ip, or "" when none has it; a
     * stored null is returned as is.
     */
    public static String getCountryName(String ipAddress) {
        final Realm localRealm = Realm.getDefaultInstance();
        localRealm.beginTransaction();
        VpnEntry qnapImportedNas =
                localRealm.where(VpnEntry.class)
                        .equalTo("ipAddress", ipAddress)
                        .findFirst();
        if (qnapImportedNas == null) {
            localRealm.commitTransaction();
            localRealm.close();
            return "";
        }
        String countryName = qnapImportedNas.getCountryName();
        localRealm.commitTransaction();
        localRealm.close();
        return countryName;
    }

    /**
     * Chooses the start tab by priority: any discovered NAS selects SAVED_PROFILES, otherwise any
     * active imported NAS selects MY_QNAP_CLOUD, otherwise QUWAN.
     */
    public static HomeTab getHomeTabToShow() {
        RealmResults<VpnEntry> discoveredNasList = getAllDiscoveredNasRealmResults();
        if (!discoveredNasList.isEmpty()) {
            return HomeTab.SAVED_PROFILES;
        }

        RealmResults<VpnEntry> importedNasList = getAllImportedNasRealmResults();
        if (!importedNasList.isEmpty()) {
            return HomeTab.MY_QNAP_CLOUD;
        }

        return HomeTab.QUWAN;
    }

    /**
     * vpnEntryToDb must be a managed object of the default Realm on the calling thread, since it
     * is changed inside this instance's transaction. No broadcast is sent.
     */
    public static void updateLastConnected(VpnEntry vpnEntryToDb) {
        final Realm localRealm = Realm.getDefaultInstance();
        localRealm.beginTransaction();
        vpnEntryToDb.setLastConnected(new Date());
        localRealm.commitTransaction();
        localRealm.close();
    }


    /**
     * Sets the user-selected LAN port on the entry's NAS properties, which must not be null; same
     * caller rules as updateLastConnected.
     */
    public static void updateSslLanPort(VpnEntry vpnEntryToDb, String selectedSslLanPort) {
        final Realm localRealm = Realm.getDefaultInstance();
        localRealm.beginTransaction();
        vpnEntryToDb.getNasEntryType()
                .setUserSelectedLanPort(selectedSslLanPort);
        localRealm.commitTransaction();
        localRealm.close();
    }

    /**
     * Sets the user-selected internet port on the entry's NAS properties, which must not be null.
     */
    public static void updateSslInternetPort(VpnEntry vpnEntryToDb, String selectedSslInternetPort) {
        final Realm localRealm = Realm.getDefaultInstance();
        localRealm.beginTransaction();
        vpnEntryToDb.getNasEntryType()
                .setUserSelectedInternetPort(selectedSslInternetPort);
        localRealm.commitTransaction();
        localRealm.close();
    }

    /**
     * Stores the DPA flag that saveQnapImportedNasIntoDb later checks before overwriting ports.
     */
    public static void updateDPA(VpnEntry vpnEntryToDb, boolean useDPA) {
        final Realm localRealm = Realm.getDefaultInstance();
        localRealm.beginTransaction();
        vpnEntryToDb.getNasEntryType()
                .setUseDPA(useDPA);
        localRealm.commitTransaction();
        localRealm.close();
    }

    /**
     * Stores the SSL flag that decides the protocol in convertNasEntryToReqNasInfo and the port
     * choice on import refresh.
     */
    public static void updateSSLConnection(VpnEntry vpnEntryToDb, boolean useSSL) {
        final Realm localRealm = Realm.getDefaultInstance();
        localRealm.beginTransaction();
        vpnEntryToDb.getNasEntryType()
                .setUseSSL(useSSL);
        localRealm.commitTransaction();
        localRealm.close();
    }

    /**
     * Records the certificate check result through the setter-style call on the NAS properties.
     */
    public static void updateSSLCertifate(VpnEntry vpnEntryToDb, boolean isSSLCertificatePassed) {
        final Realm localRealm = Realm.getDefaultInstance();
        localRealm.beginTransaction();
        vpnEntryToDb.getNasEntryType()
                .isSSLCertificatePassed(isSSLCertificatePassed);
        localRealm.commitTransaction();
        localRealm.close();
    }

    /**
     * Replaces the stored token on the entry's NAS properties; no broadcast follows.
     */
    public static void updateQtoken(VpnEntry vpnEntryToDb, String qToken) {
        final Realm localRealm = Realm.getDefaultInstance();
        localRealm.beginTransaction();
        vpnEntryToDb.getNasEntryType()
                .setQtoken(qToken);
        localRealm.commitTransaction();
        localRealm.close();
    }

    /**
     * Sorting by lastConnected in descending order makes the first row the most recently connected
     * entry; null when there are none. The instance stays open for the returned object.
     */
    @Nullable
    public static VpnEntry getLastConnected() {
        final Realm localRealm = Realm.getDefaultInstance();
        localRealm.beginTransaction();
        VpnEntry vpnEntry =
                localRealm.where(VpnEntry.class)
                        .sort("lastConnected", Sort.DESCENDING)
                        .findFirst();
        localRealm.commitTransaction();
        return vpnEntry;
    }

    /**
     * Updates the login data of the entry with this id; entries without NAS properties are left
     * unchanged. The password stored is whatever NasSetupFormValidator.getPassword returns for the
     * remember flag.
     */
    public static void saveNewCredentials(boolean isRemember, int entryId, String userName, String password) {
        final Realm localRealm = Realm.getDefaultInstance();
        localRealm.beginTransaction();
        VpnEntry vpnEntry =
                localRealm.where(VpnEntry.class).equalTo("id", entryId).findFirst();
        if (vpnEntry.getNasEntryType() != null) {
            vpnEntry.getNasEntryType().setUsername(userName);
            vpnEntry.getNasEntryType().setPassword(NasSetupFormValidator.getPassword(isRemember, password));
            vpnEntry.getNasEntryType().setRememberMe(isRemember);
        }

        localRealm.commitTransaction();
        localRealm.close();
    }

    /**
     * Matches by primary key, so at most one entry is considered; entries without NAS properties
     * are skipped. The broadcast is sent even when nothing changed.
     */
    public static void saveLatLngInDb(int id, String countryName, double latitude, double longitude, String countryCode) {
        final Realm localRealm = Realm.getDefaultInstance();
        localRealm.beginTransaction();
        RealmResults<VpnEntry> qnapImportedNas =
                localRealm.where(VpnEntry.class).equalTo("id", id).findAll();
        for (VpnEntry vpnEntry : qnapImportedNas) {
            NasProperties nasProperties = vpnEntry.getNasEntryType();
            if (nasProperties == null) {
                continue;
            }
            // Coordinates and code are written only when the stored country name matches ignoring
            // case. A stored null country name never matches.
            if (vpnEntry.getCountryName() != null && vpnEntry.getCountryName().equalsIgnoreCase(countryName)) {
                vpnEntry.setLatitude(latitude);
                vpnEntry.setLongitude(longitude);
                vpnEntry.setCountryCode(countryCode);
            }
        }
        localRealm.commitTransaction();
        localRealm.close();
        notifyOfNasEntryModified();
    }

    /**
     * Tells listeners that VpnEntry rows changed; setPackage limits delivery to receivers in that
     * package.
     */
    private static void notifyOfNasEntryModified() {
        Intent intent = new Intent(BROADCAST_ACTION_REALM_OBJECT_UPDATED);
        intent.putExtra(BROADCAST_KEY_TYPE, VpnEntry.class.getName());
        intent.setPackage("com.zendavel.mobile.qvpn");
        BaseApplication.mContext.sendBroadcast(intent);
    }

    @NonNull
    public static ReqNasInfo convertNasEntryToReqNasInfo(VpnEntry nasEntry) {
        ReqNasInfo basicUrl = new ReqNasInfo(PortHelper.getPortForNas(nasEntry),
                nasEntry.getNasEntryType().isUseSSL() ? ProtocolEnum.HTTPS : ProtocolEnum.HTTP,
                nasEntry.getIpAddress());
        return basicUrl;
    }

    /**
     * Valid only when both country code and name contain non-whitespace text, e.g. code "TW" with
     * name "  " is invalid.
     */
    public static boolean isNasCountryValid(VpnEntry vpnEntry) {
        return !(QnapTextUtils.isTrimmedEmpty(vpnEntry.getCountryCode()) ||
                QnapTextUtils.isTrimmedEmpty(vpnEntry.getCountryName()));
    }

    /**
     * Deletes a hub entry and its hub properties, returning false when the id is unknown.
     * try-with-resources closes the instance on every path, including the cancel branch.
     */
    public static boolean removeHubDetailsFromDb(int hubId) {
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.beginTransaction();
            VpnEntry vpnEntry =
                    realm.where(VpnEntry.class)
                            .equalTo("id", hubId)
                            .findFirst();
            if (vpnEntry == null) {
                realm.cancelTransaction();
                return false;
            }

            if (vpnEntry.getHubProperties() != null) {
                vpnEntry.getHubProperties().deleteFromRealm();
            }

            // Hub properties are deleted first for the same reason as in removeNasDetailsFromDb;
            // any NAS properties on the entry are not deleted here.
            vpnEntry.deleteFromRealm();
            realm.commitTransaction();
            notifyOfNasEntryModified();
            return true;
        }
    }

    /**
     * Upserts a hub entry by id: the entry and hub properties are created when missing, then all
     * hub fields are overwritten. deviceName becomes the entry name while hubName goes into the
     * properties' device name. The broadcast is sent after the instance is closed.
     */
    public static void addOrUpdateHubDetails(int id, @Nullable String orgName, String deviceName, String ip,
                                             int hubQvpnPort, String deviceId,
                                             String hubName, int qvpnPort, String psk,
                                             boolean isAutoConnectOn, int latency, String quwanUserId) {
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(realm1 -> {
                // Looked up inside the transaction, so the stored user belongs to this instance.
                // If no user matches the id, null is stored on the hub properties.
                QuWANUser quWANUser = realm1.where(QuWANUser.class).equalTo("userId", quwanUserId).findFirst();
                VpnEntry vpnEntry = realm1.where(VpnEntry.class).equalTo("id", id).findFirst();
                if (vpnEntry == null) {
                    vpnEntry = realm1.createObject(VpnEntry.class, id);
                }
                HubProperties hubProperties = null;
                if (vpnEntry.getHubProperties() == null) {
                    // Created without an explicit key, unlike NasProperties in
                    // addOrUpdateNasDetails.
                    hubProperties = realm1.createObject(HubProperties.class);
                    vpnEntry.setHubProperties(hubProperties);
                } else {
                    hubProperties = vpnEntry.getHubProperties();
                }
                hubProperties.setQuWANUser(quWANUser);
                hubProperties.setDeviceId(deviceId);
                hubProperties.setDeviceName(hubName);
                hubProperties.setOrgName(orgName);
                hubProperties.setAppQvpnPort(qvpnPort);
                hubProperties.setPsk(psk);
                hubProperties.setAuto(isAutoConnectOn);
                hubProperties.setPortNum(hubQvpnPort);
                vpnEntry.setName(deviceName);
                vpnEntry.setIpAddress(ip);
                // Any address previously stored for the VPN is cleared, as in
                // addOrUpdateNasDetails.
                vpnEntry.setIpAddressForVpn("");
                vpnEntry.setLatency(latency);
            });
        }
        notifyOfNasEntryModified();
    }

    /**
     * Stores location and country on the entry with this id; an unknown id changes nothing, though
     * the broadcast is still sent.
     */
    public static void saveHubLocation(int id, double latitude, double longitude, String countryCode, String countryName) {
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(realm12 -> {
                VpnEntry vpnEntry = realm12.where(VpnEntry.class).equalTo("id", id).findFirst();
                if (vpnEntry == null) {
                    return;
                }
                vpnEntry.setLatitude(latitude);
                vpnEntry.setLongitude(longitude);
                vpnEntry.setCountryCode(countryCode);
                vpnEntry.setCountryName(countryName);
            });
        }
        notifyOfNasEntryModified();
    }

    /**
     * Updates ip, port and key of an existing hub; the entry must already have hub properties. An
     * unknown id is skipped but still broadcasts.
     */
    public static void updateHubPortNumWANIpPsk(int id, String wanIp, int hubQvpnPort, String psk) {
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(realm1 -> {
                VpnEntry vpnEntry = realm1.where(VpnEntry.class).equalTo("id", id).findFirst();
                if (vpnEntry == null) {
                    return;
                }
                vpnEntry.setIpAddress(wanIp);
                vpnEntry.getHubProperties().setPortNum(hubQvpnPort);
                vpnEntry.getHubProperties().setPsk(psk);
            });
        }
        notifyOfNasEntryModified();
    }

    /**
     * Refreshes the network and device fields of an existing hub plus its latency; the entry must
     * already have hub properties. An unknown id writes nothing but still triggers the broadcast.
     */
    public static void updateHubDetails(int id, String wanIp, int hubQvpnPort, String deviceId, String deviceName,
                                        int qvpnPort, String psk, int latency) {
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(realm1 -> {
                VpnEntry vpnEntry = realm1.where(VpnEntry.class).equalTo("id", id).findFirst();
                if (vpnEntry == null) {
                    return;
                }
                vpnEntry.setIpAddress(wanIp);
                vpnEntry.getHubProperties().setPortNum(hubQvpnPort);
                vpnEntry.getHubProperties().setDeviceId(deviceId);
                vpnEntry.getHubProperties().setDeviceName(deviceName);
                vpnEntry.getHubProperties().setAppQvpnPort(qvpnPort);
                vpnEntry.getHubProperties().setPsk(psk);
                vpnEntry.setLatency(latency);
            });
        }
        notifyOfNasEntryModified();
    }
}
