/*
 * Stores per-server copy/move, upload and download policies in a database table keyed by a server
 * unique ID and hands them out as ServerExtraInfo objects. One instance, built with the first
 * Context, serves all callers, and every method that touches the table is synchronized on it. Each
 * call opens its own QCL_QfileServerExtraInfoDatabaseManager and closes it before returning.
 * Writes go through insertExtraInfo, which inserts or updates by row count. The insert*Policy
 * methods read the current row first, so setting one policy keeps the other two.
 */
package com.zendavel.qvpn.nas.login;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.zendavel.qvpn.nas.login.component.ServerExtraInfo;
import com.lanmetro.common.library.database.QCL_QfileServerExtraInfoDatabaseManager;
import com.lanmetro.debugtools.DebugLog;

public class ServerExtraInfoController {
    private static ServerExtraInfoController sInstance;

    /**
     * Kept from the first getInstance call and used to open each database manager.
     */
    private Context mContext;

    public static synchronized ServerExtraInfoController getInstance(Context context){
        if(sInstance == null)
            sInstance = new ServerExtraInfoController(context);
        return sInstance;
    }

    private ServerExtraInfoController(Context context){
        mContext = context;
    }

    /**
     * Writes a record with copy/move set to always-ask. insertExtraInfo updates an existing row,
     * so calling this for a known server also replaces its upload and download policies with a
     * fresh ServerExtraInfo's values.
     */
    public synchronized void addOldServerDefaultInfo(String uniqueId){
        if(uniqueId == null) {
            return;
        }
        QCL_QfileServerExtraInfoDatabaseManager serverExtraInfoDatabaseManager = new QCL_QfileServerExtraInfoDatabaseManager(mContext, null);
        ServerExtraInfo serverExtraInfo = new ServerExtraInfo();
        serverExtraInfo.setServerUniqueId(uniqueId);
        serverExtraInfo.setCopymovePolicy(SystemConfig.COPYMOVE_ALWAYSASKME);
        insertExtraInfo(uniqueId, serverExtraInfo);
    }

    /**
     * Produces the same stored record as addOldServerDefaultInfo: copy/move is always-ask and the
     * rest comes from a fresh ServerExtraInfo, inserted or overwritten.
     */
    public synchronized void addNewServerDefaultInfo(String uniqueId, boolean isShareFolder){
        if(uniqueId == null) {
            return;
        }
        QCL_QfileServerExtraInfoDatabaseManager serverExtraInfoDatabaseManager = new QCL_QfileServerExtraInfoDatabaseManager(mContext, null);
        ServerExtraInfo serverExtraInfo = new ServerExtraInfo();
        serverExtraInfo.setServerUniqueId(uniqueId);
        serverExtraInfo.setCopymovePolicy(SystemConfig.COPYMOVE_ALWAYSASKME);
        insertExtraInfo(uniqueId, serverExtraInfo);
    }

    /**
     * Works as an existence check. It returns a freshly constructed ServerExtraInfo when at least
     * one row matches, with no column values copied into it. It returns null for no match, a null
     * id, or a query that fails before any row is seen.
     */
    public synchronized ServerExtraInfo checkServerExtraInfoExist(String uniqueId){
        if(uniqueId == null) {
            return null;
        }
        Cursor cursor = null;
        QCL_QfileServerExtraInfoDatabaseManager serverExtraInfoDatabaseManager = new QCL_QfileServerExtraInfoDatabaseManager(mContext, null);
        ServerExtraInfo serverExtraInfo = null;
        try {
            cursor = serverExtraInfoDatabaseManager.query(uniqueId);
            if(cursor != null && cursor.moveToFirst()) {
                do {
                    serverExtraInfo = new ServerExtraInfo();
                } while(cursor.moveToNext());
            }
        } catch (Exception e) {
            DebugLog.log(e);
        } finally {
            if(cursor != null) {
                cursor.close();
            }
            serverExtraInfoDatabaseManager.close();
        }
        return serverExtraInfo;
    }

