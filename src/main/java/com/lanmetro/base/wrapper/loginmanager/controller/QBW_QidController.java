/*
 * Matches cloud-account devices against saved servers and writes the results back to the server
 * store. Each device is scored against a server with calculateSimilarScore, and maxScoreIndex
 * picks the best device only if it scores more than 1. One of the private update overloads then
 * copies that device's identity and address fields onto the server. The qid-wide pass turns
 * unmatched devices into new servers and saves every server it touched through
 * QBW_ServerController. Other methods insert device rows, read device rows by qid and delegate qid
 * account records to QCL_CloudUtil.
 */
package com.lanmetro.base.wrapper.loginmanager.controller;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.zendavel.tutkcontroller.definevalue.CloudDeviceInfo;
import com.lanmetro.base.wrapper.qid.QBW_QidHelper;
import com.lanmetro.common.library.database.QCL_CloudDeviceListDatabaseManager;
import com.lanmetro.common.library.database.QCL_SQLiteDatabaseManager;
import com.lanmetro.common.library.datastruct.QCL_Server;
import com.lanmetro.common.library.login.QCL_CloudUtil;
import com.lanmetro.common.library.util.QCL_QNAPCommonResource;
import com.lanmetro.debugtools.DebugLog;

import java.util.ArrayList;
import java.util.Arrays;

public class QBW_QidController  {
    public final static String DEBUG_TAG = "[QBW]---";

    /**
     * Used for every database manager and QCL_CloudUtil call, and for QBW_ServerController.
     */
    private Context context;
    /**
     * Source of the saved server list and the target of the final save in the qid-wide update.
     */
    protected QBW_ServerController mServerController;

    public QBW_QidController(Context context) {
        this.context = context;
        mServerController = new QBW_ServerController(context);
    }

    /**
     * Mutates and returns the same server object. Only the best device with a score of at least 2
     * is applied, through the two-argument overload, which copies qid, belong type, device id and
     * the cloud address. When nothing qualifies, the server is left exactly as it was.
     */
    public QCL_Server updateSimilarCloudDeviceQidInfoToServer(QCL_Server mServer) {
        ArrayList<CloudDeviceInfo> dbArray = QBW_QidHelper.getDeviceListFromDB(context);
        if (dbArray != null && dbArray.size() != 0) {
            //計算每個裝置的分數
            ArrayList<Integer> score = new ArrayList<>();
            for (int i = 0; i < dbArray.size(); i++) {
                score.add(calculateSimilarScore(mServer, dbArray.get(i)));
            }
            int max = maxScoreIndex(score);//算完分數只需要處理最高分的就好
            if (max > -1) {
                updateSimilarCloudDeviceToServer(mServer, dbArray.get(max));
            }
        }
        return mServer;
    }


    /**
     * Unlike the method above, this uses the overload with canUpdate false, so ports and IPs are
     * never touched. A qualifying device with no match clears the server's qid fields. If the
     * device list is null or empty, the server is returned unchanged and is not cleared.
     */
    public QCL_Server updateSimilarCloudDeviceToServer(QCL_Server mServer) {
        ArrayList<CloudDeviceInfo> dbArray = QBW_QidHelper.getDeviceListFromDB(context);
        if (dbArray != null && dbArray.size() != 0) {
            //計算每個裝置的分數
            ArrayList<Integer> score = new ArrayList<>();
            for (int i = 0; i < dbArray.size(); i++) {
                score.add(calculateSimilarScore(mServer, dbArray.get(i)));
            }
            int max = maxScoreIndex(score);//算完分數只需要處理最高分的就好
            if (max > -1) {
                updateSimilarCloudDeviceToServer(mServer, dbArray.get(max), false);
            } else {
                clearServerQidInfo(mServer);
            }
        }
        return mServer;
    }

