/*
 * Static-only access to Qid rows in the default Realm. It covers lookups by qid, userId or email,
 * inserts whose ids come from RealmHelper's counter, field-by-field updates of stored rows, and
 * queries for active rows (isInactive false). Logout deactivates a row and then deletes the
 * VpnEntry rows linked to it. Most lookups open a default instance and return managed objects or
 * live results without closing it, so callers can keep reading them; isQidActiveForEmail returns
 * only a boolean and closes its instance. Updates modify the managed object returned by the lookup
 * they run first.
 */
package com.zendavel.storage.database.manager;

import com.zendavel.storage.database.RealmHelper;
import com.zendavel.storage.database.tables.Qid;
import com.zendavel.storage.database.tables.VpnEntry;

import io.realm.Realm;
import io.realm.RealmCollection;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

public class QidDbManager {

    private QidDbManager(){
        // prevent this class from initializing
    }

    /**
     * Add new qid to local db if qid value doesn't already exist.
     * Update existing qid entry otherwise.
     *
     * @param qidObject
     */
    public static void addOrUpdateQid(Qid qidObject) {

        // An id is drawn before it is known whether the qid exists, so the counter advances even
        // when the call ends up updating.
        final int idForQid = RealmHelper.generatePrimaryKeyId(Qid.class);
        Qid qidObjectFromDb = getQidObjectByQid(qidObject.getQid());
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        // An existing row with the same qid keeps its id and has every listed field overwritten,
        // including with null values.
        if (qidObjectFromDb != null) {
            qidObjectFromDb.setAccessToken(qidObject.getAccessToken());
            qidObjectFromDb.setRefreshToken(qidObject.getRefreshToken());
            qidObjectFromDb.setDisplayName(qidObject.getDisplayName());
            qidObjectFromDb.setUserId(qidObject.getUserId());
            qidObjectFromDb.setPhoneNum(qidObject.getPhoneNum());
            qidObjectFromDb.setEmail(qidObject.getEmail());
            qidObjectFromDb.setInactive(qidObject.isInactive());
            qidObjectFromDb.setSite(qidObject.getSite());
        } else {
            // The stored id is one past the generated value: if generatePrimaryKeyId returns 6,
            // the new row gets id 7. insert leaves qidObject itself unmanaged.
            qidObject.setId(idForQid + 1);
            realm.insert(qidObject);
        }
        realm.commitTransaction();
        realm.close();
    }

    /**
     * Always inserts, without looking for an existing qid, using the same id rule as
     * addOrUpdateQid.
     */
    public static void insertQid(Qid qidObject) {
        final int idForQid = RealmHelper.generatePrimaryKeyId(Qid.class);
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        qidObject.setId(idForQid + 1);
        realm.insert(qidObject);
        realm.commitTransaction();
        realm.close();
    }

    /**
     * Requires a matching stored row, since the lookup result is used without a null check. The
     * qid and both tokens are always overwritten, even with null; the optional fields are copied
     * only when non-null, and the inactive flag is left untouched.
     */
    public static void updateQidByUserId(Qid qidObject) {
        Qid qidObjectFromDb;
        qidObjectFromDb = getQidObjectByUserId(qidObject.getQid());
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        qidObjectFromDb.setQid(qidObject.getQid());
        qidObjectFromDb.setAccessToken(qidObject.getAccessToken());
        qidObjectFromDb.setRefreshToken(qidObject.getRefreshToken());
        if (qidObject.getUserId() != null)
            qidObjectFromDb.setUserId(qidObject.getUserId());
        if (qidObject.getPhoneNum() != null)
            qidObjectFromDb.setPhoneNum(qidObject.getPhoneNum());
        if (qidObject.getDisplayName() != null)
            qidObjectFromDb.setDisplayName(qidObject.getDisplayName());
        if (qidObject.getEmail() != null)
            qidObjectFromDb.setEmail(qidObject.getEmail());
        if (qidObject.getSite() != null)
            qidObjectFromDb.setSite(qidObject.getSite());
        realm.commitTransaction();
        realm.close();
    }

    /**
     * update a qid object with same qid value. Null values of the optional fields will be ignored.
     *
     * @param qidObject
     */
    public static void updateQidByQid(Qid qidObject) {
        Qid qidObjectFromDb;
        qidObjectFromDb = getQidObjectByQid(qidObject.getQid());
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        // As in updateQidByUserId, both tokens are overwritten even when null, the inactive flag
        // is not changed, and a missing row leaves the lookup null so this first setter throws.
        qidObjectFromDb.setQid(qidObject.getQid());
        qidObjectFromDb.setAccessToken(qidObject.getAccessToken());
        qidObjectFromDb.setRefreshToken(qidObject.getRefreshToken());
        if (qidObject.getUserId() != null)
            qidObjectFromDb.setUserId(qidObject.getUserId());
        if (qidObject.getPhoneNum() != null)
            qidObjectFromDb.setPhoneNum(qidObject.getPhoneNum());
        if (qidObject.getDisplayName() != null)
            qidObjectFromDb.setDisplayName(qidObject.getDisplayName());
        if (qidObject.getEmail() != null)
            qidObjectFromDb.setEmail(qidObject.getEmail());
        if (qidObject.getSite() != null)
            qidObjectFromDb.setSite(qidObject.getSite());
        realm.commitTransaction();
        realm.close();
    }