    public synchronized ServerExtraInfo getServerExtraInfo(String uniqueId){
        return getServerExtraInfo(uniqueId, false);
    }

    /**
     * rethrow decides whether a database error reaches the caller. With false, the error is logged
     * and whatever was filled so far is returned. With true, it is wrapped in a RuntimeException,
     * which is how the insert*Policy methods learn that a read failed.
     */
    private synchronized ServerExtraInfo getServerExtraInfo(String uniqueId, boolean rethrow){
        ServerExtraInfo serverExtraInfo = new ServerExtraInfo();
        if(uniqueId == null) {
            return serverExtraInfo;
        }
        serverExtraInfo.setServerUniqueId(uniqueId);
        Cursor cursor = null;
        QCL_QfileServerExtraInfoDatabaseManager serverExtraInfoDatabaseManager = new QCL_QfileServerExtraInfoDatabaseManager(mContext, null);
        try {
            cursor = serverExtraInfoDatabaseManager.query(uniqueId);
            // If several rows share the id, each pass overwrites the fields, so the last row's
            // values win.
            if(cursor != null && cursor.moveToFirst()) {
                do {
                    int copymovePolicy = SystemConfig.COPYMOVE_ALWAYSASKME;
                    // A missing column keeps its default: 999 (always ask) for copy/move and 0 for
                    // upload and download.
                    if(cursor.getColumnIndex("copymove_policy") != -1) {
                        copymovePolicy = cursor.getInt(cursor.getColumnIndex("copymove_policy"));
                    }

                    DebugLog.log("0921 getServerExtraInfo >>>> copymovePolicy:" + copymovePolicy);
                    serverExtraInfo.setCopymovePolicy(copymovePolicy);

                    int iUploadPolicy = 0;
                    if(cursor.getColumnIndex("upload_policy") != -1){
                        iUploadPolicy = cursor.getInt(cursor.getColumnIndex("upload_policy"));
                    }

                    serverExtraInfo.setUploadPolicy(iUploadPolicy);

                    int iDownloadPolicy = 0;
                    if(cursor.getColumnIndex("download_policy") != -1){
                        iDownloadPolicy = cursor.getInt(cursor.getColumnIndex("download_policy"));
                    }

                    serverExtraInfo.setDownloadPolicy(iDownloadPolicy);

                } while(cursor.moveToNext());
            } else{
                // With no row yet, the result is the init record, holding the id and an always-ask
                // copy/move; it is not saved here.
                serverExtraInfo = getInitInfo(uniqueId);
            }
        } catch (Exception e){
            DebugLog.log(e);
            if(rethrow) {
                throw new RuntimeException(e);
            }
        } finally {
            if(cursor != null) {
                cursor.close();
            }
            serverExtraInfoDatabaseManager.close();
        }
        return serverExtraInfo;
    }

    /**
     * Not synchronized, since it touches no shared state. A null id gives a ServerExtraInfo with
     * no id set.
     */
    public ServerExtraInfo getInitInfo(String uniqueId){
        ServerExtraInfo serverExtraInfo = new ServerExtraInfo();
        if(uniqueId == null) {
            return serverExtraInfo;
        }
        serverExtraInfo.setServerUniqueId(uniqueId);
        serverExtraInfo.setCopymovePolicy(SystemConfig.COPYMOVE_ALWAYSASKME);
        return serverExtraInfo;
    }

    /**
     * Returns true when delete completes without an exception, whether or not a row matched.
     */
    public synchronized boolean deleteExtraInfo(String uniqueId){
        if(uniqueId == null) {
            return false;
        }
        boolean ret = false;
        QCL_QfileServerExtraInfoDatabaseManager serverExtraInfoDatabaseManager = new QCL_QfileServerExtraInfoDatabaseManager(mContext, null);
        try {
            serverExtraInfoDatabaseManager.delete(uniqueId);
            ret = true;
            serverExtraInfoDatabaseManager.close();
        } catch (Exception e){
            ret = false;
            DebugLog.log(e);
        } finally {
            serverExtraInfoDatabaseManager.close();
        }
        return ret;
    }