    /**
     * 將與qid關聯的device與server list比對，分數最高且大於1的device會更新至對應的server，
     * 沒有對應server的device則新增為server，最後把結果存進db。
     *
     * @param qid
     * @param dbList 使用者帳號下的device list，nullable(為null時從db讀取)
     */
    public void updateSimilarCloudDeviceToServer(String qid, ArrayList<CloudDeviceInfo> dbList) {
        ArrayList<QCL_Server> mServerList = mServerController.getServerList();
        ArrayList<QCL_Server> setQidServerList = new ArrayList<>();
        // A caller-supplied list also enables port and IP copying further down, because canUpdate
        // is derived from dbList being non-null.
        ArrayList<CloudDeviceInfo> dbArray = dbList == null ? getDeviceListFromDB(qid) : dbList;
        if (dbArray != null && dbArray.size() != 0) {
            // With no saved servers there is nothing to score, so every device becomes a new
            // server.
            if (mServerList.size() == 0) {//當server是空的，則接下來都不需要比較，直接把device存進server並存進db
                for (int i = 0; i < dbArray.size(); i++) {
                    setQidServerList.add(copyCloudDeviceToServer(new QCL_Server(), dbArray.get(i)));
                }
            } else {//server有資料就進行比較
                // Records which devices were picked by at least one server. A device already
                // marked can still be picked again by a later server, because scoring does not
                // skip marked devices.
                Boolean[] mark = new Boolean[dbArray.size()];//與此qid關連的device是否已對應到server
                Arrays.fill(mark, false);
                ArrayList<Integer> score = new ArrayList<>();
                for (int k = 0; k < mServerList.size(); k++) {
                    score.clear();
                    for (int i = 0; i < dbArray.size(); i++) {
                        // Servers with an empty qid are scored as well, so unbound servers can be
                        // claimed by this account's devices.
                        if (QCL_CloudUtil.compareTwoQidInfo(context, mServerList.get(k).getQid(), qid) || mServerList.get(k).getQid().equals(""))  {
                            score.add(calculateSimilarScore(mServerList.get(k), dbArray.get(i)));
                        } else {
                            //server屬於其他qid，不做比較
                            score.add(0);
                        }
                    }
                    int max = maxScoreIndex(score);

                    if (max > -1) {
                        mark[max] = true;
                        QCL_Server updateServer = updateSimilarCloudDeviceToServer(mServerList.get(k), dbArray.get(max), dbList != null ? true: false);
                        setQidServerList.add(updateServer);
                    }else {
                        // A server bound to this qid whose devices no longer match loses its qid
                        // binding but is still saved.
                        if(QCL_CloudUtil.compareTwoQidInfo(context, mServerList.get(k).getQid(), qid)){
                            mServerList.get(k).resetQIDInfo();
                        }
                        setQidServerList.add(mServerList.get(k));
                    }
                }

                //沒有對應server的device新增為server
                for (int i = 0; i < dbArray.size(); i++) {
                    if(!mark[i]){
                        setQidServerList.add(copyCloudDeviceToServer(new QCL_Server(), dbArray.get(i)));
                    }
                }

            }


        }else{  //dbArray.size == 0
            // The account has no devices, so every server bound to this qid is unbound. All
            // servers are still queued for saving.
            for(int i=0;i<mServerList.size();i++){
                if(QCL_CloudUtil.compareTwoQidInfo(context, mServerList.get(i).getQid(), qid)){
                    mServerList.get(i).resetQIDInfo();
                }
                setQidServerList.add(mServerList.get(i));
            }
        }
        // Walks the list backwards. Servers whose unique ID already exists are updated without
        // reordering, and all others are added as new servers.
        for (int i = setQidServerList.size() - 1; i >= 0; i--) {

            if (mServerController.getServerByUniqueID(setQidServerList.get(i).getUniqueID()) != null) {
                mServerController.updateServerNoChangeOrderToDB(setQidServerList.get(i).getUniqueID(), setQidServerList.get(i));
            } else {
                mServerController.newServer(setQidServerList.get(i));
            }
        }
    }

    public void deleteCloudDeviceListFromDB(String qid) {
        QCL_CloudUtil.deleteCloudDeviceListFromDB(context, qid);
    }

