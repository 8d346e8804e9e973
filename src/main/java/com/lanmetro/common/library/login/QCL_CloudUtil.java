/*
 * Keeps sign-in records and profile fields for cloud accounts, plus one access token shared by all
 * accounts in SharedPreferences. Lookups take a single identifier string and try it in turn as
 * account id, user id and email through QidDbManager. A hit becomes ContentValues with fixed keys,
 * which the getters then read. Other methods open a QCL_QidInfoDatabaseManager or
 * QCL_CloudDeviceListDatabaseManager for one call and close it before returning. Email and phone
 * fields may hold comma-joined lists, and callers use the first entry. Avatar helpers build a link
 * on a login host chosen by region, cache the image under a hashed file name and crop it to a
 * circle.
 */
package com.lanmetro.common.library.login;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.lanmetro.common.library.util.QCL_HashUtil;
import com.zendavel.storage.database.manager.QidDbManager;
import com.zendavel.storage.database.tables.Qid;
import com.lanmetro.common.library.database.QCL_CloudDeviceListDatabaseManager;
import com.lanmetro.common.library.database.QCL_QidInfoDatabaseManager;
import com.lanmetro.common.library.database.QCL_SQLiteDatabaseManager;
import com.lanmetro.common.library.sdcard.QCL_StorageHelper;
import com.lanmetro.common.library.startupwizard.QCL_RegionUtil;
import com.lanmetro.common.library.util.QCL_HelperUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

public class QCL_CloudUtil {
    /**
     * Login hosts. getQIDLoginDomain picks one of these four by the production flag and by
     * QCL_RegionUtil.isInChina, and getQIDAvatarLink appends port 443 to the result.
     */
    public final static String  QID_LOGIN_ALPHA_SITE            =   "alpha-account.vendor.example";
    public final static String  QID_LOGIN_ALPHA_SITE_CHINA      =   "alpha-account-cn.vendor.example";
    public final static String  QID_LOGIN_PRODUCTION_SITE       =   "account.vendor.example";
    public final static String  QID_LOGIN_PRODUCTION_SITE_CHINA =   "account-cn.vendor.example";

    /**
     * Preference file and key under which setPublicAccessToken and getPublicAccessToken keep the
     * one token shared by every account's device list.
     */
    public static final String  CLOUD_PREFERENCES_NAME  = "QNAP_CLOUD_PROPERTY";
    public static final String  CLOUD_PREFERENCE_PUBLIC_ACCESS_TOKEN  = "cloud_public_access_token";

    /**
     * Path templates whose %s is filled with the identifier exactly as given; getQIDAvatarLink
     * uses the medium form.
     */
    private final static String AVATAR_MSIZE = "/avatar/%s/m";
    private final static String AVATAR_SSIZE = "/avatar/%s/s";

