/*
 * Keeps the locally stored QID accounts, their cloud device lists and their linked servers in step
 * with the cloud service. refreshCloudDevice walks each QID stored in the database and fetches its
 * own and shared device lists through the Vlink controller. It rewrites the stored rows and, when
 * a fetch fails, posts a token-expired or server-error dialog whose buttons call back to sign in
 * again or to remove the QID. updateAllQIDInfo re-reads QID profiles online, moves device rows and
 * servers tagged with the returned email over to the returned QID, rewrites the QID table and
 * downloads avatars into the cache. The cursor helpers turn device-table rows into CloudDeviceInfo
 * objects for both paths.
 */
package com.lanmetro.base.wrapper.qid;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.database.Cursor;

import com.lanmetro.common.library.util.QCL_HashUtil;
import com.zendavel.tutkcontroller.VlinkController1_1;
import com.zendavel.tutkcontroller.definevalue.CloudDeviceInfo;
import com.lanmetro.base.wrapper.R;
import com.lanmetro.base.wrapper.loginmanager.controller.QBW_QidController;
import com.lanmetro.base.wrapper.loginmanager.controller.QBW_ServerController;
import com.lanmetro.common.library.database.QCL_CloudDeviceListDatabaseManager;
import com.lanmetro.common.library.database.QCL_QidInfoDatabaseManager;
import com.lanmetro.common.library.database.QCL_SQLiteDatabaseManager;
import com.lanmetro.common.library.datastruct.QCL_Server;
import com.lanmetro.common.library.login.QCL_CloudInfo;
import com.lanmetro.common.library.login.QCL_CloudUtil;
import com.lanmetro.common.library.login.QCL_QidInfo;
import com.lanmetro.common.library.sdcard.QCL_StorageHelper;
import com.lanmetro.common.library.util.QCL_HelperUtil;
import com.lanmetro.common.library.util.QCL_NetworkCheck;
import com.lanmetro.debugtools.DebugLog;

import java.io.File;
import java.util.ArrayList;

/**
 * Holds no fields; the database methods each open their own manager per call.
 */
public class QBW_QidHelper {