    /**
     * Synchronized on this controller, so two writers through the same instance do not interleave
     * inserts. It inserts one row per device. sbqid goes into the access_token column and userId
     * into the refresh_token column. A null or empty qid writes nothing.
     */
    public synchronized void writeCloudDeviceIntoDB(String qid, String sbqid, String userId, ArrayList<CloudDeviceInfo> mCloudDeviceList) {
        if (qid == null || qid.equals("")) {
            DebugLog.log("qid is null or empty");
            return;
        }
        QCL_CloudDeviceListDatabaseManager mQidDeviceDBManager = new QCL_CloudDeviceListDatabaseManager(context, QCL_SQLiteDatabaseManager.getDefaultDatabaseName(context), null, QCL_SQLiteDatabaseManager.getDefaultDatabaseVersion(context));
        for (int i = 0; i < mCloudDeviceList.size(); i++) {
            ContentValues values = new ContentValues();
            values.put("qid", qid);
            values.put("access_token",sbqid);
            values.put("refresh_token",userId);
            values.put("model_name",mCloudDeviceList.get(i).getModelName());
            values.put("display_model_name",mCloudDeviceList.get(i).getDisplayModelName());
            values.put("device_name", mCloudDeviceList.get(i).getDeviceName());
            values.put("device_id", mCloudDeviceList.get(i).getDeviceId());
            values.put("mac0",mCloudDeviceList.get(i).getMac0());
            // Runs the helper on the device before its cloud address is read. The stored address
            // is therefore whatever the device holds after the helper returns.
            checkMyQnapCloudExist(mCloudDeviceList.get(i));
            values.put("myqnapcloud", mCloudDeviceList.get(i).getMyQNAPcloudAddress());
            values.put("belongtype",mCloudDeviceList.get(i).getBelongType());
            mQidDeviceDBManager.insert(values);
        }
        // The manager is opened per call and closed once after all inserts.
        mQidDeviceDBManager.close();
    }

    public void checkMyQnapCloudExist(CloudDeviceInfo device){
        QBW_QidHelper.checkMyQnapCloudExist(device);
    }

    /**
     * Empties qid and device id and sets belong type to -1. A null server is ignored.
     */
    private void clearServerQidInfo(QCL_Server mServer) {
        if (mServer != null) {
            mServer.setQid("");
            mServer.setDeviceId("");
            mServer.setCloudDeviceBelongType(-1);
        }
    }

    /**
     * Opens a manager just for this query and closes it before returning the answer.
     */
    public boolean isServerLoginQid(String loginQid, String loginEmail ){
        QCL_CloudDeviceListDatabaseManager mQidDeviceDBManager = new QCL_CloudDeviceListDatabaseManager(context, QCL_SQLiteDatabaseManager.getDefaultDatabaseName(context), null, QCL_SQLiteDatabaseManager.getDefaultDatabaseVersion(context));
        boolean isLoginQid = mQidDeviceDBManager.isServerLoginQid(loginQid,loginEmail);
        mQidDeviceDBManager.close();
        return isLoginQid;
    }


    /**
     * Returns null when the query gives no cursor, and an empty list when no row matches. A row
     * matches when its qid column equals the given qid, the account's first stored email, or its
     * user id. Those are looked up from the qid info record.
     */
    private ArrayList<CloudDeviceInfo> getDeviceListFromDB(String qid) {
        QCL_CloudDeviceListDatabaseManager mQidDeviceDBManager = new QCL_CloudDeviceListDatabaseManager(context, QCL_SQLiteDatabaseManager.getDefaultDatabaseName(context), null, QCL_SQLiteDatabaseManager.getDefaultDatabaseVersion(context));
        ArrayList<CloudDeviceInfo> deviceList = null;
        ContentValues values = QCL_CloudUtil.getQidInfoFromDB(context, qid);
        // These defaults are kept when no qid info record exists or it lists no email. In that
        // case matching depends on the given qid.
        String email = "-1";
        String userId = "-999";
        if(values!=null){
            userId = values.getAsString("qid_user_id");
            ArrayList<String> emailList = QCL_CloudUtil.converStringToDataArrayList(values.getAsString("qid_email"));
            if(emailList!=null && emailList.size()>0){
                email = emailList.get(0);
            }
        }
        Cursor cursor = mQidDeviceDBManager.query();
        if (cursor != null) {
            deviceList = new ArrayList<>();
            try {
                if (cursor.moveToFirst()) {
                    do {
                        CloudDeviceInfo tmpDeviceInfo = QBW_QidHelper.getCloudDeviceInfo(cursor);
                        if (tmpDeviceInfo.getQid().equals(qid) || tmpDeviceInfo.getQid().equals(email) || tmpDeviceInfo.getQid().equals(userId)) {
                            // Adds a second object read from the same cursor position, not
                            // tmpDeviceInfo itself.
                            deviceList.add(QBW_QidHelper.getCloudDeviceInfo(cursor));
                        }
                        cursor.moveToNext();
                    } while (!cursor.isAfterLast());
                }
            } catch (Exception e) {
                DebugLog.log(e);
            } finally {
                cursor.close();
            }
        }
        mQidDeviceDBManager.close();
        return deviceList;
    }