    /**
     * 儲存所有不同qid登入後的裝置清單所共同使用的公開權杖
     * @param publicAccessToken 公開權杖
     */
    public static void setPublicAccessToken(Context context, String publicAccessToken){
		try {
            if(context!=null){
				SharedPreferences sp = context.getSharedPreferences(CLOUD_PREFERENCES_NAME, Context.MODE_PRIVATE);
				// commit() writes synchronously before returning. A null context skips the write
				// silently, and any exception is printed and swallowed.
				sp.edit().putString(CLOUD_PREFERENCE_PUBLIC_ACCESS_TOKEN, publicAccessToken).commit();
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
    }

    /**
     * 取得所有不同qid登入後的裝置清單所共同使用的公開權杖
     */
    public static String getPublicAccessToken(Context context){
        try {
            if(context!=null){
                SharedPreferences sp = context.getSharedPreferences(CLOUD_PREFERENCES_NAME, Context.MODE_PRIVATE);
                // Returns "" when no token has been stored, and also when the context is null or
                // reading fails, so an empty result does not tell these cases apart.
                return sp.getString(CLOUD_PREFERENCE_PUBLIC_ACCESS_TOKEN, "");
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Removes device-list rows stored under the given identifier, then under the record's first
     * email and its user id, so rows saved under any of these aliases are cleared. An identifier
     * that matches no record only clears rows keyed by itself.
     */
    public static void deleteCloudDeviceListFromDB(Context context, String qid){
        if(qid==null || qid.equals(""))
            return;

        try {
            QCL_CloudDeviceListDatabaseManager cloudListMgr = new QCL_CloudDeviceListDatabaseManager(context, QCL_SQLiteDatabaseManager.getDefaultDatabaseName(context), null, QCL_SQLiteDatabaseManager.getDefaultDatabaseVersion(context));
            cloudListMgr.delete(qid);
            ContentValues values = getQidInfoFromDB(context, qid);
            if(values!=null){
                // The email field can hold several comma-separated addresses; only the first is
                // used as a device-list key.
                ArrayList<String> qid_emails = converStringToDataArrayList(values.getAsString("qid_email"));
                if(qid_emails!=null && qid_emails.size()>0){
                    cloudListMgr.delete(qid_emails.get(0));
                }
                String userid = values.getAsString("qid_user_id");
                if(userid!=null && !userid.isEmpty()){
                    cloudListMgr.delete(userid);
                }
            }
            cloudListMgr.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void updateQidInfoIntoDB(Context context, String qid, String access_token, String refresh_token){
        String email = null;
        if(qid!=null && !qid.isEmpty() && qid.contains("@")){
            email = qid;
        }
        updateQidInfoIntoDB(context, qid, access_token, refresh_token, null, null, email, null);
    }

    /**
     * Delegates with success set to true.
     */
    public static void updateQidInfoIntoDB(Context context, String qid, String access_token, String refresh_token,String nick,String phone,String email,String userId){
        updateQidInfoIntoDB(context,qid,access_token,refresh_token,nick,phone,email,userId,true);
    }

    /**
     * Upsert. Optional fields are set on the new object only when they are non-null. Writes go to
     * the record matched by account id, otherwise to the record matched by user id, otherwise a
     * new record is inserted. A null or empty identifier returns without writing, and failures are
     * printed and swallowed.
     */
    public static void updateQidInfoIntoDB(Context context, String qid, String access_token, String refresh_token,String nick,String phone,String email,String userId,boolean success){
        if(qid==null || qid.equals(""))
            return;

        try {
            Qid qidObj = Qid.newBuilder()
                    .withQid(qid)
                    .withAccessToken(access_token)
                    .withRefreshToken(refresh_token)
                    .build();
            if(email != null) qidObj.setEmail(email);
            if(phone != null) qidObj.setPhoneNum(phone);
            if(nick != null) qidObj.setDisplayName(nick);
            if(userId != null) qidObj.setUserId(userId);

            // Tries the identifier as an account id first, then as a user id; unlike reads, it
            // never tries it as an email.
            if(QidDbManager.getQidObjectByQid(qid) != null)
                QidDbManager.updateQidByQid(qidObj);
            else if (QidDbManager.getQidObjectByUserId(qid) != null)
                QidDbManager.updateQidByUserId(qidObj);
            else
                QidDbManager.insertQid(qidObj);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Reads the first row that QCL_QidInfoDatabaseManager.queryByEmail finds into ContentValues.
     * It uses the same keys as convertQid but has no "site" key. Returns null when there is no row
     * or the read fails. The finally block closes the cursor and the manager on every path,
     * including the early return.
     */
    public static ContentValues getQidInfoByEmailFromDB(Context context, String qid){
        ContentValues currentValue = new ContentValues();
        Cursor c = null;
        QCL_QidInfoDatabaseManager qidInfoMgr = new QCL_QidInfoDatabaseManager(context, QCL_SQLiteDatabaseManager.getDefaultDatabaseName(context), null, QCL_SQLiteDatabaseManager.getDefaultDatabaseVersion(context));

        try
        {
            c = qidInfoMgr.queryByEmail(qid);
            // moveToFirst returns false on an empty cursor, which is treated the same as no cursor
            // at all.
            if(c == null || c.moveToFirst() == false){
                return null;
            }
            else{
                currentValue.put("access_token", c.getString(c.getColumnIndex("access_token")));
                currentValue.put("refresh_token", c.getString(c.getColumnIndex("refresh_token")));
                currentValue.put("qid", c.getString(c.getColumnIndex("qid")));
                currentValue.put("qid_email", c.getString(c.getColumnIndex("qid_email")));
                currentValue.put("qid_phone", c.getString(c.getColumnIndex("qid_phone")));
                currentValue.put("qid_display_name", c.getString(c.getColumnIndex("qid_display_name")));
                currentValue.put("qid_user_id", c.getString(c.getColumnIndex("qid_user_id")));
                return currentValue;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            if(c != null)
                c.close();
            qidInfoMgr.close();
        }
        return null;
    }

    /**
     * Same as getQidInfoByEmailFromDB, but it matches the user id column through queryByUserId.
     */
    public static ContentValues getQidInfoByUserIDFromDB(Context context, String qid){
        ContentValues currentValue = new ContentValues();
        Cursor c = null;
        QCL_QidInfoDatabaseManager qidInfoMgr = new QCL_QidInfoDatabaseManager(context, QCL_SQLiteDatabaseManager.getDefaultDatabaseName(context), null, QCL_SQLiteDatabaseManager.getDefaultDatabaseVersion(context));

        try
        {
            c = qidInfoMgr.queryByUserId(qid);
            if(c == null || c.moveToFirst() == false){
                return null;
            }
            else{
                currentValue.put("access_token", c.getString(c.getColumnIndex("access_token")));
                currentValue.put("refresh_token", c.getString(c.getColumnIndex("refresh_token")));
                currentValue.put("qid", c.getString(c.getColumnIndex("qid")));
                currentValue.put("qid_email", c.getString(c.getColumnIndex("qid_email")));
                currentValue.put("qid_phone", c.getString(c.getColumnIndex("qid_phone")));
                currentValue.put("qid_display_name", c.getString(c.getColumnIndex("qid_display_name")));
                currentValue.put("qid_user_id", c.getString(c.getColumnIndex("qid_user_id")));
                return currentValue;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            if(c != null)
                c.close();
            qidInfoMgr.close();
        }
        return null;
    }

    /**
     * Resolves an identifier against QidDbManager as account id, then user id, then email, and the
     * first match wins. Returns null when none of the three match. Unlike the cursor-based
     * readers, the result includes "site".
     */
    public static ContentValues getQidInfoFromDB(Context context, String qid){
        Qid qidObj;

        if((qidObj = QidDbManager.getQidObjectByQid(qid)) != null)
            return convertQid(qidObj);
        else if ((qidObj = QidDbManager.getQidObjectByUserId(qid)) != null)
            return convertQid(qidObj);
        else if((qidObj = QidDbManager.getQidObjectByEmail(qid)) != null)
            return convertQid(qidObj);
        else
            return null;
    }

    /**
     * Copies every Qid field under the keys the getters read. Null fields are stored as null
     * values, so getAsString returns null for them.
     */
    private static ContentValues convertQid(Qid qidObj){
        ContentValues currentValue = new ContentValues();

        currentValue.put("access_token", qidObj.getAccessToken());
        currentValue.put("refresh_token", qidObj.getRefreshToken());
        currentValue.put("qid", qidObj.getQid());
        currentValue.put("qid_email", qidObj.getEmail());
        currentValue.put("qid_phone", qidObj.getPhoneNum());
        currentValue.put("qid_display_name", qidObj.getDisplayName());
        currentValue.put("qid_user_id", qidObj.getUserId());
        currentValue.put("site", qidObj.getSite());

        return currentValue;
    }

    /**
     * Same as the other cursor readers, but it matches by account id through query(qid).
     */
    public static ContentValues getQidInfoByQidFromDB(Context context, String qid){
        ContentValues currentValue = new ContentValues();
        Cursor c = null;
        QCL_QidInfoDatabaseManager qidInfoMgr = new QCL_QidInfoDatabaseManager(context, QCL_SQLiteDatabaseManager.getDefaultDatabaseName(context), null, QCL_SQLiteDatabaseManager.getDefaultDatabaseVersion(context));

        try
        {
            c = qidInfoMgr.query(qid);
            if(c == null || c.moveToFirst() == false){
                return null;
            }
            else{
                currentValue.put("access_token", c.getString(c.getColumnIndex("access_token")));
                currentValue.put("refresh_token", c.getString(c.getColumnIndex("refresh_token")));
                currentValue.put("qid", c.getString(c.getColumnIndex("qid")));
                currentValue.put("qid_email", c.getString(c.getColumnIndex("qid_email")));
                currentValue.put("qid_phone", c.getString(c.getColumnIndex("qid_phone")));
                currentValue.put("qid_display_name", c.getString(c.getColumnIndex("qid_display_name")));
                currentValue.put("qid_user_id", c.getString(c.getColumnIndex("qid_user_id")));
                return currentValue;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            if(c != null)
                c.close();
            qidInfoMgr.close();
        }
        return null;
    }


    /**
     * Deletes from the QCL_QidInfoDatabaseManager table by account id and then by user id, so the
     * identifier removes rows matching it under either column.
     */
    public static void deleteQidInfoFromDB(Context context, String qid){
        if(context==null || qid==null || qid.isEmpty())
            return;

        try {
            QCL_QidInfoDatabaseManager qidInfoMgr = new QCL_QidInfoDatabaseManager(context, QCL_SQLiteDatabaseManager.getDefaultDatabaseName(context), null, QCL_SQLiteDatabaseManager.getDefaultDatabaseVersion(context));
            qidInfoMgr.delete(qid);
            qidInfoMgr.deleteByUserId(qid);
            qidInfoMgr.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Tries the account id record, then the user id record, and skips a match whose token is null
     * or empty so the next lookup can supply one. A record found by email is returned as is, even
     * when its token is empty. For example, if the account id record has an empty token and a user
     * id record has "t", the result is "t".
     */
    public static String getAccessToken(Context context, String qid, String deviceId){
        if(context==null)
            return "";

        try {
            if(qid!=null && !qid.isEmpty()){
                Qid qidObj;
                if((qidObj = QidDbManager.getQidObjectByQid(qid)) != null){
                    String temp = qidObj.getAccessToken();
                    if(temp != null && !temp.isEmpty())
                        return temp;
                }

                if((qidObj = QidDbManager.getQidObjectByUserId(qid)) != null){
                    String temp = qidObj.getAccessToken();
                    if(temp != null && !temp.isEmpty())
                        return temp;
                }

                if((qidObj = QidDbManager.getQidObjectByEmail(qid)) != null){
                    return qidObj.getAccessToken();
                }
            }
            // Reached only when the identifier is empty or no record matched by email. A non-empty
            // deviceId then yields the shared public token instead of "".
            if(deviceId!=null && !deviceId.isEmpty()){
                return getPublicAccessToken(context);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
	
	/**
	 * Returns the record's "site", which can be null when the record has none. Returns "" when the
	 * context or identifier is missing, no record matches, or the lookup fails.
	 */
	public static String getQidSite(Context context, String qid){
        if(context==null)
            return "";

        try {
            if(qid!=null && !qid.isEmpty()){
                ContentValues values = getQidInfoFromDB(context, qid);
                if(values!=null){
                    return values.getAsString("site");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Returns the first comma-separated phone number, or "" when the record has none.
     */
    public static String getPhoneInfo(Context context, String qid){
        if(context==null)
            return "";

        try {
            if(qid!=null && !qid.isEmpty()){
                ContentValues values = getQidInfoFromDB(context, qid);
                if(values!=null){
                    ArrayList<String> qid_phones = converStringToDataArrayList(values.getAsString("qid_phone"));
                    if(qid_phones!=null && qid_phones.size()>0){
                        return qid_phones.get(0);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getEmailInfo(Context context, String qid){
        if(context==null)
            return "";

        try {
            if(qid!=null && !qid.isEmpty()){
                ContentValues values = getQidInfoFromDB(context, qid);
                if(values!=null){
                    ArrayList<String> qid_emails = converStringToDataArrayList(values.getAsString("qid_email"));
                    if(qid_emails!=null && qid_emails.size()>0){
                        if(qid_emails.get(0).contains("@")){
                            return qid_emails.get(0);
                        }
                    }
                }
                if(qid.contains("@")){
                    return qid;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Display-name fallback chain: the nickname, then the first email, then the first phone, and
     * finally the identifier if it contains "@". Unlike getEmailInfo, the first email is taken
     * here without checking for "@".
     */
    public static String getNickInfo(Context context, String qid){
        if(context==null || qid==null || qid.isEmpty()){
            return "";
        }

        try {
            ContentValues values = getQidInfoFromDB(context, qid);
            if(values!=null){
                String nick = values.getAsString("qid_display_name");
                if(nick!=null && !nick.isEmpty()){
                    return nick;
                }

                ArrayList<String> qid_emails = converStringToDataArrayList(values.getAsString("qid_email"));
                if(qid_emails!=null && qid_emails.size()>0){
                    return qid_emails.get(0);
                }

                ArrayList<String> qid_phones = converStringToDataArrayList(values.getAsString("qid_phone"));
                if(qid_phones!=null && qid_phones.size()>0){
                    return qid_phones.get(0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Also reached after a lookup exception, so an email-like identifier still gives a name.
        if(qid.contains("@")){
            return qid;
        }
        return "";
    }
    /**
     * Returns the record's user id, or "" when there is no record or the user id is empty.
     */
    public static String getUserIdByQid(Context context, String qid){
        if(context==null || qid==null || qid.isEmpty()){
            return "";
        }

        try {
            ContentValues values = getQidInfoFromDB(context, qid);
            if(values!=null){
                String userId = values.getAsString("qid_user_id");
                if(userId!=null && !userId.isEmpty()){
                    return userId;
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static void printInfo(Context context, String qid){
        if(context==null || qid==null || qid.isEmpty()){
            return;
        }
        ContentValues values = getQidInfoFromDB(context, qid);
        if(values!=null){
            values.getAsString("access_token");
            values.getAsString("refresh_token");
            values.getAsString("qid_email");
            values.getAsString("qid_phone");
            values.getAsString("qid_display_name");
            values.getAsString("qid_user_id");
        }

    }

    /**
     * Same lookup order and skip rules as getAccessToken, but for the refresh token. It has no
     * public-token fallback, so a miss yields "".
     */
    public static String getRefreshToken(Context context, String qid){
        if(context==null)
            return "";

        try {
            if(qid!=null && !qid.isEmpty()){
                Qid qidObj;
                if((qidObj = QidDbManager.getQidObjectByQid(qid)) != null){
                    String temp = qidObj.getRefreshToken();
                    if(temp != null && !temp.isEmpty())
                        return temp;
                }

                if((qidObj = QidDbManager.getQidObjectByUserId(qid)) != null){
                    String temp = qidObj.getRefreshToken();
                    if(temp != null && !temp.isEmpty())
                        return temp;
                }

                if((qidObj = QidDbManager.getQidObjectByEmail(qid)) != null){
                    return qidObj.getRefreshToken();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }


    /**
     * Collects the account id column of every row in cursor order. Null cells are added as null.
     * The list is empty when there are no rows or the query fails.
     */
    public static ArrayList<String> getQidListFromDB(Context context){
        ArrayList<String> qid_list = new ArrayList<String>();
        Cursor c = null;
        QCL_QidInfoDatabaseManager qidInfoMgr = new QCL_QidInfoDatabaseManager(context, QCL_SQLiteDatabaseManager.getDefaultDatabaseName(context), null, QCL_SQLiteDatabaseManager.getDefaultDatabaseVersion(context));

        try
        {
            c = qidInfoMgr.query();
            if(c != null)
            {
                c.moveToFirst();
                // The do-while reads a row before it checks isAfterLast, so this guard keeps it
                // from reading past the end of an empty cursor.
                if(c.getCount() > 0)
                {
                    do
                    {
                        qid_list.add(c.getString(c.getColumnIndex("qid")));
                        c.moveToNext();
                    } while(c.isAfterLast() == false);
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            if(c != null)
                c.close();
            qidInfoMgr.close();
        }
        return qid_list;
    }

    /**
     * Same row walk as getQidListFromDB, but it collects the user id column.
     */
    public static ArrayList<String> getUserIdListFromDB(Context context){
        ArrayList<String> qid_list = new ArrayList<String>();
        Cursor c = null;
        QCL_QidInfoDatabaseManager qidInfoMgr = new QCL_QidInfoDatabaseManager(context, QCL_SQLiteDatabaseManager.getDefaultDatabaseName(context), null, QCL_SQLiteDatabaseManager.getDefaultDatabaseVersion(context));

        try
        {
            c = qidInfoMgr.query();
            if(c != null)
            {
                c.moveToFirst();
                if(c.getCount() > 0)
                {
                    do
                    {
                        qid_list.add(c.getString(c.getColumnIndex("qid_user_id")));
                        c.moveToNext();
                    } while(c.isAfterLast() == false);
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            if(c != null)
                c.close();
            qidInfoMgr.close();
        }
        return qid_list;
    }
    /**
     * Same row walk, collecting the raw email column, which may still be a comma-joined string.
     */
    public static ArrayList<String> getEmailListFromDB(Context context){
        ArrayList<String> qid_list = new ArrayList<String>();
        Cursor c = null;
        QCL_QidInfoDatabaseManager qidInfoMgr = new QCL_QidInfoDatabaseManager(context, QCL_SQLiteDatabaseManager.getDefaultDatabaseName(context), null, QCL_SQLiteDatabaseManager.getDefaultDatabaseVersion(context));

        try
        {
            c = qidInfoMgr.query();
            if(c != null)
            {
                c.moveToFirst();
                if(c.getCount() > 0)
                {
                    do
                    {
                        qid_list.add(c.getString(c.getColumnIndex("qid_email")));
                        c.moveToNext();
                    } while(c.isAfterLast() == false);
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            if(c != null)
                c.close();
            qidInfoMgr.close();
        }
        return qid_list;
    }

    /**
     * The inner finally closes the manager even when getCount throws. The outer catch turns any
     * failure, including failure to open the manager, into 0.
     */
    public static int getCloudDeviceListCount(Context context){
        try {
            QCL_CloudDeviceListDatabaseManager cloudListMgr = new QCL_CloudDeviceListDatabaseManager(context, QCL_SQLiteDatabaseManager.getDefaultDatabaseName(context), null, QCL_SQLiteDatabaseManager.getDefaultDatabaseVersion(context));
            try {
                return cloudListMgr.getCount();
            } finally {
                cloudListMgr.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Compares ignoring case. A null or empty value on either side gives false, so two blank ids
     * never count as equal.
     */
    public static boolean compareString(String src, String desc){
        if(src==null || src.isEmpty() || desc==null || desc.isEmpty())
            return false;

        try {
            if(src.equalsIgnoreCase(desc)){
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * True when both identifiers resolve to records with the same account id or the same user id,
     * ignoring case. For example, an email and a user id that both resolve to the record with
     * account id "Q" compare as true. It returns false if either identifier does not resolve.
     */
    public static boolean compareTwoQidInfo(Context context, String qid1, String qid2){
        if(context==null || qid1==null || qid1.isEmpty()||qid2==null || qid2.isEmpty()){
            return false;
        }
        ContentValues values1 = getQidInfoFromDB(context, qid1);
        ContentValues values2 = getQidInfoFromDB(context, qid2);
        if(values1==null || values2==null){
            return false;
        }
        String info1 = values1.getAsString("qid");
        String info2 = values2.getAsString("qid");

        if(compareString(info1, info2)){
            return true;
        }
        info1 = values1.getAsString("qid_user_id");
        info2 = values2.getAsString("qid_user_id");
        if(compareString(info1, info2)){
            return true;
        }
        return false;
    }

    /**
     * A single element is returned without a comma. Two or more each get a trailing comma, so
     * ["a","b"] becomes "a,b,". A null or empty list gives "".
     */
    public static String converDataListToString(ArrayList<String> list){
        if(list==null || list.size()==0){
            return "";
        }
        if(list.size()==1){
            return list.get(0);
        }
        String infoStr = "";
        Iterator it = list.iterator();
        while(it.hasNext()){
            String str = (String)it.next();
            infoStr+=str+",";
        }
        return infoStr;
    }

    /**
     * String.split drops trailing empty pieces, so "a,b," gives ["a","b"] and inner blanks stay,
     * so "a,,b" gives ["a","","b"]. A string of only commas such as "," splits to nothing, so the
     * whole string becomes the single element. Null or empty input gives an empty list, never
     * null.
     */
    public static ArrayList<String> converStringToDataArrayList(String info){
        ArrayList<String> list = new ArrayList<String>();
        if(info==null || info.isEmpty()){
            return list;
        }
        String[] infos = info.split(",");
        for(int i=0;i<infos.length;i++){
            list.add(infos[i]);
        }
        if(list.size()==0){
            list.add(info);
        }
        return list;
    }

    public static String getQIDLoginDomain(Context context, boolean production){
        if(!production){
            if(QCL_RegionUtil.isInChina(context)){
                return QID_LOGIN_ALPHA_SITE_CHINA;
            }
            else{
                return QID_LOGIN_ALPHA_SITE;
            }
        }
        else{
            if(QCL_RegionUtil.isInChina(context)){
                return QID_LOGIN_PRODUCTION_SITE_CHINA;
            }
            else{
                return QID_LOGIN_PRODUCTION_SITE;
            }
        }
    }

    public static String getQIDAvatarLink(Context context, String qid, boolean production){
        String requestTo = String.format(AVATAR_MSIZE, qid);
        String host = String.format("%s:443", getQIDLoginDomain(context, production));
        String requestLink = "https://" + host + requestTo;

        return requestLink;
    }

    /**
     * Names the cache file with the SHA-256 hex digest of the identifier, a fixed 64-character
     * name for any id. Returns null if the cache directory or the hash cannot be obtained.
     */
    public static File getQIDIconPath(Context context, String qid){
        try {
            String directory = QCL_StorageHelper.getCacheDirectory(context).getPath();
            String fileName = QCL_HashUtil.computeSha256HexString(qid);

            return new File(directory, fileName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * Downloads only when the cached file is missing and autoDownload is set, and it always uses
     * the production avatar link. It returns the image cropped to a circle, or null when no file
     * is available or decoding fails.
     */
    public static Drawable getQIDIconDrawable(Context context, String qid, boolean autoDownload){
        File qidIconFile = getQIDIconPath(context, qid);
        String iconUrl = getQIDAvatarLink(context,qid,true);
        // A cached file that already exists is reused as is; this method never refreshes it.
        if(qidIconFile != null && !qidIconFile.exists()){
            if(autoDownload)
                QCL_HelperUtil.getFileFromServer(qidIconFile, iconUrl, false);
        }
        try {
            // If getQIDIconPath returned null, this throws, and the catch below returns null. A
            // file that is still missing after a download attempt also gives null.
            if(qidIconFile.exists()){
                Bitmap image = BitmapFactory.decodeFile(qidIconFile.getAbsolutePath());
                // A black circle is drawn on a transparent ARGB_8888 bitmap, and SRC_IN then keeps
                // image pixels only where the circle is opaque. The circle is centred on the image
                // with radius half the width. For example, a 100x80 image gets centre (50,40) and
                // radius 50, so its top and bottom edges are clipped flat.
                Bitmap circleBitmap = Bitmap.createBitmap(image.getWidth(), image.getHeight(),Bitmap.Config.ARGB_8888);
                Paint paint = new Paint();
                Rect dst = new Rect(0, 0, image.getWidth(), image.getHeight());
                paint.setAntiAlias(true);
                Canvas canvas = new Canvas(circleBitmap);
                canvas.drawARGB(0,0,0,0);
                paint.setColor(Color.BLACK);
                canvas.drawCircle(image.getWidth() / 2, image.getHeight() / 2,
                        image.getWidth() / 2, paint);
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                canvas.drawBitmap(image, dst, dst, paint);
                // The decoded source is recycled once it has been drawn into circleBitmap, which
                // the returned drawable then holds.
                image.recycle();
                return new BitmapDrawable(context.getResources(), circleBitmap);
            }
        } catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }
}