    /**
     * 更新所有已存在QID的雲端裝置列表
     *
     * @param qidController
     * @param vlinkController
     * @param activity
     * @param tokenExpireCallback
     */
    public static void refreshCloudDevice(QBW_QidController qidController, VlinkController1_1 vlinkController, Activity activity, QBW_QidTokenExpireCallback tokenExpireCallback) {
        try {

            // With a QID-info fetch version of 3 or higher, updateAllQIDInfo runs for every stored
            // QID on this thread before the per-QID device loop starts.
            if (vlinkController != null && vlinkController.getFetchQidInfoVersion() >= 3) {
                updateAllQIDInfo(activity, null);
            }

            ArrayList<String> qidList = qidController.getQidListFromDB();

            // A null or empty QID list ends the method without any fetch or dialog.
            if (qidList != null && qidList.size() != 0) {

                boolean b_fetchMyDeviceListResult;
                boolean b_fetchSharedDeviceListResult;
                // One list is reused for every QID and cleared at the start of each pass, so
                // devices of one account never carry into the next.
                ArrayList<CloudDeviceInfo> cloudDeviceList = new ArrayList<CloudDeviceInfo>();
                String myQID;
                String accessToken;
                String refreshToken;

                for (int i = 0; i < qidList.size(); i++) {
                    DebugLog.log("refreshCloudDevice() qid: " + qidList.get(i));

                    // A QID whose info row comes back null is skipped, with no fetch and no
                    // dialog.
                    ContentValues qidInfoCV = qidController.getQidInfoFromDB(qidList.get(i));
                    if (qidInfoCV != null) {
                        accessToken = qidInfoCV.getAsString("access_token");
                        refreshToken = qidInfoCV.getAsString("refresh_token");

                        DebugLog.log("refreshCloudDevice() qid: " + qidList.get(i));

                        cloudDeviceList.clear();

                        b_fetchMyDeviceListResult = false;
                        b_fetchSharedDeviceListResult = false;

                        myQID = qidList.get(i);

                        // Only the QID is set on the cloud info passed to both fetches; the other
                        // two constructor arguments are empty strings.
                        QCL_CloudInfo qcl_cloudInfo = new QCL_CloudInfo("", myQID, "");
                        b_fetchMyDeviceListResult = vlinkController.fetchMyDeviceList(qcl_cloudInfo);
                        if (b_fetchMyDeviceListResult == true) {
                            // Each device returned for the account is stamped with this QID and
                            // its stored tokens before it is merged, so the rows written below
                            // carry them.
                            for (int j = 0; j < vlinkController.getMyDeviceList().size(); j++) {
                                ((CloudDeviceInfo) vlinkController.getMyDeviceList().get(j)).setQid(qidList.get(i));
                                ((CloudDeviceInfo) vlinkController.getMyDeviceList().get(j)).setAccessToken(accessToken);
                                ((CloudDeviceInfo) vlinkController.getMyDeviceList().get(j)).setRefreshToken(refreshToken);
                                cloudDeviceList.add((CloudDeviceInfo) vlinkController.getMyDeviceList().get(j));
                            }
                        }

                        // The shared-to-me fetch runs even if the own-device fetch failed, and its
                        // devices are appended after the own ones.
                        b_fetchSharedDeviceListResult = vlinkController.fetchSharedDeviceList(qcl_cloudInfo);
                        if (b_fetchSharedDeviceListResult == true) {
                            for (int j = 0; j < vlinkController.getSharedToMeDeviceList().size(); j++) {
                                ((CloudDeviceInfo) vlinkController.getSharedToMeDeviceList().get(j)).setQid(qidList.get(i));
                                ((CloudDeviceInfo) vlinkController.getSharedToMeDeviceList().get(j)).setAccessToken(accessToken);
                                ((CloudDeviceInfo) vlinkController.getSharedToMeDeviceList().get(j)).setRefreshToken(refreshToken);
                                cloudDeviceList.add((CloudDeviceInfo) vlinkController.getSharedToMeDeviceList().get(j));
                            }
                        }
                        // Stored rows are replaced when at least one fetch succeeded; for example,
                        // if the own list returns 2 devices and the shared fetch fails, the old
                        // rows are deleted and just those 2 are written and pushed through
                        // updateSimilarCloudDeviceToServer.
                        if (b_fetchMyDeviceListResult == true || b_fetchSharedDeviceListResult == true) {
                            // Deleting first makes the write a full replacement rather than a
                            // merge, so devices no longer returned drop out.
                            qidController.deleteCloudDeviceListFromDB(qidList.get(i));
                            qidController.writeCloudDeviceIntoDB(qidList.get(i), accessToken, refreshToken, cloudDeviceList);
                            qidController.updateSimilarCloudDeviceToServer(qidList.get(i), cloudDeviceList);
                        }


                        // A dialog follows if either fetch failed, even when the other succeeded
                        // and the rows were just rewritten; the error code checked is whatever the
                        // controller holds after the shared fetch.
                        if (b_fetchMyDeviceListResult == false || b_fetchSharedDeviceListResult == false) {
                            // token 過期的提示訊息
                            if (vlinkController.getErrorCode() == 1013001 || vlinkController.getErrorCode() == 9000001) {
                                // The message is the expired-token string resource formatted with
                                // the account's nickname from QCL_CloudUtil.getNickInfo.
                                String token_expired_message = "";
                                token_expired_message = String.format(activity.getResources().getString(R.string.qid_expired_message), QCL_CloudUtil.getNickInfo(activity, qidList.get(i)));
                                // Copied into locals so the anonymous Runnable and listeners can
                                // capture them, which needs effectively final variables.
                                String qid = qidList.get(i);
                                String finalToken_expired_message = token_expired_message;
                                // Dialogs go through runOnUiThread, so this network-bound method
                                // can run on a worker thread while the dialog is still shown on
                                // the main thread.
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        showTokenExpireAlarm(activity, activity.getResources().getString(R.string.qid_expired), finalToken_expired_message, qid, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                //重新登入
                                                qidController.deleteCloudDeviceListFromDB(qid);
                                                // Both buttons clear this QID's stored devices and
                                                // push a null list for it; they differ only in which
                                                // callback fires, and a null callback is simply
                                                // skipped.
                                                qidController.updateSimilarCloudDeviceToServer(qid, null);
                                                if (tokenExpireCallback != null)
                                                    tokenExpireCallback.onQidSignIn(qid);
                                            }
                                        }, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                //移除qid訊息 token過期的資料清掉
                                                qidController.deleteCloudDeviceListFromDB(qid);
                                                qidController.updateSimilarCloudDeviceToServer(qid, null);
                                                if (tokenExpireCallback != null)
                                                    tokenExpireCallback.onRemoveQid();
                                            }
                                        });
                                    }
                                });
                            } else {
                                // Any other error code gets the generic server-error dialog, so
                                // one dialog can appear for each failing QID.
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        showGetCloudServerFailedDlg(activity);
                                    }
                                });
                            }

                        }
                    }
                }
            }
        } catch (Resources.NotFoundException e) {
            // Only Resources.NotFoundException is caught; any other runtime exception from the
            // controllers or database reaches the caller and stops the remaining QIDs.
            e.printStackTrace();
        }
    }

    /**
     * 出現 Can't get the cloud device list from cloud service.
     *
     * @param context
     */
    public static void showGetCloudListFailedDlg(Context context) {
        // Shown directly, so it has to be called on the UI thread with a Context that can host a
        // dialog; unlike showGetCloudServerFailedDlg there is no try/catch around show().
        AlertDialog alertDialog = new AlertDialog.Builder(context)
                .setTitle(R.string.qid_get_cloud_list_failed)
                .setMessage(R.string.qid_get_cloud_list_failed_message)
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create();

        // Outside taps do not close it; the back key still can, since setCancelable keeps its
        // default.
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }


    /**
     * 顯示取得雲端列表異常, 稍後再試
     *
     * @param context
     */
    public static void showGetCloudServerFailedDlg(Context context) {
        try {
            // Wrapped in try/catch so a failure to build or show the dialog is printed instead of
            // thrown out of the posted Runnable.
            AlertDialog alertDialog = new AlertDialog.Builder(context)
                    .setTitle(R.string.qid_signin_failed_server_error)
                    .setMessage(R.string.qid_signin_failed_server_error_message)
                    .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).create();

            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 出現token過期提示訊息
     *
     * @param context
     * @param title
     * @param message
     */
    private static void showTokenExpireAlarm(Context context, String title, String message, String qid, DialogInterface.OnClickListener positiveBtnClickListener, DialogInterface.OnClickListener negativeBtnClickListener) {
        // Each button dismisses first and then delegates to the caller's listener, and null
        // listeners are allowed; closing with the back key runs neither listener, so neither
        // cleanup nor callback happens then.
        AlertDialog alertDialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //重新登入
                        dialog.dismiss();
                        if (positiveBtnClickListener != null)
                            positiveBtnClickListener.onClick(dialog, which);
                    }
                }).setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //移除qid訊息
                        dialog.dismiss();
                        if (negativeBtnClickListener != null)
                            negativeBtnClickListener.onClick(dialog, which);
                    }
                }).create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    /**
     * Builds a CloudDeviceInfo from the cursor's current row, copying each column only if
     * getColumnIndex finds it, so a narrower projection leaves those fields at their defaults;
     * belongtype is the one integer column, and on an exception the partly filled object is still
     * returned, never null.
     */
    public static CloudDeviceInfo getCloudDeviceInfo(Cursor cursor) {
        CloudDeviceInfo cloudDeviceInfo = new CloudDeviceInfo();
        try {
            if (cursor.getColumnIndex("qid") != -1)
                cloudDeviceInfo.setQid(cursor.getString(cursor.getColumnIndex("qid")));
            if (cursor.getColumnIndex("access_token") != -1)
                cloudDeviceInfo.setAccessToken(cursor.getString(cursor.getColumnIndex("access_token")));
            if (cursor.getColumnIndex("refresh_token") != -1)
                cloudDeviceInfo.setRefreshToken(cursor.getString(cursor.getColumnIndex("refresh_token")));
            if (cursor.getColumnIndex("model_name") != -1)
                cloudDeviceInfo.setModelName(cursor.getString(cursor.getColumnIndex("model_name")));
            if (cursor.getColumnIndex("display_model_name") != -1)
                cloudDeviceInfo.setDisplayModelName(cursor.getString(cursor.getColumnIndex("display_model_name")));
            if (cursor.getColumnIndex("device_name") != -1)
                cloudDeviceInfo.setDeviceName(cursor.getString(cursor.getColumnIndex("device_name")));
            if (cursor.getColumnIndex("device_id") != -1)
                cloudDeviceInfo.setDeviceId(cursor.getString(cursor.getColumnIndex("device_id")));
            if (cursor.getColumnIndex("mac0") != -1)
                cloudDeviceInfo.setMac0(cursor.getString(cursor.getColumnIndex("mac0")));
            if (cursor.getColumnIndex("myqnapcloud") != -1)
                cloudDeviceInfo.setMyQNAPcloudAddress(cursor.getString(cursor.getColumnIndex("myqnapcloud")));
            if (cursor.getColumnIndex("belongtype") != -1)
                cloudDeviceInfo.setBelongType(cursor.getInt(cursor.getColumnIndex("belongtype")));
        } catch (Exception e) {
            DebugLog.log(e);
        }
        return cloudDeviceInfo;
    }

    /**
     * Reads every row of the cloud device table across all QIDs; it returns null when the query
     * cursor is null and otherwise a list that may be empty, so callers check both, as
     * updateAllQIDInfo does.
     */
    public static ArrayList<CloudDeviceInfo> getDeviceListFromDB(Context context) {
        ArrayList<CloudDeviceInfo> cloudDeviceInfoArrayList = null;
        QCL_CloudDeviceListDatabaseManager manager = new QCL_CloudDeviceListDatabaseManager(context, QCL_SQLiteDatabaseManager.getDefaultDatabaseName(context), null, QCL_SQLiteDatabaseManager.getDefaultDatabaseVersion(context));

        Cursor cursor = manager.query();
        if (cursor != null) {
            cloudDeviceInfoArrayList = new ArrayList<CloudDeviceInfo>();
            try {
                if (cursor.moveToFirst()) {
                    // After moveToFirst, each pass reads a row, then moveToNext and the
                    // isAfterLast test end the loop after the last row; 3 rows give 3 entries.
                    do {
                        CloudDeviceInfo cloudDeviceInfo = getCloudDeviceInfo(cursor);
                        cloudDeviceInfoArrayList.add(cloudDeviceInfo);
                        cursor.moveToNext();
                    } while (cursor.isAfterLast() == false);
                }
            } catch (Exception e) {
                DebugLog.log(e);
            } finally {
                // Closed in finally so a row that throws still releases the cursor; rows read
                // before the error stay in the returned list.
                cursor.close();
            }
        }
        manager.close();
        return cloudDeviceInfoArrayList;
    }

    /**
     * Writes each device's columns through updateByMac0, matched on its mac0, with the given QID
     * and tokens; a null or empty qid writes nothing, and any exception, including one from a null
     * device list, is printed and swallowed.
     */
    public static void updateCloudDeviceIntoDB(final Context context, final String qid, final String accessToken, final String refreshToken, final ArrayList<CloudDeviceInfo> cloudDevices) {
        try {
            if (qid != null && !qid.equals("")) {
                QCL_CloudDeviceListDatabaseManager manager = new QCL_CloudDeviceListDatabaseManager(context, QCL_SQLiteDatabaseManager.getDefaultDatabaseName(context), null, QCL_SQLiteDatabaseManager.getDefaultDatabaseVersion(context));

                for (int i = 0; i < cloudDevices.size(); i++) {
                    ContentValues cv = new ContentValues();
                    cv.put("qid", qid);
                    cv.put("access_token", accessToken);
                    cv.put("refresh_token", refreshToken);
                    cv.put("model_name", cloudDevices.get(i).getModelName());
                    cv.put("display_model_name", cloudDevices.get(i).getDisplayModelName());
                    cv.put("device_name", cloudDevices.get(i).getDeviceName());
                    cv.put("device_id", cloudDevices.get(i).getDeviceId());
                    cv.put("mac0", cloudDevices.get(i).getMac0());
                    checkMyQnapCloudExist(cloudDevices.get(i));
                    cv.put("myqnapcloud", cloudDevices.get(i).getMyQNAPcloudAddress());
                    cv.put("belongtype", cloudDevices.get(i).getBelongType());

                    // The QID and tokens come from the arguments, not from the device, so this
                    // also retags a device to a new QID, which is how updateAllQIDInfo uses it.
                    manager.updateByMac0(cv, cloudDevices.get(i).getMac0());
                }
                manager.close();
            } else {
                DebugLog.log("qid is null or empty");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void checkMyQnapCloudExist(CloudDeviceInfo cloudDeviceInfo) {
        if (cloudDeviceInfo.getMyQNAPcloudAddress() != null) {
            cloudDeviceInfo.getMyQNAPcloudAddress().equals("");
        }
    }

    /**
     * Same row walk as getDeviceListFromDB but filtered by qid, and the result is never null: an
     * empty list comes back when the cursor is null or has no rows.
     */
    public static ArrayList<CloudDeviceInfo> getCloudDeviceByQid(Context context, String qid) {
        ArrayList<CloudDeviceInfo> cloudDeviceInfoArrayList = new ArrayList<CloudDeviceInfo>();
        QCL_CloudDeviceListDatabaseManager manager = new QCL_CloudDeviceListDatabaseManager(context, QCL_SQLiteDatabaseManager.getDefaultDatabaseName(context), null, QCL_SQLiteDatabaseManager.getDefaultDatabaseVersion(context));

        Cursor cursor = manager.query(qid);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    do {
                        CloudDeviceInfo cloudDeviceInfo = getCloudDeviceInfo(cursor);
                        cloudDeviceInfoArrayList.add(cloudDeviceInfo);
                        cursor.moveToNext();
                    } while (cursor.isAfterLast() == false);
                }
            } catch (Exception e) {
                DebugLog.log(e);
            } finally {
                cursor.close();
            }
        }
        manager.close();
        return cloudDeviceInfoArrayList;
    }

    /**
     * Runs updateAllQIDInfo for all stored QIDs on a new thread that is never joined; it returns
     * at once and does nothing for a null context.
     */
    public static void updateAllQIDInfoByThread(final Context context) {
        if (context != null) {
            try {
                Thread mThread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        updateAllQIDInfo(context,null);
                    }
                });
                mThread.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * With a non-empty tqid only that QID's row is refreshed; with null or empty every row is, and
     * the QID table is rebuilt from scratch. Network calls run on the calling thread.
     */
    public static void updateAllQIDInfo(Context context,String tqid) {
        if (context != null) {
            // Without a network nothing is read or changed.
            if(!QCL_NetworkCheck.isNetworkAvailable(context))
            {
                DebugLog.log("0730 updateAllQIDInfo no network");
                return;
            }
            boolean is_singleQIDUpdate = false;
            if(tqid != null  && !tqid.isEmpty()) {
                is_singleQIDUpdate = true;
            }
            QCL_QidInfoDatabaseManager manager = null;
            try {
                manager = new QCL_QidInfoDatabaseManager(context, QCL_SQLiteDatabaseManager.getDefaultDatabaseName(context), null, QCL_SQLiteDatabaseManager.getDefaultDatabaseVersion(context));
                Cursor cursor = null;
                if(is_singleQIDUpdate)
                {
                    cursor = manager.query(tqid);
                }
                else {
                    cursor = manager.query();
                }

                ArrayList<QCL_QidInfo> qidInfoArrayList = new ArrayList<QCL_QidInfo>();
                if (cursor != null) {
                    // The moveToFirst result is not used and getCount guards the loop, so an empty
                    // cursor yields an empty list and the method returns at the else below.
                    cursor.moveToFirst();
                    if (cursor.getCount() > 0) {
                        do {
                            // Unlike getCloudDeviceInfo, these columns are read without checking
                            // getColumnIndex, so a missing column throws and lands in the outer
                            // catch.
                            String qid = cursor.getString(cursor.getColumnIndex("qid"));
                            String accessToken = cursor.getString(cursor.getColumnIndex("access_token"));
                            String refreshToken = cursor.getString(cursor.getColumnIndex("refresh_token"));
                            String email = cursor.getString(cursor.getColumnIndex("qid_email"));
                            String phone = cursor.getString(cursor.getColumnIndex("qid_phone"));
                            String name = cursor.getString(cursor.getColumnIndex("qid_display_name"));
                            String id = cursor.getString(cursor.getColumnIndex("qid_user_id"));

                            QCL_QidInfo qidInfo = new QCL_QidInfo();
                            qidInfo.setQid(qid);
                            qidInfo.setAccessToken(accessToken);
                            qidInfo.setRefreshToken(refreshToken);
                            qidInfo.setQidEmail(email);
                            qidInfo.setQidPhone(phone);
                            qidInfo.setQidDisplayName(name);
                            qidInfo.setQidUserId(id);
                            qidInfoArrayList.add(qidInfo);

                            cursor.moveToNext();
                        }while (cursor.isAfterLast() == false);
                    }
                    cursor.close();
                }

                if (qidInfoArrayList.size() != 0)
                {
                    VlinkController1_1 vlinkController1_1;
                    // One controller built on the application context serves every QID in this
                    // pass; its getters reflect the most recent fetchQidMeInfo call.
                    vlinkController1_1 = new VlinkController1_1(context.getApplicationContext());
                    ArrayList<QCL_QidInfo> newQidInfoArrayList=new ArrayList<QCL_QidInfo>();

                    for (int i = 0; i < qidInfoArrayList.size(); i++) {
                        QCL_QidInfo qidInfo = qidInfoArrayList.get(i);
                        String qid = qidInfo.getQid();
                        // On success the returned QID can differ from the stored one; device rows
                        // and servers still tagged with the returned email are moved to it below.
                        if (vlinkController1_1.fetchQidMeInfo(qid,"") == true)
                        {
                            // Tokens are read again through QCL_CloudUtil instead of taken from
                            // the cursor row.
                            String accessToken = QCL_CloudUtil.getAccessToken(context, qid, "");
                            String refreshToken = QCL_CloudUtil.getRefreshToken(context, qid);
                            String newQid = vlinkController1_1.getQid();
                            String newEmail = vlinkController1_1.getQidEmail();


                            QCL_QidInfo newQidInfo = new QCL_QidInfo();
                            newQidInfo.setQid(newQid);
                            newQidInfo.setAccessToken(accessToken);
                            newQidInfo.setRefreshToken(refreshToken);
                            // Email and phone are stored in their list forms; the single-QID
                            // branch later parses this email field and takes its first entry as
                            // the old key to delete.
                            newQidInfo.setQidEmail(vlinkController1_1.getQidEmailList());
                            newQidInfo.setQidPhone(vlinkController1_1.getQidPhoneList());
                            newQidInfo.setQidDisplayName(vlinkController1_1.getQidDisplayName());
                            newQidInfo.setQidUserId(vlinkController1_1.getQidUserId());
                            newQidInfoArrayList.add(newQidInfo);


                            DebugLog.log("update QCL_CloudDeviceListDatabaseManager");
                            // Devices are retagged only when the returned email is non-empty, and
                            // a device matches when its stored qid equals that email ignoring
                            // case; rows under any other QID are untouched.
                            if(newEmail != null  && !newEmail.isEmpty()) {
                                //update CloudDeviceListDatabase
                                ArrayList<CloudDeviceInfo>cloudDeviceInfos;
                                cloudDeviceInfos =getDeviceListFromDB(context);
                                if(cloudDeviceInfos != null  && cloudDeviceInfos.size()>0)
                                {
                                    boolean updateDB = false;
                                    ArrayList<CloudDeviceInfo> retaggedDevices = new ArrayList<CloudDeviceInfo>();
                                    for(int j=0;j<cloudDeviceInfos.size();j++)
                                    {
                                        if(cloudDeviceInfos.get(j).getQid().equalsIgnoreCase(newEmail))
                                        {
                                            cloudDeviceInfos.get(j).setQid(newQid);
                                            retaggedDevices.add(cloudDeviceInfos.get(j));
                                            updateDB = true;
                                        }
                                    }
                                    if(updateDB)
                                    {
                                        // Only the matched devices are rewritten, each with this
                                        // QID's refreshed tokens.
                                        updateCloudDeviceIntoDB(context, newQid, accessToken, refreshToken, retaggedDevices);
                                    }
                                }
                            }

                            //update QCL_Server
                            QBW_ServerController serverController=new QBW_ServerController(context);
                            DebugLog.log("0806 update QBW_ServerController emailNew:"+newEmail);
                            // Each server returned for the email gets the new QID and is saved
                            // through updateServerNoChangeOrderToDB under its unique ID.
                            ArrayList<QCL_Server> serverList = serverController.getServerList(newEmail, true);
                            if(serverList!=null && serverList.size()>0){
                                DebugLog.log("0806 update QBW_ServerController size:"+serverList.size());
                                for(QCL_Server server:serverList){
                                    server.setQid(newQid);
                                    serverController.updateServerNoChangeOrderToDB(server.getUniqueID(),server);

                                }
                            }else{
                                DebugLog.log("update QBW_ServerController size = 0");
                            }



                        }
                        else
                        {
                            //沒call到api且舊資料可以帶出來代表有帶舊資料在call api不需要將api給的新資料寫入db
                            String accessToken = QCL_CloudUtil.getAccessToken(context, qid, "");
                            String refreshToken = QCL_CloudUtil.getRefreshToken(context, qid);
                            // The stored profile fields are kept as read from the cursor and only
                            // the tokens are re-read, so a QID whose fetch failed is still written
                            // back after deleteAll.
                            QCL_QidInfo newQidInfo = new QCL_QidInfo();
                            newQidInfo.setQid(qidInfo.getQid());
                            newQidInfo.setAccessToken(accessToken);
                            newQidInfo.setRefreshToken(refreshToken);
                            newQidInfo.setQidEmail(qidInfo.getQidEmail());
                            newQidInfo.setQidPhone(qidInfo.getQidPhone());
                            newQidInfo.setQidDisplayName(qidInfo.getQidDisplayName());
                            newQidInfo.setQidUserId(qidInfo.getQidUserId());
                            newQidInfoArrayList.add(newQidInfo);
                        }

                    }
                    // Each row read adds exactly one entry, whether its fetch succeeded or not, so
                    // this list matches the row count.
                    if(newQidInfoArrayList.size()>0)
                    {
                        DebugLog.log("update newQidInfoList size:"+newQidInfoArrayList.size());

                        //update QCL_QidInfoDatabaseManager

                        if(is_singleQIDUpdate) {
                            // Single mode uses only the first entry, matching the one row queried
                            // for tqid.
                            QCL_QidInfo newQidInfo=newQidInfoArrayList.get(0);
                            //要把舊的刪掉!!
                            ArrayList<String> oldQIDemailList = QCL_CloudUtil.converStringToDataArrayList(newQidInfo.getQidEmail());
                            // The first address in the parsed email list is taken as the old key
                            // and its row is deleted before the new QID is written, so a QID that
                            // changed does not leave its old row behind.
                            if((oldQIDemailList!=null)&&(oldQIDemailList.size()>0)){
                                String oldQID=oldQIDemailList.get(0);
                                manager.delete(oldQID);
                            }


                            // Single mode passes an extra false to updateQidInfoIntoDB; the
                            // all-QID path below uses the shorter overload.
                            QCL_CloudUtil.updateQidInfoIntoDB(context, newQidInfo.getQid(), newQidInfo.getAccessToken(), newQidInfo.getRefreshToken(), newQidInfo.getQidDisplayName(), newQidInfo.getQidPhone(), newQidInfo.getQidEmail(),newQidInfo.getQidUserId(), false);
                        }
                        else {
                            // All mode clears the table and then rewrites every collected entry,
                            // including those whose fetch failed.
                            manager.deleteAll();

                            for (int i = 0; i < newQidInfoArrayList.size(); i++) {
                                QCL_QidInfo newQidInfo = newQidInfoArrayList.get(i);
                                QCL_CloudUtil.updateQidInfoIntoDB(context, newQidInfo.getQid(), newQidInfo.getAccessToken(), newQidInfo.getRefreshToken(), newQidInfo.getQidDisplayName(), newQidInfo.getQidPhone(), newQidInfo.getQidEmail(),newQidInfo.getQidUserId());
                            }
                        }


                        //update download avatar
                        for(int i=0;i<newQidInfoArrayList.size();i++) {
                            QCL_QidInfo newQidInfo = newQidInfoArrayList.get(i);
                            // Avatars are downloaded for every entry, failed fetches included,
                            // into the cache directory.
                            String downloadURL = QCL_CloudUtil.getQIDAvatarLink(context, newQidInfo.getQid(), true);
                            File cacheDir = QCL_StorageHelper.getCacheDirectory(context);
                            String strRegionalFileName= cacheDir.getPath();
                            // The file name is the SHA-256 hex of the QID, so each QID maps to one
                            // fixed cache file.
                            String strRegionalFileName2= QCL_HashUtil.computeSha256HexString(newQidInfo.getQid());
                            File desFile=new File(strRegionalFileName,strRegionalFileName2);
                            QCL_HelperUtil.getFileFromServer(desFile, downloadURL, true);
                            DebugLog.log("update download finish:"+newQidInfo.getQidDisplayName());
                        }


                    }
                    else
                    {
                        DebugLog.log("update newQidInfoList size = 0");
                    }
                }
                else
                {
                    // With no stored QIDs the method returns without logging completion.
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The manager is closed on every path after it was created, including after
                // exceptions, which are printed and not rethrown.
                if (manager != null)
                    manager.close();
            }
        }
        else
        {
            return;
        }
        // Reached only after the refresh ran or threw and was caught; the early returns skip it.
        DebugLog.log("update done!!!!");

    }
}