    /**
     * Read-modify-write keeps the other policy fields intact. Java monitors are reentrant, so the
     * nested synchronized calls hold one lock throughout. The result is false for a null or
     * empty id or a failed read; write failures still return true.
     */
    public synchronized boolean insertCopymovePolicy(String uniqueId, int copymovePolicy){
        boolean ret = true;
        if((uniqueId == null) || (uniqueId.isEmpty())) {
            ret = false;
        } else {
            try {
                ServerExtraInfo serverExtraInfo = null;
                // When no row exists, the read returns getInitInfo's record. The first policy set
                // for a server therefore also saves copy/move as always-ask, unless copy/move is
                // the policy being set.
                serverExtraInfo = getServerExtraInfo(uniqueId, true);
                serverExtraInfo.setCopymovePolicy(copymovePolicy);
                insertExtraInfo(uniqueId, serverExtraInfo);
            } catch(Exception e){
                ret = false;
                e.printStackTrace();
            }
        }
        return ret;
    }

    /**
     * Same pattern as insertCopymovePolicy: only the upload policy changes, and the result
     * reflects the id check and the read.
     */
    public synchronized boolean insertUploadPolicy(String uniqueId, int uploadPolicy){
        boolean ret = true;
        if((uniqueId == null) || (uniqueId.isEmpty())) {
            ret = false;
        } else {
            try {
                ServerExtraInfo serverExtraInfo = null;
                serverExtraInfo = getServerExtraInfo(uniqueId, true);
                serverExtraInfo.setUploadPolicy(uploadPolicy);
                insertExtraInfo(uniqueId, serverExtraInfo);
            } catch(Exception e){
                ret = false;
                e.printStackTrace();
            }
        }
        return ret;
    }

    /**
     * Same pattern as insertCopymovePolicy: only the download policy changes, and the result
     * reflects the id check and the read.
     */
    public synchronized boolean insertDownloadPolicy(String uniqueId, int downloadPolicy){
        boolean ret = true;
        if((uniqueId == null) || (uniqueId.isEmpty())) {
            ret = false;
        } else {
            try {
                ServerExtraInfo serverExtraInfo = null;
                serverExtraInfo = getServerExtraInfo(uniqueId, true);
                serverExtraInfo.setDownloadPolicy(downloadPolicy);
                insertExtraInfo(uniqueId, serverExtraInfo);
            } catch(Exception e){
                ret = false;
                e.printStackTrace();
            }
        }
        return ret;
    }

    /**
     * Upserts by count: 0 matching rows inserts, and any other count, duplicates included, calls
     * update with the id. All three policies are written every time, so the object must carry
     * current values for the ones not being changed.
     */
    public synchronized boolean insertExtraInfo(String uniqueId, ServerExtraInfo serverExtraInfo){
        if((uniqueId == null) || (uniqueId.isEmpty()) || (serverExtraInfo == null)) {
            return false;
        }
        boolean ret = false;
        QCL_QfileServerExtraInfoDatabaseManager serverExtraInfoDatabaseManager = new QCL_QfileServerExtraInfoDatabaseManager(mContext, null);
        try {
            ContentValues cv = new ContentValues();
            cv.put("unique_id", uniqueId);
            cv.put("copymove_policy", serverExtraInfo.getCopymovePolicy());
            cv.put("upload_policy", serverExtraInfo.getUploadPolicy());
            cv.put("download_policy", serverExtraInfo.getDownloadPolicy());

            int count = serverExtraInfoDatabaseManager.getCount(uniqueId);
            DebugLog.log("0921 count:" + count);
            if(count == 0){
                serverExtraInfoDatabaseManager.insert(cv);
            } else{
                serverExtraInfoDatabaseManager.update(cv, uniqueId);
            }
            ret = true;
        } catch(Exception e) {
            ret = false;
            DebugLog.log(e);
        } finally {
            serverExtraInfoDatabaseManager.close();
        }
        return ret;
    }
}
