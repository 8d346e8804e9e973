/*
 * Static helpers that keep per-account Qid records, keyed by the "qid" string, in the default
 * Realm, with their access and refresh tokens, names and an inactive flag. addOrUpdateQid either
 * refreshes the tokens of an existing record or inserts a new one with a fresh id. The read
 * helpers select active records, those with isInactive false. signOutQid sends a remote sign-out
 * request with the stored access token and hands the result to QidSignoutCallback.
 * logoutUserWithQid clears the tokens, marks the record inactive and then deletes every NasEntry
 * linked to that qid.
 */
package com.zendavel.qvpn.manageqid;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.zendavel.qvpn.api.qid.QIDUtils;
import com.zendavel.qvpn.api.qid.qidsignout.QidSignoutApiRequest;
import com.zendavel.qvpn.api.qid.qidsignout.ReqQidSignoutModel;
import com.zendavel.storage.database.RealmHelper;
import com.zendavel.storage.database.tables.NasEntry;
import com.zendavel.storage.database.tables.Qid;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.List;

public class QidDbManager {
    private QidDbManager(){
        // to prevent from initialisation
    }

    public static void addOrUpdateQid(Qid qidToUpdateOrAdd) {
        // The new record's id is one more than the value generatePrimaryKeyId returns; it is
        // computed before the write transaction opens.
        int maxId= RealmHelper.generatePrimaryKeyId(Qid.class);
        Qid foundQidResult=getQidObjectFor(qidToUpdateOrAdd.getQid());
        Realm realm= Realm.getDefaultInstance();
        realm.beginTransaction();

        // For an existing record only the tokens and the inactive flag are copied, so its id and
        // names stay. The passed object itself is not stored.
        if(foundQidResult!=null){
            foundQidResult.setAccessToken(qidToUpdateOrAdd.getAccessToken());
            foundQidResult.setRefreshToken(qidToUpdateOrAdd.getRefreshToken());
            foundQidResult.setInactive(qidToUpdateOrAdd.isInactive());

        }else {
            qidToUpdateOrAdd.setId(maxId+1);
            realm.insert(qidToUpdateOrAdd);
        }

        realm.commitTransaction();
        realm.close();
    }

    public static String getAccessToken(@NonNull String qid){
        Qid qidObject  =getQidObjectFor(qid);
        // Returns null both for an unknown qid and for a record with no token.
        return qidObject==null?null:qidObject.getAccessToken();

    }

    public static Qid getQidObjectFor(@Nullable String qid){

        // A null qid returns null without opening a Realm.
        if(qid ==null){
            return null;
        }

        Realm realm=Realm.getDefaultInstance();
        realm.beginTransaction();
        Qid queriedQidResult=realm.where(Qid.class).equalTo("qid",qid)
                .findFirst();
        realm.commitTransaction();
        return queriedQidResult;
    }

    public static Qid[] getAllActiveQid(){
        Realm realm=Realm.getDefaultInstance();
        realm.beginTransaction();
        RealmResults<Qid> realmResults=realm.where(Qid.class)
                .equalTo("isInactive",false)
                .findAll();
        // Copies the results into a plain array whose length is the number of active records, and
        // is empty when there are none.
        Qid[] returnResult=realmResults.toArray(new Qid[realmResults.size()]);
        realm.commitTransaction();
        return returnResult;
    }

    public static String[] getAllActiveQidEmails(){
        Qid[] allQid=getAllActiveQid();
        String[] result=new String[allQid.length];
        for(int i=0;i<allQid.length;i++){
            result[i]=allQid[i].getQid();
        }
        return result;
    }

