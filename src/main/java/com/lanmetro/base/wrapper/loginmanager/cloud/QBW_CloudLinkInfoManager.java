/*
 * Keeps one cached entry per server, holding a Vlink controller and a copy of the server record,
 * keyed by a SHA-256 hash of the server's unique ID plus host. getVlinkInfo first fills in a
 * missing Qid from the server-list database. It then finds or creates the entry while holding the
 * map lock, and swaps in a fresh controller when the server's cloud-link name or MAC check no
 * longer matches the cached copy. Holding the entry's own lock, it calls updateVlinkPortInfo,
 * which runs the sign-in and fetch only when a request is needed and writes positive ports back
 * into the cached copy. The manager is a process-wide singleton, and its Context comes from init
 * or from the first configuration that carries one.
 */
package com.lanmetro.base.wrapper.loginmanager.cloud;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.zendavel.tutkcontroller.VlinkController1_1;
import com.lanmetro.base.wrapper.loginmanager.QBW_LoginStatusListener;
import com.lanmetro.base.wrapper.loginmanager.controller.QBW_CommandResultController;
import com.lanmetro.base.wrapper.loginmanager.datastruct.QBW_VlinkInfoConfiguration;
import com.lanmetro.common.library.database.QCL_ServerListDatabaseManager;
import com.lanmetro.common.library.datastruct.QCL_Server;
import com.lanmetro.common.library.login.QCL_CloudInfo;
import com.lanmetro.common.library.login.QCL_CloudUtil;
import com.lanmetro.common.library.util.QCL_HashUtil;
import com.lanmetro.common.library.util.QCL_QNAPCommonResource;
import com.lanmetro.debugtools.DebugLog;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

public class QBW_CloudLinkInfoManager {
    public static final int VERIFY_INTERVAL_IN_SECONDS = 10 * 60;
    public static final boolean SUPPORT_NEW_CLOUDAPI = true;
    private Context mContext = null;
    /**
     * Created when the class loads, so mContext stays null until init runs or a configuration
     * supplies a Context.
     */
    private static QBW_CloudLinkInfoManager mThis = new QBW_CloudLinkInfoManager();
    /**
     * ConcurrentHashMap makes single calls atomic, but the get-then-put sequences below also hold
     * a lock on this map so that they stay atomic as a whole.
     */
    private ConcurrentHashMap<String, ServerCloudLinkInfo> mServerUidToCloudLinkInfoMap = new ConcurrentHashMap<>();

    public static QBW_CloudLinkInfoManager getInstance() {
        return mThis;
    }

    public void init(Context context) {
        mContext = context;
    }

    /**
     * Passes false for isForceUpdate, so a request happens only for a new entry or a changed
     * server identity.
     */
    public VlinkController1_1 getVlinkInfo(QBW_VlinkInfoConfiguration vlinkInfoConfiguration, QBW_CommandResultController controller) {
        return getVlinkInfo(vlinkInfoConfiguration, controller, false);
    }