    /**
     * For a QuWakeUp server, a non-empty device cloud address always overwrites the server's. Any
     * other server only gets the address filled in when its own is null or empty. Qid, belong type
     * and device id are always copied. Null arguments return the server unchanged.
     */
    private QCL_Server updateSimilarCloudDeviceToServer(QCL_Server mServer, CloudDeviceInfo info) {
        if (mServer == null || info == null) {
            return mServer;
        }
        if(QCL_QNAPCommonResource.isQuWakeUpDevice(mServer)) {
            if (!TextUtils.isEmpty(info.getMyQNAPcloudAddress())) {
                mServer.setMycloudnas(info.getMyQNAPcloudAddress());
            }
        } else {
            if ((mServer.getMycloudnas() == null || mServer.getMycloudnas().isEmpty()) && info.getMyQNAPcloudAddress() != null && !info.getMyQNAPcloudAddress().equals("")) {
                mServer.setMycloudnas(info.getMyQNAPcloudAddress());
            }
        }
        mServer.setQid(info.getQid());
        mServer.setCloudDeviceBelongType(info.getBelongType());
        mServer.setDeviceId(info.getDeviceId());
        return mServer;
    }

    /**
     * Always copies model, display model, MAC, qid, belong type and device id. The cloud address
     * is copied only when non-empty. Only when canUpdate is true are ports, LAN IPs and the WAN IP
     * also overwritten.
     */
    private QCL_Server updateSimilarCloudDeviceToServer(QCL_Server mServer, CloudDeviceInfo info, boolean canUpdate) {
        if (mServer == null || info == null) {
            return mServer;
        }
        mServer.setModelName(info.getModelName());
        mServer.setDisplayModelName(info.getDisplayModelName());
        mServer.setMAC0(info.getMac0());
        if (!TextUtils.isEmpty(info.getMyQNAPcloudAddress())) {
            mServer.setMycloudnas(info.getMyQNAPcloudAddress());
        }
        mServer.setQid(info.getQid());
        mServer.setCloudDeviceBelongType(info.getBelongType());

        mServer.setDeviceId(info.getDeviceId());
        if(canUpdate) {
            mServer.setInternalHttpPort(info.getInternalPort());
            mServer.setInternalHttpsPort(info.getInternalSslPort());

            mServer.setExternalHttpPort(info.getExternalPort());
            mServer.setExternalHttpsPort(info.getExternalSslPort());

            // LAN IPs are joined with ";" and no trailing separator, e.g. [a, b, c] gives "a;b;c".
            // An empty list gives "".
            String lanIPList = "";
            for (int i = 0; i < info.getLanIpV4List().size(); i++) {
                if (i == info.getLanIpV4List().size() - 1) {
                    lanIPList = lanIPList + info.getLanIpV4List().get(i);
                } else {
                    lanIPList = lanIPList + info.getLanIpV4List().get(i) + ";";
                }
            }
            mServer.setLocalIPstring(lanIPList);
            // Each WAN address overwrites the previous one, so only the last entry in the list is
            // kept.
            for (int i = 0; i < info.getWanIpV4List().size(); i++) {
                mServer.setExternalIP(info.getWanIpV4List().get(i));
            }
        }
        return mServer;
    }

    /**
     * Fills a server from a device. The device name becomes both the server name and the host.
     * Remember-password is set to "1", and ports and IPs are copied unconditionally, joined as in
     * the overload above.
     */
    private QCL_Server copyCloudDeviceToServer(QCL_Server mServer, CloudDeviceInfo info) {
        mServer.setName(info.getDeviceName());
        mServer.setHost(info.getDeviceName());
        mServer.setModelName(info.getModelName());
        mServer.setDisplayModelName(info.getDisplayModelName());
        mServer.setMAC0(info.getMac0());
        if (!TextUtils.isEmpty(info.getMyQNAPcloudAddress())) {
            mServer.setMycloudnas(info.getMyQNAPcloudAddress());
        }
        mServer.setQid(info.getQid());
        mServer.setCloudDeviceBelongType(info.getBelongType());
        mServer.setRememberPassword("1");

        mServer.setDeviceId(info.getDeviceId());
        mServer.setInternalHttpPort(info.getInternalPort());
        mServer.setInternalHttpsPort(info.getInternalSslPort());

        mServer.setExternalHttpPort(info.getExternalPort());
        mServer.setExternalHttpsPort(info.getExternalSslPort());

        String lanIPList = "";
        for (int i = 0; i < info.getLanIpV4List().size(); i++) {
            if (i == info.getLanIpV4List().size() - 1) {
                lanIPList = lanIPList + info.getLanIpV4List().get(i);
            } else {
                lanIPList = lanIPList + info.getLanIpV4List().get(i) + ";";
            }
        }
        mServer.setLocalIPstring(lanIPList);
        for (int i = 0; i < info.getWanIpV4List().size(); i++) {
            mServer.setExternalIP(info.getWanIpV4List().get(i));
        }
        return mServer;
    }