    public static void signOutQid(Context context,String qid,Handler progressDialogHandler){
        String accessToken= QidDbManager.getAccessToken(qid);
        ReqQidSignoutModel requestModel=new ReqQidSignoutModel(accessToken);
        // The handler is optional. Message 1 is sent before the request starts, and its meaning is
        // up to the handler.
        if(progressDialogHandler !=null)
        progressDialogHandler.sendEmptyMessage(1);
        // The context is cast to Activity, so callers must pass an Activity or the cast throws a
        // ClassCastException.
        new QidSignoutApiRequest(QIDUtils.getProductionAuthTokenURL((Activity)context))
                .makeRequest(new QidSignoutCallback(context,qid,progressDialogHandler),requestModel);
    }

    public static void logoutUserWithQid(String qid){
        Realm realm= Realm.getDefaultInstance();
        realm.beginTransaction();
        Qid result=realm.where(Qid.class).equalTo("qid",qid)
                .findFirst();
        // findFirst is used without a null check, so a record for this qid must already exist.
        result.setAccessToken(null);
        result.setRefreshToken(null);
        result.setInactive(true);
        realm.commitTransaction();
        // NAS entries are removed in their own transactions, after the qid update has committed.
        deleteAllNasForThisQid(qid);
    }

    private static void deleteAllNasForThisQid(String qid){
        Realm realm= Realm.getDefaultInstance();
        realm.beginTransaction();
        // Matches entries through the qid field of their associatedQid link.
        RealmResults<NasEntry> nasEntries=realm.where(NasEntry.class).equalTo("associatedQid.qid",qid).findAll();
        realm.commitTransaction();
        realm.beginTransaction();
        nasEntries.deleteAllFromRealm();
        realm.commitTransaction();
    }

    /**
     * Hands back the query results themselves instead of the array copy that getAllActiveQid
     * makes.
     */
    public static RealmResults<Qid> getActiveQidsFromDb() {
        Realm realm= Realm.getDefaultInstance();
        return realm.where(Qid.class).equalTo("isInactive",false).findAll();
    }

    public static List<String> parseRealmResults(RealmResults realmResults, List<String> qidList){
        // The list is cleared and refilled in place and then returned. Every element must be a
        // Qid, or the cast throws.
        qidList.clear();
        for(int x=0;x<realmResults.size();x++){
            Qid qid = ((Qid)realmResults.get(x)) ;
            qidList.add(qid.getQid());
        }
        return qidList;
    }

    public static void saveUserDetailsInDb(String accessToken, String fName, String lName ){
        Realm realm =Realm
                .getDefaultInstance();
        realm.beginTransaction();
        // Looks the record up by its access token, which must match an existing record.
        Qid qid = realm.where(Qid.class).equalTo("accessToken",accessToken).findFirst();
        qid.setFirstName(fName);
        qid.setLastName(lName);
        realm.commitTransaction();
    }
    public static String getUserDetails(String qid){
        Realm realm =Realm
                .getDefaultInstance();
        realm.beginTransaction();
        Qid qidObj = realm.where(Qid.class).equalTo("qid",qid).findFirst();
        String fistName = qidObj.getFirstName();
        String lastName = qidObj.getLastName();
        realm.commitTransaction();
        realm.close();

        // TextUtils.isEmpty treats null and "" alike. For example, "anna" and "lee" give "AL",
        // "anna" alone gives "A", and no names give "".
        if(!TextUtils.isEmpty(fistName) && !TextUtils.isEmpty(lastName))
        {
            return (fistName.substring(0,1) + lastName.substring(0,1)).toUpperCase();
        }
        else if(!TextUtils.isEmpty(fistName))
        {
            return fistName.substring(0,1).toUpperCase();
        }
        else if(!TextUtils.isEmpty(lastName))
        {
            return lastName.substring(0,1).toUpperCase();
        }
        return "";
    }

    public static boolean isQidActiveForEmail(String qid){
        Realm realm=Realm
                .getDefaultInstance();
        // True only when a record with this qid exists and is not flagged inactive.
        boolean isActive = realm.where(Qid.class)
                .equalTo("isInactive",false)
                .equalTo("qid", qid)
                .findFirst()!=null;
        realm.close();
        return isActive;
    }
}