    public VlinkController1_1 getVlinkInfo(QBW_VlinkInfoConfiguration vlinkInfoConfiguration, QBW_CommandResultController controller, boolean isForceUpdate) {
        QCL_Server server = vlinkInfoConfiguration.getServer();
        // Only fills an empty context; once set, later configurations do not replace it.
        if (mContext == null && vlinkInfoConfiguration.getContext() != null) {
            mContext = vlinkInfoConfiguration.getContext();
        }
        // This sets the Qid on the caller's own server object, from the "cloud_qid" column for its
        // unique ID. A database failure is printed and the Qid is left as it was.
        if (TextUtils.isEmpty(server.getQid())) {
            try {
                QCL_ServerListDatabaseManager databaseManager = new QCL_ServerListDatabaseManager(mContext);
                String qid = databaseManager.getColumnValueByUniqueId(server.getUniqueID(), "cloud_qid");
                server.setQid(qid);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        ServerCloudLinkInfo cachedInfo;
        // Starts from the force flag and is switched on below for a new entry or a changed
        // cloud-link name or MAC.
        boolean needRequestVlinkInfo = isForceUpdate;
        // Without this lock, two callers for the same new server could each create an entry and
        // controller, and one would overwrite the other.
        synchronized (mServerUidToCloudLinkInfoMap) {
            cachedInfo = mServerUidToCloudLinkInfoMap.get(getUniqueKey(server));
            if (cachedInfo == null) {
                DebugLog.log("~info == null!");
                cachedInfo = new ServerCloudLinkInfo();
                cachedInfo.setServer(server);
                cachedInfo.setVlinkController(new VlinkController1_1(mContext));
                mServerUidToCloudLinkInfoMap.put(getUniqueKey(server), cachedInfo);
                needRequestVlinkInfo = true;
            } else {
                mServerUidToCloudLinkInfoMap.put(getUniqueKey(server), cachedInfo);
            }
        }

        // The map lock is already released, so other servers can proceed while requests for this
        // one server run one at a time.
        synchronized (cachedInfo) {
            QCL_Server savedServer = cachedInfo.getServer();
            // True when the cloud-link names differ or hasEmptyOrSameMacAddress fails. A new
            // controller is then created so that nothing from the previous device's session is
            // reused.
            if (server.hasSameCloudLinkName(savedServer) == false || server.hasEmptyOrSameMacAddress(savedServer) == false) {
                DebugLog.log("~server.hasSameCloudLinkName(savedServer) == false || server.hasSameMacAddress(savedServer) == false!");
                cachedInfo.setServer(server);
                cachedInfo.setVlinkController(new VlinkController1_1(mContext));
                needRequestVlinkInfo = true;
            }
            //keep new server info in cached data
            cachedInfo.setServer(server);
            // Runs inside the entry lock, so a concurrent caller for the same server waits and
            // then gets the controller after the refresh.
            updateVlinkPortInfo(vlinkInfoConfiguration, cachedInfo, controller, needRequestVlinkInfo);
            return cachedInfo.getVlinkController();
        }
    }

    /**
     * Returns at once when no request is needed. Any exception is logged and swallowed, so the
     * entry keeps its previous ports and verified time.
     */
    private void updateVlinkPortInfo(QBW_VlinkInfoConfiguration vlinkInfoConfiguration, ServerCloudLinkInfo cachedInfo, QBW_CommandResultController controller, boolean requestVlinkInfo) {
        if (!requestVlinkInfo) {
            return;
        }
        QBW_LoginStatusListener listener = vlinkInfoConfiguration.getListener();
        try {
            // getServer hands back a copy, so the port setters below change only this copy until
            // it is stored again.
            QCL_Server newUploadedServer = cachedInfo.getServer();
            final VlinkController1_1 vlinkController = cachedInfo.getVlinkController();
            long processTime = SystemClock.uptimeMillis();
            boolean result = false;

            // A null result controller counts as a non-UI call.
            boolean isCallByUi = controller != null ? controller.isCallByUi() : false;

            // QuWakeUp devices use the first label of the myQNAPcloud name as host name
            String hostName = "";
            // For example, "abc.example.net" gives "abc". A name with no dot leaves hostName
            // empty, which skips the whole request below.
            if (!TextUtils.isEmpty(newUploadedServer.getMycloudnas()) && QCL_QNAPCommonResource.isQuWakeUpDevice(newUploadedServer)) {
                String[] s = newUploadedServer.getMycloudnas().split("\\.");
                if (s.length > 1) {
                    hostName = s[0];
                }
            } else {
                hostName = QCL_QNAPCommonResource.getVlinkHostNameWithoutMyQnapCloud(newUploadedServer);
            }
            QCL_CloudInfo newCloudInfo = new QCL_CloudInfo(newUploadedServer.getUniqueID(), newUploadedServer.getQid(), hostName);
            // The access token is looked up by Qid and device name, and it decides below whether a
            // client-credentials sign-in is needed.
            String accessToken = QCL_CloudUtil.getAccessToken(mContext, newCloudInfo.getQid(), newCloudInfo.getDeviceName());

            String errorStatus = "";
            // With an empty host name or no controller, result stays false, no status is sent and
            // the ports are not touched.
            if (hostName != null && hostName.length() > 0 && vlinkController != null) {
                if (!newCloudInfo.getQid().isEmpty() && accessToken != null && !accessToken.isEmpty()) {
                    errorStatus = "TUTK server has access token";
                } else {
                    // Runs when the Qid is empty or no token exists. A failed sign-in still
                    // continues to the fetch.
                    if (!vlinkController.signInQid("client_credentials", "", "",
                            "", newCloudInfo)) {
                        errorStatus = "TUTK signInQid fail";
                    }
                }

                // A failed fetch overwrites any earlier status, so the listener gets only the last
                // message.
                result = vlinkController.fetchSearchAllInfo(newCloudInfo, 0, isCallByUi);
                if (result == false) {
                    errorStatus = "TUTK fetchSearchAllInfo fail";
                }
            }
            // The informational "has access token" text is sent as well, not only failures.
            if (!errorStatus.isEmpty() && listener != null) {
                listener.sendInformation(errorStatus);
            }

            // Only values above zero overwrite a port. For example, internal SSL 0 with external
            // HTTP 8081 sets only the external HTTP port and keeps the other three.
            if (result && vlinkController.getCloudDeviceConnectionInfo() != null) {
                DebugLog.log("Https External Service Port: " + vlinkController.getCloudDeviceConnectionInfo().getExternalSslPort());
                DebugLog.log("Https Internal Service Port: " + vlinkController.getCloudDeviceConnectionInfo().getInternalSslPort());
                DebugLog.log("Http External Service Port: " + vlinkController.getCloudDeviceConnectionInfo().getExternalPort());
                DebugLog.log("Http Internal Service Port: " + vlinkController.getCloudDeviceConnectionInfo().getInternalPort());
                if (vlinkController.getCloudDeviceConnectionInfo().getInternalSslPort() > 0) {
                    newUploadedServer.setInternalHttpsPort(vlinkController.getCloudDeviceConnectionInfo().getInternalSslPort());
                }
                if (vlinkController.getCloudDeviceConnectionInfo().getInternalPort() > 0) {
                    newUploadedServer.setInternalHttpPort(vlinkController.getCloudDeviceConnectionInfo().getInternalPort());
                }
                if (vlinkController.getCloudDeviceConnectionInfo().getExternalSslPort() > 0) {
                    newUploadedServer.setExternalHttpsPort(vlinkController.getCloudDeviceConnectionInfo().getExternalSslPort());
                }
                if (vlinkController.getCloudDeviceConnectionInfo().getExternalPort() > 0) {
                    newUploadedServer.setExternalHttpPort(vlinkController.getCloudDeviceConnectionInfo().getExternalPort());
                }
                cachedInfo.setServer(newUploadedServer);
                cachedInfo.setVlinkController(vlinkController);
                // The timestamp is uptimeMillis, the time since boot, and it stays -1 until the
                // first successful fetch.
                cachedInfo.setVerfiedPeriod(SystemClock.uptimeMillis());
            }
        } catch (Exception ex) {
            DebugLog.log(ex);
        }
    }

    /**
     * Reuses the entry under the server's key or makes a new one, then stores a copy of the server
     * and the given controller.
     */
    private synchronized void saveCloudLinkInfo(QCL_Server server, VlinkController1_1 vlinkController1_1) {
        ServerCloudLinkInfo info = mServerUidToCloudLinkInfoMap.get(getUniqueKey(server));
        if (info == null) {
            info = new ServerCloudLinkInfo();
        }
        info.setServer(server);
        info.setVlinkController(vlinkController1_1);
        mServerUidToCloudLinkInfoMap.put(getUniqueKey(server), info);
    }

    /**
     * A null server maps to "". The same unique ID with a different host gives a separate entry.
     */
    private String getUniqueKey(QCL_Server server) {
        if (server == null) {
            return "";
        }
        return QCL_HashUtil.computeSha256HexString(server.getUniqueID() + server.getHost());
    }

    /**
     * Returns a copy of the cached server, including ports from the last successful fetch, or null
     * when no entry exists.
     */
    public QCL_Server getServerCloudLinkInfo(QCL_Server server) {
        if (server == null || mServerUidToCloudLinkInfoMap == null) {
            return null;
        }
        ServerCloudLinkInfo info = mServerUidToCloudLinkInfoMap.get(getUniqueKey(server));
        return info != null ? info.getServer() : null;
    }

    /**
     * Servers with an empty Qid are skipped. An entry is removed only when its cached Qid equals
     * the one given. An exception ends the loop and is logged.
     */
    public void clearServerCloudLinkInfoByQid(ArrayList<QCL_Server> serverCloudInfos) {
        if (serverCloudInfos == null) {
            return;
        }
        try {
            for (int i = 0; i < serverCloudInfos.size(); i++) {
                String qid = serverCloudInfos.get(i).getQid();
                if (TextUtils.isEmpty(qid)){
                    continue;
                }

                if (mServerUidToCloudLinkInfoMap == null) {
                    continue;
                }

                synchronized (mServerUidToCloudLinkInfoMap) {
                    ServerCloudLinkInfo info = mServerUidToCloudLinkInfoMap.get(getUniqueKey(serverCloudInfos.get(i)));
                    if (info != null) {
                        QCL_Server server = info.getServer();
                        if (!TextUtils.isEmpty(server.getQid()) && qid.equals(server.getQid())) {
                            mServerUidToCloudLinkInfoMap.remove(getUniqueKey(serverCloudInfos.get(i)));
                        }
                    }
                }
            }
        } catch (Exception ex) {
            DebugLog.log(ex);
        }
    }

    /**
     * Every accessor is synchronized on the entry, and the server is copied on both set and get,
     * so callers never share the stored instance.
     */
    private static class ServerCloudLinkInfo {
        private QCL_Server server;
        private VlinkController1_1 vlinkController;
        private long verfiedPeriod = -1;

        public synchronized QCL_Server getServer() {
            return new QCL_Server(server);
        }

        public synchronized void setServer(QCL_Server server) {
            this.server = new QCL_Server(server);
        }

        public synchronized VlinkController1_1 getVlinkController() {
            return vlinkController;
        }

        public synchronized void setVlinkController(VlinkController1_1 vlinkController) {
            this.vlinkController = vlinkController;
        }

        public synchronized long getVerfiedPeriod() {
            return verfiedPeriod;
        }

        public synchronized void setVerfiedPeriod(long verfiedPeriod) {
            this.verfiedPeriod = verfiedPeriod;
        }
    }
}