    //MAC相同加4分，myQNAPcloud名稱相同加2分，qid相同且belongType皆為1加1分
    public int calculateSimilarScore(QCL_Server server, CloudDeviceInfo device) {

        // Scores can reach at most 7 (4 + 2 + 1). Null input scores 0.
        int count = 0;
        if (server == null || device == null) {
            return count;
        }
        try {
            // The MAC comparison ignores case, and an empty server MAC never matches.
            if (server.getMAC0() != null && !server.getMAC0().isEmpty() && device.getMac0() != null && server.getMAC0().equalsIgnoreCase(device.getMac0())) {
                count += 4;
            }

            if (!TextUtils.isEmpty(server.getMycloudnas())) {
                // Only the first dot-separated label of the server's cloud address is compared,
                // and it needs at least one dot. For example, server "nas1.example.com" against
                // device name "NAS1" adds 2.
                String[] rebuildArray = server.getMycloudnas().split("\\.");
                if (rebuildArray.length > 1) {
                    if(!TextUtils.isEmpty(device.getDeviceName())) {
                        if (rebuildArray[0].equalsIgnoreCase(device.getDeviceName())) {
                            count += 2;
                        }
                    }else if(!TextUtils.isEmpty(device.getMyQNAPcloudAddress())){
                        String[] deviceMyNasArray = device.getMyQNAPcloudAddress().split("\\.");
                        if(deviceMyNasArray.length > 1) {
                            if (rebuildArray[0].equalsIgnoreCase(deviceMyNasArray[0])) {
                                count += 2;
                            }
                        }
                    }
                }
            }

            if (QCL_CloudUtil.compareTwoQidInfo(context, server.getQid(), device.getQid()) && server.getCloudDeviceBelongType() == 1 && device.getBelongType() == 1) {
                count += 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;
    }

    /**
     * Starts from 0 and uses a strict greater-than, so ties keep the earliest index and a list of
     * all zeros ends at index 0. A result is returned only if its score exceeds 1. For example,
     * [1, 4, 4] gives 1, while [1, 1] gives -1. A qid and belong-type match alone (score 1) is
     * never enough.
     */
    public int maxScoreIndex(ArrayList<Integer> list) {
        if (list == null || list.size() == 0) {
            return -1;
        }
        int maxScore = 0;
        int maxIndex = 0;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) > maxScore) {
                maxScore = list.get(i);
                maxIndex = i;
            }
        }
        if (list.get(maxIndex) > 1) {
            return maxIndex;
        } else {
            return -1;
        }
    }

    public int getCloudDeviceListCount() {
        return QCL_CloudUtil.getCloudDeviceListCount(context);
    }

    /**
     * Synchronized on this controller. The log text names a different method than this one, and
     * all fields are passed straight to QCL_CloudUtil.
     */
    public synchronized void writeQidInfoIntoDB(String uniqueID, String userId, String email, String serviceNo, String serviceToken, String qid, String autoLogin) {
        DebugLog.log("[QBW]---QBW_QidController writeFileInfoIntoDB()");
        QCL_CloudUtil.updateQidInfoIntoDB(context, uniqueID, userId, email, serviceNo, serviceToken, qid, autoLogin);
    }

    public ArrayList<String> getQidListFromDB() {
        return QCL_CloudUtil.getQidListFromDB(context);
    }

    public ArrayList<String> getUserIdListFromDB() {
        return QCL_CloudUtil.getUserIdListFromDB(context);
    }

    public ArrayList<String> getEmailListFromDB() {
        return QCL_CloudUtil.getEmailListFromDB(context);
    }



    /**
     * Returns the record used above to resolve a qid's email and user id.
     */
    public ContentValues getQidInfoFromDB(String qid) {
        return QCL_CloudUtil.getQidInfoFromDB(context, qid);
    }
}