    /**
     * A null email returns null without opening a Realm; otherwise the first row whose email
     * equals the argument is returned, or null if none does.
     */
    public static Qid getQidObjectByEmail(String email) {
        Qid qidObject;
        if (email == null) {
            return null;
        }
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        qidObject = realm.where(Qid.class).equalTo("email", email).findFirst();
        // The instance is left open, so the returned managed object stays readable by the caller.
        realm.commitTransaction();
        return qidObject;
    }

    public static Qid getQidObjectByUserId(String userid) {
        Qid qidObject;
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        qidObject = realm.where(Qid.class).equalTo("userId", userid).findFirst();
        realm.commitTransaction();
        return qidObject;
    }

    public static Qid getQidObjectByQid(String qid) {
        Qid qidObject;
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        qidObject = realm.where(Qid.class).equalTo("qid", qid).findFirst();
        realm.commitTransaction();
        return qidObject;
    }

    /**
     * Fills an array with the active managed rows in query order; with no active rows the array is
     * empty.
     */
    public static Qid[] getAllActiveQid() {
        Qid[] qidArray;
        RealmResults<Qid> qidResults;
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        qidResults = realm.where(Qid.class).equalTo("isInactive", false).findAll();
        qidArray = qidResults.toArray(new Qid[qidResults.size()]);
        realm.commitTransaction();
        return qidArray;
    }

    /**
     * Returns the qid strings of getAllActiveQid in the same order, so two active rows give a
     * two-element array.
     */
    public static String[] getAllActiveQidValue() {
        Qid[] qidArray;
        qidArray = getAllActiveQid();
        String qidStringArray[] = new String[qidArray.length];
        for (int i = 0; i < qidArray.length; i++) {
            qidStringArray[i] = qidArray[i].getQid();
        }
        return qidStringArray;
    }


    /**
     * The qid must exist, because the row is used without a null check. Tokens are cleared and the
     * row is marked inactive in one committed transaction before deleteAllNasForThisQid runs,
     * since that method begins its own transactions.
     */
    public static void logoutUserWithQid(String qid) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        Qid qidObject;
        qidObject = realm.where(Qid.class).equalTo("qid", qid).findFirst();
        qidObject.setAccessToken(null);
        qidObject.setRefreshToken(null);
        qidObject.setInactive(true);
        realm.commitTransaction();
        deleteAllNasForThisQid(qid);
    }

    private static void deleteAllNasForThisQid(String qid) {
        RealmResults<VpnEntry> realmResults;
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        // The query follows the associatedQid link, matching VpnEntry rows whose linked Qid has
        // this qid value.
        realmResults = realm.where(VpnEntry.class).equalTo("associatedQid.qid", qid).findAll();
        realm.commitTransaction();

        // The live results from the first transaction are deleted in a second one, because
        // deleteAllFromRealm needs an open write transaction.
        realm.beginTransaction();
        RealmCollection<VpnEntry> realmCollection = realmResults;
        realmCollection.deleteAllFromRealm();
        realm.commitTransaction();
    }

    /**
     * Returns live results of the active rows; the default instance is left open so they stay
     * usable.
     */
    public static RealmResults<Qid> getActiveQidsFromDb() {
        RealmResults<Qid> realmResults;

        Realm realm = Realm.getDefaultInstance();
        realmResults = realm.where(Qid.class)
                .equalTo("isInactive", false)
                .findAll();
        return realmResults;
    }

    /**
     * Clears and refills the caller's list with qid strings and returns that same list; an empty
     * result leaves it empty.
     */
    public static List<String> parseRealmResults(RealmResults<Qid> realmResults, List<String> qidList) {

        qidList.clear();
        for (int i = 0; i < realmResults.size(); i++) {
            Qid qidObj = realmResults.get(i);
            qidList.add(qidObj.getQid());
        }
        return qidList;
    }


    /**
     * Builds a new list that holds the managed Qid objects themselves, so they stay tied to the
     * Realm they came from.
     */
    public static List<Qid> parseRealmResults(RealmResults<Qid> realmResults) {
        List<Qid> qidList = new ArrayList<>();
        for (int i = 0; i < realmResults.size(); i++) {
            Qid qidObj = realmResults.get(i);
            qidList.add(qidObj);
        }
        return qidList;
    }

    /**
     * True only when some row with this email is active; a matching but inactive row gives false.
     * The instance is closed because only a boolean leaves the method.
     */
    public static boolean isQidActiveForEmail(String email) {
        Realm realm = Realm.getDefaultInstance();
        // The email is matched against the email column.
        Qid qid = realm.where(Qid.class).equalTo("isInactive", false).equalTo("email", email).findFirst();
        boolean isActive = qid != null;
        realm.close();
        return isActive;
    }
}
