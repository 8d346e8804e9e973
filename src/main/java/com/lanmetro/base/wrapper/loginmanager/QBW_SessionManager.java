/*
 * Caches logged-in sessions per server and hands them out, either reusing a cached session after
 * checking it or logging in afresh by probing every known address of the server at once. Sessions
 * sit in mServerUidToSessionsMap under a key made of the server's unique ID plus its station type.
 * Each value is a LinkedHashMap from sid to session, which callers scan newest first. For a new
 * login, getLoginList or connectFirstPriority builds the address list, putValidAddressToQueue
 * starts probe threads that push answering addresses into mLoginPriorityQueue and raise
 * hasResponseAddressCount, and processQueueTask drains that queue, logging in with one address at
 * a time until one works, an error stops it, or its wait runs out. The queue and counter are
 * shared instance state, so clearLoginIPResultQueue runs before each round, and init must supply
 * the context and authentication API before the first login.
 */
package com.lanmetro.base.wrapper.loginmanager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.widget.Toast;

import com.zendavel.qnapcloudlinkp2p.CloudAPIController;
import com.zendavel.tutkcontroller.VlinkController1_1;
import com.lanmetro.base.wrapper.R;
import com.lanmetro.base.wrapper.loginmanager.cloud.QBW_CloudLinkInfoManager;
import com.lanmetro.base.wrapper.loginmanager.controller.QBW_CommandResultController;
import com.lanmetro.base.wrapper.loginmanager.controller.QBW_ServerController;
import com.lanmetro.base.wrapper.loginmanager.datastruct.QBW_AuthInfo;
import com.lanmetro.base.wrapper.loginmanager.datastruct.QBW_QuickLoginInfo;
import com.lanmetro.base.wrapper.loginmanager.datastruct.QBW_SessionManagerConfiguration;
import com.lanmetro.base.wrapper.loginmanager.datastruct.QBW_VlinkInfoConfiguration;
import com.lanmetro.base.wrapper.utility.QBW_LoginHelper;
import com.lanmetro.base.wrapper.utility.QBW_NetworkUtil;
import com.lanmetro.common.library.datastruct.QCL_IPInfoItem;
import com.lanmetro.common.library.datastruct.QCL_LoginUtil;
import com.lanmetro.common.library.datastruct.QCL_Server;
import com.lanmetro.common.library.datastruct.QCL_Session;
import com.lanmetro.common.library.definevalue.QCL_LoginResult;
import com.lanmetro.common.library.login.myqnapcloudlink.QCL_CloudLinkConnectInfo;
import com.lanmetro.common.library.util.QCL_FirmwareParserUtil;
import com.lanmetro.common.library.util.QCL_NetworkCheck;
import com.lanmetro.common.library.util.QCL_QNAPCommonResource;
import com.lanmetro.debugtools.DebugLog;
import com.lanmetro.debugtools.DebugToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class QBW_SessionManager
{
    /**
     * Wait in seconds that processQueueTask uses instead of the LAN or internet wait when the
     * server has a cloud-link host name and the connective type is not 3. It is also the probe
     * timeout given to the "my_qnap_cloud_link" item.
     */
    private final static int             INTERNAL_TUTK_WAIT_TIME    = 120;

    /**
     * Seconds that processQueueTask keeps polling for probe results, and the probe timeout handed
     * to checkUrlIsExist, when QCL_NetworkCheck.getConnectiveType returns anything but 3.
     */
    private final static int       LAN_WAIT_TIME           = 6;     //sec
    /**
     * Replaces LAN_WAIT_TIME when the connective type is 3, so each probe and the whole queue
     * round get 12 seconds instead of 6.
     */
    private final static int       INTERNET_WAIT_TIME      = 12;    //sec

    /**
     * Cloud-link wait on connective type 3: 120 * 3 = 360 seconds.
     */
    private final static int INTERNET_TUTK_WAIT_TIME = INTERNAL_TUTK_WAIT_TIME * 3;
    /**
     * Static, so it is shared by every caller. When set, the same-network branch of acquireSession
     * re-verifies a cached session even if it was verified less than
     * VERIFY_SESSION_INTERVAL_IN_SECONDS ago. Each branch that verifies clears it, so it acts
     * once.
     */
    private static boolean           mForceSessionVerify     = false;
    /**
     * Static one-shot flag. While it is set, a cached session that would otherwise be reused or
     * checked is treated as unverified and removed, which sends acquireSession into a fresh login.
     * The cached-session branches clear it after one pass.
     */
    private static boolean           mForceLogin             = false;

    /**
     * Result codes of the remove and release methods. INVALID_PARAM is returned for a null server,
     * and NOT_FOUND when the server has no cached list or the sid is absent.
     */
    public final static int   SUCCESS                = 0;    //ok
    public final static int   FAILED                 = 1;
    public final static int   NOT_FOUND              = 2;    //session not found
    public final static int   INVALID_PARAM          = 3;

    /**
     * Session cache. The key comes from getSessiomMapKey and the value is a LinkedHashMap from sid
     * to session in insertion order. The outer map is used as a lock when a list is created, and
     * each inner map is locked while it is read or changed.
     */
    private ConcurrentHashMap<String, LinkedHashMap<String, QCL_Session>> mServerUidToSessionsMap = new ConcurrentHashMap<String, LinkedHashMap<String, QCL_Session>>();
    /**
     * Performs the network calls: login, verify, logout and the sync-session calls. It is set by
     * init from the configuration, so init must have run before any path that logs in or verifies.
     */
    private QBW_AuthenticationAPI mAuthAPI       = null;

    /**
     * Used for toasts, broadcasts, the server database and the network checks. While it is null,
     * no toast and no connection-change broadcast is sent.
     */
    private Context mContext = null;
    /**
     * Receives progress text during login. It may be null, and setLoginStatusListener replaces it.
     */
    private QBW_LoginStatusListener mStatusListener = null;
    /**
     * When set, a cached session whose device IP is not in the current domain is not dropped at
     * once. acquireSession tries its sid against every known address of the server and keeps the
     * session if one address accepts it.
     */
    private static boolean           mSupportQuickChangeIp            = false;

    /**
     * Build variant switch read throughout the class. The value 1 turns on the cloud-link paths
     * (controller lookup, mapped local port, deferred probing); any other value uses the plain
     * address list only.
     */
    private static int buildOemType = 1;
    private QBW_SessionManagerConfiguration mConfiguration = null;
    private ArrayList<QCL_IPInfoItem> mNeedVlinkItem = new ArrayList<QCL_IPInfoItem>();
    /**
     * Probe results waiting to be tried. Probe threads add answering addresses in the order they
     * answer, and processQueueTask polls them one by one.
     */
    private ConcurrentLinkedQueue<QCL_IPInfoItem> mLoginPriorityQueue = new ConcurrentLinkedQueue<QCL_IPInfoItem>();
    /**
     * Number of addresses that have finished probing, been skipped, or been queued without a
     * probe. processQueueTask compares it with the address-list size to know when every address
     * has answered. It is volatile so the polling loop sees updates made by the probe threads.
     */
    private volatile int hasResponseAddressCount = 0;
    /**
     * Guards the increment in increaseResponseAddressCount.
     */
    private final Object mResponseCountLock = new Object();
    /**
     * Last two-step login result. createNewSessionTwoStepVerification returns it unchanged when it
     * exits before logging in.
     */
    private QCL_Session sessionTwoStep = new QCL_Session();
    /**
     * A session verified within this many seconds on the same network is reused by acquireSession
     * without contacting the server.
     */
    public final static int VERIFY_SESSION_INTERVAL_IN_SECONDS = 180;
    private static final String ERROR_INIT_CONFIG_WITH_NULL = "QBW_SessionManager configuration can not be initialized with null";

    private static int mReferenceCount = 0;

    /**
     * One thread per candidate address, used by searchAvailableIpAndUpdateSession. Each thread
     * checks the cached sid against a single host and port, then counts down the shared latch. The
     * latch starts at one per address, so the waiting thread wakes when every task has finished
     * or, through the loop in finally, as soon as one task verifies.
     */
    private class VerifySessionTask extends Thread {
        private CountDownLatch m_countDownLatch = null;
        private QCL_Session m_copiedSession = null;
        private boolean m_isUserVerified = false;
        private String strDeviceIP = "";
        private QBW_CommandResultController m_ctx = new QBW_CommandResultController();

        /**
         * Works on a copy so that parallel tasks can each set their own host and port without
         * touching the caller's session. searchAvailableIpAndUpdateSession copies the winner's
         * host and port back afterwards.
         */
        public VerifySessionTask(CountDownLatch countDownLatch, QCL_Session userSession, String serverHost, int port) {
            this.m_countDownLatch = countDownLatch;
            m_copiedSession = new QCL_Session(userSession);
            m_copiedSession.setServerHost(serverHost);
            m_copiedSession.setPortInt(port);
        }

        @Override
        public void run() {
            super.run();
            try {
                // The device's own address at verify time, which becomes the session's device IP
                // if this task wins. getIPAddress(false) is tried when the first call gives an
                // empty string.
                this.strDeviceIP = QBW_NetworkUtil.getIPAddress(true);

                if(strDeviceIP.equals(""))
                {
                    this.strDeviceIP = QBW_NetworkUtil.getIPAddress(false);
                }

                // Verifies with this task's own m_ctx so that interrupt() can cancel just this
                // request.
                m_isUserVerified = mAuthAPI.verify(m_copiedSession, m_ctx);
                DebugLog.log("Verifying ip:" + m_copiedSession.getServerHost() + ", m_isUserVerified:" + m_isUserVerified + ", isCanceled:" + m_ctx.isCancelled());

            } catch (Exception e) {
                DebugLog.log(e.toString());
            } finally {
                // Counted down in finally so that a task that throws still releases its share.
                // Otherwise the waiter would sit until its 30-second timeout.
                if(m_countDownLatch != null) {
                    m_countDownLatch.countDown();
                }

                // a verified address releases the waiting thread at once
                if (m_isUserVerified) {
                    // Calling countDown getCount() times brings the latch to zero. A countDown on
                    // a latch already at zero does nothing, so tasks that finish at the same
                    // moment do no harm.
                    long latchCount = m_countDownLatch.getCount();
                    for (int i = 0; i < latchCount; i++) {
                        m_countDownLatch.countDown();
                    }
                }
            }
        }

        /**
         * Besides the thread interrupt, m_ctx is cancelled so that the verify call, which was
         * given m_ctx, can see the cancel.
         */
        @Override
        public void interrupt() {
            super.interrupt();
            m_ctx.cancel();
        }

        public boolean isUserVerified() {
            return m_isUserVerified;
        }

        public QCL_Session getVerifiedSession() {
            return m_copiedSession;
        }

        public String getStrDeviceIP() {
            return strDeviceIP;
        }

        /**
         * Connection type recorded by the verify call. The winning task's value is stored with
         * server.setLastConnectType.
         */
        public int getLastConnectedType()
        {
            return m_ctx.getLastConnectIPType();
        }
    }

    private static QBW_SessionManager mThis = null;

    /**
     * Lazily creates the one shared instance. The method is synchronized on the class, so two
     * first calls cannot create two managers.
     */
    public static synchronized QBW_SessionManager getSingletonObject (){
        if(mThis == null)
            mThis = new QBW_SessionManager();
        return mThis;
    }

    /**
     * Returns the same instance as getSingletonObject and raises mReferenceCount by one;
     * releaseSingletonObject lowers it.
     */
    public static synchronized QBW_SessionManager acquireSingletonObject (){
        mReferenceCount++;

        return getSingletonObject();
    }

    public static synchronized void releaseSingletonObject (){
        mReferenceCount--;
    }

    /**
     * Static and shared by every caller. acquireSession reads it when a cached session belongs to
     * another network.
     */
    public static void setSupportQuickChangeIp(boolean isSupport)
    {
        mSupportQuickChangeIp = isSupport;
    }

    /**
     * Toasts must be shown on the main thread, and most callers here run on worker threads, so
     * showToastInDebugMode posts a Message to this main-looper handler. Nothing is shown while
     * mContext is null. The "onlyShowingInDebugMode" flag sends the text through DebugToast
     * instead of a plain Toast.
     */
    private Handler mShowToastHandler = new Handler(Looper.getMainLooper()){

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String message = msg.getData().getString("message");
            boolean onlyShowingInDebugMode = msg.getData().getBoolean("onlyShowingInDebugMode", false);
            if(mContext != null){
                if(onlyShowingInDebugMode){
                    DebugToast.show(mContext, message, Toast.LENGTH_LONG);
                }else{
                    Toast.makeText(mContext, message, Toast.LENGTH_LONG).show();
                }
            }
        }
    };

    /**
     * Only the first non-null configuration takes effect: later calls are ignored while
     * mConfiguration is set, and a null configuration throws IllegalArgumentException. The
     * context, authentication API and status listener are all copied from the configuration here.
     */
    public void init(QBW_SessionManagerConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException(ERROR_INIT_CONFIG_WITH_NULL);
        }

        if (mConfiguration == null) {
            mConfiguration = configuration;
            mContext = mConfiguration.getContext();
            mAuthAPI = mConfiguration.getAuthAPI();
            mStatusListener = mConfiguration.getStatusListener();

            QCL_NetworkCheck.networkIsAvailable(mContext);
        }
    }

    public boolean isInited() {
        return mConfiguration != null;
    }
    
    /**
     * Offline check that returns true when some cached session of this server passes
     * isUserSessionCreated (same user, password, SSL scheme and equal server). Nothing is sent to
     * the server. Any exception, including one caused by a null server, is logged and gives false.
     */
    public boolean checkSession(QCL_Server server, QBW_CommandResultController ctx)
    {
        try {
            // The result is discarded. With a null server this line throws, and the catch returns
            // false.
            server.getUniqueID();
            String key = getSessiomMapKey(server);

            LinkedHashMap<String, QCL_Session> sessions = null;
            // Gets or creates the list under the outer map's lock, so two threads cannot install
            // two different lists for the same key.
            synchronized (mServerUidToSessionsMap) {
                sessions = mServerUidToSessionsMap.get(key);
                if (sessions == null) {
                    sessions = new LinkedHashMap<String, QCL_Session>();
                    mServerUidToSessionsMap.put(key, sessions);
                }
            }
            synchronized (sessions) {
                // Reversing a copy of the insertion-ordered keys makes the loop check the newest
                // session first.
                List<String> keyList = new ArrayList<String>(sessions.keySet());
                Collections.reverse(keyList);

                for(String sessionId : keyList)
                {
                    QCL_Session session = sessions.get(sessionId);
                    if (session!=null){
                        if (isUserSessionCreated(server, session) ){
                        	return true;
                        } else {
	                   	     DebugLog.log("isUserSessionCreated fail");
	                   	     continue;
                        }
                        
                    }
                }
            }
        }

        catch(Exception e)
        {
        	DebugLog.log(e);
        }

        return false;
    }

    /**
     * Logs in through one given address (itemPost) without looking at cached sessions first, then
     * returns a copy of the newest matching cached session. An empty session comes back for a null
     * server, a cancelled ctx, a failed login or any exception. Callers tell success by a
     * non-empty sid.
     */
    public QCL_Session acquireSession(QCL_Server server, QCL_IPInfoItem itemPost,QBW_CommandResultController ctx )
    {
        QCL_Session newSession = null;
        QCL_Session returnSession = new QCL_Session();

        do {
            if (server == null) {
                return returnSession;
            }

                try {
                    String uniqueID = server.getUniqueID();

                    String key = getSessiomMapKey(server);

                    LinkedHashMap<String, QCL_Session> sessions = null;
                    synchronized (mServerUidToSessionsMap) {
                        sessions = mServerUidToSessionsMap.get(key);
                        if (sessions == null) {
                            sessions = new LinkedHashMap<String, QCL_Session>();
                            mServerUidToSessionsMap.put(key, sessions);
                        }
                    }

                    // Results left over from an earlier round would otherwise be polled as answers
                    // for this one.
                    clearLoginIPResultQueue();

                    // On success, createNewSession has already stored the new session in sessions
                    // under its sid. Here its return value is only tested for a non-empty sid.
                    newSession = createNewSession(server, itemPost, sessions, ctx);
                    boolean isCanceled = false;
                    if(ctx != null) {
                        isCanceled = ctx.isCancelled();
                    }

                    if (isCanceled) {
                        break;
                    }

                    // When the database holds an equal server, saved address data is copied into
                    // the caller's server: the DDNS list, external IP and cloud name when the
                    // stored ones are non-empty, and the local IPs only when the caller has none.
                    // The merged server is then saved back.
                    QBW_ServerController myCtrl = new QBW_ServerController(mContext);
                    QCL_Server storedServ = myCtrl.getServer(uniqueID);
                    if (storedServ != null && server.equals(storedServ)) {
                        if (!storedServ.getDdnsList().isEmpty()) {
                            server.setDdnsList(storedServ.getDdnsList());
                        }

                        if (!storedServ.getExternalIP().equals("")) {
                            server.setExternalIP(storedServ.getExternalIP());
                        }

                        if (server.getLocalIP().size() == 0 && storedServ.getLocalIP().size() > 0) {
                            server.setLocalIP(storedServ.getLocalIP());
                        }

                        if (!storedServ.getMycloudnas().equals("")) {
                            server.setMycloudnas(storedServ.getMycloudnas());
                        }

                        myCtrl.updateServer(uniqueID, server);
                    }

                    mServerUidToSessionsMap.put(key, sessions);

                    // The newest matching session is normally the one just stored. A debug toast
                    // shows the host used, and a broadcast named after the package carries the
                    // server so other parts of the app can react to the new connection.
                    if (newSession != null && newSession.getSid().length() > 0) {
                        synchronized (sessions) {
                            List<String> keyList = new ArrayList<String>(sessions.keySet());
                            Collections.reverse(keyList);

                            for (String sessionId : keyList) {
                                QCL_Session session = sessions.get(sessionId);
                                if (isUserSessionCreated(server, session)) {
                                    session.setServer(server);

                                    if (mContext != null) {
                                        showToastInDebugMode("Login with IP:" + session.getServerHost());
                                        final String BROADCAST_CONNECTION_CHANGED_ACTION = "com.lanmetro.base.ui.ConnectionChangedAction." + mContext.getPackageName();
                                        Intent mIntent = new Intent(BROADCAST_CONNECTION_CHANGED_ACTION);

                                        mIntent.putExtra("qbu connection changed SERVER", server);
                                        mContext.sendBroadcast(mIntent);
                                    }

                                    // Callers get a new QCL_Session built from the cached one, not
                                    // the cached object itself.
                                    return new QCL_Session(session);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    DebugLog.log(e);
                }

        } while (false);

        return returnSession;
    }

    /**
     * Two-step verification variant. It runs the same cache, merge and lookup steps as the
     * itemPost variant, but the login goes through createNewSessionTwoStepVerification with
     * verifyType and no address list, and no toast or broadcast is sent on success.
     */
    public QCL_Session acquireSessionTwoStepVerification(QCL_Server server, QBW_CommandResultController ctx, int verifyType )
    {
        QCL_Session newSession = null;
        QCL_Session returnSession = new QCL_Session();

        do {
            if (server == null) {
                return returnSession;
            }

            try {
                String uniqueID = server.getUniqueID();

                String key = getSessiomMapKey(server);

                LinkedHashMap<String, QCL_Session> sessions = null;
                synchronized (mServerUidToSessionsMap) {
                    sessions = mServerUidToSessionsMap.get(key);
                    if (sessions == null) {
                        sessions = new LinkedHashMap<String, QCL_Session>();
                        mServerUidToSessionsMap.put(key, sessions);
                    }
                }

                newSession = createNewSessionTwoStepVerification(server, sessions, ctx, verifyType);

                DebugLog.log("newSession = " + newSession);
                boolean isCanceled = false;
                if(ctx != null) {
                    isCanceled = ctx.isCancelled();
                }

                if (isCanceled) {
                    break;
                }

                QBW_ServerController myCtrl = new QBW_ServerController(mContext);
                QCL_Server storedServ = myCtrl.getServer(uniqueID);
                if (storedServ != null && server.equals(storedServ)) {
                    if (!storedServ.getDdnsList().isEmpty()) {
                        server.setDdnsList(storedServ.getDdnsList());
                    }

                    if (!storedServ.getExternalIP().equals("")) {
                        server.setExternalIP(storedServ.getExternalIP());
                    }

                    if (server.getLocalIP().size() == 0 && storedServ.getLocalIP().size() > 0) {
                        server.setLocalIP(storedServ.getLocalIP());
                    }

                    if (!storedServ.getMycloudnas().equals("")) {
                        server.setMycloudnas(storedServ.getMycloudnas());
                    }

                    myCtrl.updateServer(uniqueID, server);
                }

                mServerUidToSessionsMap.put(key, sessions);

                if (newSession != null && newSession.getSid().length() > 0) {
                    synchronized (sessions) {
                        List<String> keyList = new ArrayList<String>(sessions.keySet());
                        Collections.reverse(keyList);

                        for (String sessionId : keyList) {
                            QCL_Session session = sessions.get(sessionId);

                            DebugLog.log("isUserSessionCreated = " + isUserSessionCreated(server, session));
                            if (isUserSessionCreated(server, session)) {
                                session.setServer(server);

                                return new QCL_Session(session);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                DebugLog.log(e);
            }

        } while (false);

        return returnSession;
    }

    /**
     * Skips the same-network and quick-change branches: every matching cached session is checked
     * against all known addresses in parallel before any new login.
     */
    public QCL_Session acquireSessionForceVerify(QCL_Server server, QBW_CommandResultController ctx )
    {
        return acquireSession(server, false, false, ctx, null, true);
    }

    /**
     * Plain lookup with no station validation, all address types allowed and no forced verify. If
     * the manager is not yet initialised, the null configuration makes init throw and an empty
     * session comes back.
     */
    public QCL_Session acquireSession(QCL_Server server, QBW_CommandResultController ctx )
    {
        return acquireSession(server, false, false, ctx, null, false);
    }

    /**
     * Like the two-argument form, except that on the same network a cached session is reused only
     * if validateStationStatus also passes.
     */
    public QCL_Session acquireSession(QCL_Server server, QBW_CommandResultController ctx, boolean validateStation )
    {
        return acquireSession(server, validateStation, false, ctx, null, false);
    }

    /**
     * isLocalOnly limits a new login to the local addresses and a host classed as LANIP (see
     * getLoginList).
     */
    public QCL_Session acquireSession(QCL_Server server, boolean isLocalOnly, QBW_CommandResultController ctx)
    {
        return acquireSession(server, false, isLocalOnly, ctx, null, false);
    }

    /**
     * Lets the first call initialise the manager from configuration.
     */
    public QCL_Session acquireSession(QCL_Server server, boolean validateStation, boolean isLocalOnly, QBW_CommandResultController ctx, QBW_SessionManagerConfiguration configuration)
    {
        return acquireSession(server, validateStation, isLocalOnly, ctx, configuration, false);
    }

    /**
     * Main entry point. Cached sessions for the server are tried newest first. On forced verify
     * they are checked on all addresses; on the same network they are reused if verified within
     * 180 seconds, or else re-verified; on another network they are moved to a working address
     * only when quick IP change is on. Sessions that fail are removed, createNewSession logs in,
     * and a copy of the newest matching cached session is returned. An empty session means no
     * session, a cancel or an error.
     */
    public QCL_Session acquireSession(QCL_Server server, boolean validateStation, boolean isLocalOnly, QBW_CommandResultController ctx,
                                       QBW_SessionManagerConfiguration configuration, boolean isForceSessionVerify)
    {
        QCL_Session returnSession = new QCL_Session();
        try{
            // If no earlier init ran and the configuration here is null, init throws, and the
            // catch below turns that into an empty session.
            if(!isInited()) {
                init(configuration);
            }

            do{
                if(server == null){
                    break;
                }

                // Uptime-clock reading used as "now" when measuring how long ago a cached session
                // was verified.
                long startTime = SystemClock.uptimeMillis();

                String uniqueID = server.getUniqueID();

                String key = getSessiomMapKey(server);

                ArrayList<String> removeEntries = new ArrayList<String>();
                LinkedHashMap<String, QCL_Session> sessions = null;

                if (ctx != null) {
                    ctx.setStartTime(System.currentTimeMillis());
                }

                synchronized (mServerUidToSessionsMap) {
                    sessions = mServerUidToSessionsMap.get(key);

                    if (sessions == null) {
                        sessions = new LinkedHashMap<String, QCL_Session>();
                        mServerUidToSessionsMap.put(key, sessions);
                    }
                }

                // The lock on this server's list is held through the whole check-and-login step. A
                // second caller for the same server therefore waits, and then finds the session
                // the first caller stored.
                synchronized (sessions) {
                    List<String> keyList = new ArrayList<String>(sessions.keySet());
                    Collections.reverse(keyList);

                    for(String sessionId : keyList)
                    {
                        QCL_Session session = sessions.get(sessionId);

                        if (session == null) continue;

                        // Sessions with an empty sid are skipped but not removed.
                        if (isUserSessionCreated(server, session) && session.getSid().length() > 0) {
                            boolean isUserVerified = false;

                            // Forced verification ignores the network check and the 180-second
                            // window. It clears both force flags so the next call behaves
                            // normally.
                            if (isForceSessionVerify) {
                                isUserVerified = searchAvailableIpAndUpdateSession(session, server, ctx);
                                mForceSessionVerify = false;
                                mForceLogin = false;
                            } else if (QCL_NetworkCheck.sameDomain(session.getDeviceIP())) {
                                // we are in the same network.
                                if (!validateStation || mAuthAPI.validateStationStatus(session, ctx)) {
                                    // Whole seconds between the session's last verification and
                                    // startTime. Example: a startTime of 500000 ms and a verified
                                    // period of 350000 ms give 150 s, which is inside the
                                    // 180-second window, so unless a force flag is set the session
                                    // is returned with no network call. A verified period of
                                    // 200000 ms gives 300 s, and mAuthAPI.verify runs.
                                    int interval = (int)((startTime - session.getVerifiedPeriod())/1000.0f);
                                    // mForceLogin takes priority over the window, so the session
                                    // is dropped. When validateStation is set and
                                    // validateStationStatus fails, this block does not run,
                                    // isUserVerified stays false, and the session is removed as
                                    // well.
                                    if (mForceLogin) {
                                        isUserVerified = false;
                                    } else if (interval <= VERIFY_SESSION_INTERVAL_IN_SECONDS && !mForceSessionVerify) {
                                        // verified recently, reuse the session without checking again
                                        if (ctx != null) {
                                            ctx.setErrorCode(QCL_LoginResult.LOGIN_SUCCESS);
                                        }
                                        if (!session.getServerName().equals(server.getName()))
                                            session.setServerName(server.getName());
                                        session.setServer(server);
                                        return new QCL_Session(session);
                                    } else {
                                        isUserVerified = mAuthAPI.verify(session, ctx);
                                        mForceSessionVerify = false;
                                    }

                                    mForceLogin = false;
                                }
                            } else if (mSupportQuickChangeIp) {
                                // we are not in the same network.

                                if (!mForceLogin) {
                                    // Skipped while mForceLogin is set, which leaves
                                    // isUserVerified false so the session is replaced. On success
                                    // the session now points at the address that answered.
                                    isUserVerified = searchAvailableIpAndUpdateSession(session, server, ctx);//just ping to get new IP address and new port
                                }

                                DebugLog.log("180321 - isUserVerified:" + isUserVerified );
                                mForceSessionVerify = false;
                                mForceLogin = false;
                            }

                            // Also reached when the device is on another network and quick IP
                            // change is off. No branch ran, isUserVerified is still false, and the
                            // session is dropped in favour of a new login.
                            if (isUserVerified == false) {
                                // session verify failed, remove it from the list and start to create a new session
                                removeEntries.add(session.getSid());
                                continue;
                            }

                            if (ctx != null) {
                                ctx.setErrorCode(QCL_LoginResult.LOGIN_SUCCESS);
                            }
                            String theSame = session.getServerName();
                            if (!theSame.equals(server.getName()))
                                session.setServerName(server.getName());
                            // Marks on the server that the cached session was confirmed for this
                            // same server.
                            server.setSameNasConfirmSuccess(true);

                            session.setServer(server);

                            return new QCL_Session(session);
                        }
                    }

                    // Failed sids are removed before the new login, so the final lookup cannot
                    // return one of them.
                    for (String sid : removeEntries) {
                        sessions.remove(sid);
                    }
                    removeEntries.clear();

                    DebugLog.logLoginTimeStart("Login process");

                    // The returned session is not used here. On success createNewSession stores it
                    // in sessions, and the lookup below finds it.
                    createNewSession(server, sessions, ctx, isLocalOnly);
                    DebugLog.logLoginTimeEnd("Login process");

                }

                // clean server host record if all host tried.
                boolean canClean = true;
                List<String> connList = server.getConnectList();
                for (String targetHost: connList ) {
                    // if current host exist in already-try list, means the list was not end.
                    if (!server.getAlreadytryList().containsValue(targetHost)) {
                        canClean = false;
                        break;
                    }
                }

                if( canClean ){
                    server.cleanAlreadyConnectList();
                }

                // After a cancel, the merge and lookup are skipped and the empty session is
                // returned.
                boolean isCanceled = false;
                if(ctx != null) {
                    isCanceled = ctx.isCancelled();
                }

                if (isCanceled) {
                    break;
                }

                // Same saved-address merge as in the itemPost variant, so the database keeps any
                // address data gathered during this login.
                QBW_ServerController myCtrl = new QBW_ServerController(mContext);
                QCL_Server storedServ = myCtrl.getServer(uniqueID);
                if( storedServ != null && server.equals(storedServ)){
                    if( !storedServ.getDdnsList().isEmpty() ){
                        server.setDdnsList(storedServ.getDdnsList());
                    }

                    if( !storedServ.getExternalIP().equals("") ) {
                        server.setExternalIP(storedServ.getExternalIP());
                    }

                    if(server.getLocalIP().size() == 0 && storedServ.getLocalIP().size() > 0 ) {
                        server.setLocalIP(storedServ.getLocalIP());
                    }

                    if( !storedServ.getMycloudnas().equals("") ) {
                        server.setMycloudnas(storedServ.getMycloudnas());
                    }

                    myCtrl.updateServer(uniqueID, server);
                }

                mServerUidToSessionsMap.put(key, sessions);

                // Returns a copy of the newest session that matches the server. The toast and
                // broadcast are sent only when ctx is null or its error code is LOGIN_SUCCESS.
                synchronized (sessions) {
                    List<String> keyList = new ArrayList<String>(sessions.keySet());
                    Collections.reverse(keyList);

                    for (String sessionId : keyList) {
                        QCL_Session session = sessions.get(sessionId);
                        if (isUserSessionCreated(server, session)) {
                            session.setServer(server);

                            if ((ctx == null || ctx.getErrorCode() == QCL_LoginResult.LOGIN_SUCCESS) && mContext != null) {
                                showToastInDebugMode("Login with IP:" + session.getServerHost());
                                final String BROADCAST_CONNECTION_CHANGED_ACTION = "com.lanmetro.base.ui.ConnectionChangedAction." + mContext.getPackageName();
                                Intent mIntent = new Intent(BROADCAST_CONNECTION_CHANGED_ACTION);

                                mIntent.putExtra("qbu connection changed SERVER", server);
                                mContext.sendBroadcast(mIntent);
                            }
                            return new QCL_Session(session);
                        }
                    }
                }

                if(ctx != null) {
                    ctx.isCallByUi();
                }
            } while(false);
        }
        catch (Exception e)
        {
            DebugLog.log(e);
        }

        return returnSession;
    }

    private boolean searchAvailableIpAndUpdateSession(final QCL_Session session, final QCL_Server server, final QBW_CommandResultController ctx) throws InterruptedException {
        if (server ==null){
            return false;
        }
        boolean bServerHasExternalIP = server.getExternalIP() != null && !server.getExternalIP().isEmpty();
        boolean bServerHasMyCloudNasIP = server.getMycloudnas() != null && !server.getMycloudnas().isEmpty();
        boolean bIsLocalHostSid = false;
        if(session != null && session.getServerHost() != null &&
                session.getServerHost().equalsIgnoreCase("127.0.0.1") &&
                session.getPort() != null && !session.getPort().isEmpty()) {
            bIsLocalHostSid = true;
        }
        int addressCount = server.getDdnsList().size() + server.getLocalIP().size() +
                (bServerHasExternalIP ? 1 : 0) +
                (bServerHasMyCloudNasIP ? 1 : 0);

        addressCount = bIsLocalHostSid ? addressCount + 1 : addressCount;

        final CountDownLatch countDownLatch = new CountDownLatch(addressCount);
        final List<VerifySessionTask> taskList = new ArrayList<VerifySessionTask>();
        // Local IPs are probed on the internal port (isExternal false), while the external IP,
        // cloud name and DDNS names use the external port. The names httpPort and httpsPort mean
        // internal and external here, not the protocol.
        int httpPort = getVerifyPort(server, server.getSSL().equals("1"), false);
        int httpsPort = getVerifyPort(server, server.getSSL().equals("1"), true);

        if(server.getLocalIP() != null) {
            for (Map.Entry<String, String> entry : server.getLocalIP().entrySet()) {
               VerifySessionTask task = new VerifySessionTask(countDownLatch, session, entry.getValue(), httpPort);
                taskList.add(task);
            }
        }

        if (bServerHasExternalIP) {
            VerifySessionTask externalIpTask = new VerifySessionTask(countDownLatch, session, server.getExternalIP(), httpsPort);
            taskList.add(externalIpTask);
        }

        if (bServerHasMyCloudNasIP) {
            VerifySessionTask mycloudNasTask = new VerifySessionTask(countDownLatch, session, server.getMycloudnas(), httpsPort);
            taskList.add(mycloudNasTask);
        }

        if(server.getDdnsList() != null) {
            for (String ddns : server.getDdnsList()) {
                VerifySessionTask task = new VerifySessionTask(countDownLatch, session, ddns, httpsPort);
                taskList.add(task);
            }

        }
        if( bIsLocalHostSid ) {
            try {

                int port = 80;
                String portStr = session.getPort();

                // The stored port may carry a leading colon, such as ":8080", which parseInt would
                // reject.
                if (portStr.startsWith(":")) {
                    portStr = session.getPort().substring(1);
                } else {
                    portStr = session.getPort();
                }

                DebugLog.log("ping check myQNAPcloud Link!!! > " + portStr);

                port = Integer.parseInt(portStr);
                VerifySessionTask task = new VerifySessionTask(countDownLatch, session, session.getServerHost(), port);

                taskList.add(task);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                countDownLatch.countDown();
            }
        }

        for(int i = 0; i < taskList.size(); i++)
        {
            taskList.get(i).start();
        }

        // Registered with ctx so that cancelling the request interrupts every task, and each
        // interrupt in turn cancels that task's own verify call.
        final QBW_CommandResultController.CancelCallback cancelCallback = new QBW_CommandResultController.CancelCallback() {// cancel all verify threads when the request is cancelled
            @Override
            public void onCancel(){
                DebugLog.log("Cancel all verify session tasks");
                if( taskList != null ){
                    for(int i = 0; i < taskList.size(); i++) {
                        taskList.get(i).interrupt();
                    }
                }
            }
        };
        if (ctx != null) ctx.addCancelCallback(cancelCallback);

        long curTime = System.currentTimeMillis();
        // Returns when all tasks have counted down, when one has verified and drained the latch,
        // or after 30 seconds. Tasks still running are interrupted in the loop below.
        countDownLatch.await(30, TimeUnit.SECONDS);
        DebugLog.log("Verifying - countDownLatch is over, size:" + addressCount);

        long endTime = System.currentTimeMillis();
        DebugLog.log("180321 - await lock time:" + (endTime - curTime) + ", sid:" + (session != null ? session.getSid() : ""));
        boolean isUserVerified = false;

        // The first task that verified and was not interrupted wins. Its host and port go into the
        // caller's session, its device IP becomes the session's device IP, and the server records
        // it as the last connected address and type. Every other task is interrupted.
        for(int i = 0; i < taskList.size(); i++)
        {
            VerifySessionTask task = taskList.get(i);
            if (isUserVerified == false && task.isUserVerified() && task.isInterrupted() == false) {
                QCL_Session copiedSession = task.getVerifiedSession();
                session.setServerHost(copiedSession.getServerHost());
                session.setPortInt(copiedSession.getPortInt());
                session.setDeviceIP(task.getStrDeviceIP()); //new device ip
                server.setLastConnectAddr(copiedSession.getServerHost());
                server.setLastConnectType(task.getLastConnectedType());

                // Same toast and broadcast as a fresh login, so listeners learn that the
                // connection address changed while the sid stayed the same.
                if (mContext != null) {
                    DebugLog.log("180321 - Get new ip with the same sid: " + session.getServerHost() );
                    showToastInDebugMode("Only Change IP to:" + session.getServerHost());
                    final String BROADCAST_CONNECTION_CHANGED_ACTION = "com.lanmetro.base.ui.ConnectionChangedAction." + mContext.getPackageName();
                    Intent mIntent = new Intent(BROADCAST_CONNECTION_CHANGED_ACTION);

                    mIntent.putExtra("qbu connection changed SERVER", server);
                    mContext.sendBroadcast(mIntent);
                }

                if (mAuthAPI != null) {
                    mAuthAPI.updateQDKServerInfo(session);// update the new ip in QDK
                }

                isUserVerified = true;
                continue;
            }

            task.interrupt();
        }

        taskList.clear();
        // Removed so that a later cancel of ctx does not touch these finished tasks.
        if (ctx != null) ctx.removeCancelCallback(cancelCallback);
        return isUserVerified;
    }

    /**
     * Gives the port for verifying on a local address (isExternal false) or a remote one. With
     * manual ports, the user-entered internal or external port is parsed. With auto ports, the
     * stored HTTPS or HTTP port for that side is used when it is positive, otherwise the
     * user-entered one. Example: SSL on, external, getExternalHttpsPort() returning 0 and a user
     * external port of "8081" give 8081. A non-numeric entry throws NumberFormatException to the
     * caller.
     */
    private int getVerifyPort(QCL_Server server, boolean isSSL, boolean isExternal) {
        if(!server.isUseAutoPort()) {
            if (isExternal) {
                return Integer.parseInt(server.getUserInputExternalPort());
            } else {
                return Integer.parseInt(server.getUserInputInternalPort());
            }
        } else {
            int port = -1;
            if(isSSL) {
                if (isExternal) {
                    if (server.getExternalHttpsPort() > 0) {
                        port = server.getExternalHttpsPort();
                    }
                } else {
                    if (server.getInternalHttpsPort() > 0) {
                        port = server.getInternalHttpsPort();
                    }
                }
            } else {
                if (isExternal) {
                    if (server.getExternalHttpPort() > 0) {
                        port = server.getExternalHttpPort();
                    }
                } else {
                    if (server.getInternalHttpPort() > 0) {
                        port = server.getInternalHttpPort();
                    }
                }
            }

            if (port <= 0) {
                if (isExternal) {
                    port = Integer.parseInt(server.getUserInputExternalPort());
                } else {
                    port = Integer.parseInt(server.getUserInputInternalPort());
                }
            }

           return port;
        }
    }

    /**
     * Drops one session from the cache by sid without logging it out. The key comes from the
     * session's own server. Errors are logged, not thrown.
     */
    public void removeSession(QCL_Session session)
    {
        try{
            if (session!=null){
                LinkedHashMap<String, QCL_Session> sessions = mServerUidToSessionsMap.get(getSessiomMapKey(session.getServer()));

                if(sessions != null) {
                    synchronized (sessions) {
                        sessions.remove(session.getSid());
                    }
                    mServerUidToSessionsMap.put(getSessiomMapKey(session.getServer()), sessions);
                }
            }
        } catch ( Exception ex){
            DebugLog.log(ex);
        }
    }

    /**
     * Empties and unlinks this server's cached list without logging any session out. Does nothing
     * when the server is null or has no sessions.
     */
    public void removeAllSession(QCL_Server server) {
        if (server == null) return;

        try {
            LinkedHashMap<String, QCL_Session> sessions = mServerUidToSessionsMap.get(getSessiomMapKey(server));

            if (sessions == null || sessions.size() == 0) {
                return;
            }

            synchronized (sessions) {
                sessions.clear();
            }

            mServerUidToSessionsMap.remove(getSessiomMapKey(server));
        } catch (Exception e) {
            DebugLog.log(e);
        }

    }

    /**
     * Clears every cached session of every server without logging out, and returns SUCCESS even if
     * an exception was logged.
     */
    public int removeAll(QBW_CommandResultController ctx)
    {
        try{
            for (Map.Entry<String, LinkedHashMap<String, QCL_Session>> e : mServerUidToSessionsMap.entrySet())
            {
                LinkedHashMap<String, QCL_Session> sessions = e.getValue();
                synchronized (sessions) {
                    sessions.clear();
                }
            }
            if(mServerUidToSessionsMap!=null){
                mServerUidToSessionsMap.clear();
            }
        } catch ( Exception ex){
              ex.printStackTrace();
        }

        return SUCCESS;
    }

    /**
     * Logs one session out on the server and removes it from the cache. The method is synchronized
     * on the manager, so two releases cannot interleave, and the server's key is dropped once its
     * list is empty. The session argument must be non-null because its sid is read directly.
     */
    public synchronized int releaseSession(QCL_Server server, QCL_Session session, QBW_CommandResultController ctx)
    {
        if (server == null) return INVALID_PARAM;

        LinkedHashMap<String, QCL_Session> sessions = mServerUidToSessionsMap.get(getSessiomMapKey(server));

        if (sessions == null || sessions.size() == 0)
        {
            return NOT_FOUND;
        }

        String sid = session.getSid();
        QCL_Session localSession = sessions.get(sid);

        if (localSession == null)
        	return NOT_FOUND;
        String qsid = localSession.getQsyncSid();

        // A session that holds a sync sid is logged out of that first, then the main sid is logged
        // out. Logout results are not checked, so the session leaves the cache either way.
        if (qsid != null && qsid.length() > 0)
            mAuthAPI.qsyncLogout(localSession, ctx);

        if (localSession.getSid() != null)
            mAuthAPI.logout(localSession, ctx);

        synchronized (sessions) {
            sessions.remove(localSession.getSid());
        }
        if ( sessions.size()==0)
            mServerUidToSessionsMap.remove(getSessiomMapKey(server));

        return SUCCESS;
    }

    /**
     * Logs out every cached session of the server, newest first, then empties and unlinks its
     * list. The list's lock is held throughout, so no new session can be added part-way through.
     */
    public int releaseAllSessions(QCL_Server server, QBW_CommandResultController ctx)
    {
        if (server == null) return INVALID_PARAM;

        LinkedHashMap<String, QCL_Session> sessions = mServerUidToSessionsMap.get(getSessiomMapKey(server));

        if (sessions == null || sessions.size() == 0)
        {
            return NOT_FOUND;
        }

        synchronized (sessions) {
            List<String> keyList = new ArrayList<String>(sessions.keySet());
            Collections.reverse(keyList);

            for(String sessionId : keyList)
            {
                QCL_Session session = sessions.get(sessionId);
                if (session == null) continue;
                if (session!= null && session.getQsyncSid() != null && session.getQsyncSid().length() > 0)
                    mAuthAPI.qsyncLogout(session, ctx);

                if (session != null && session.getSid() != null && session.getSid().length() > 0) {
                    mAuthAPI.logout(session, ctx);
                }
            }
            sessions.clear();
        }

        mServerUidToSessionsMap.remove(getSessiomMapKey(server));

        return SUCCESS;
    }

    /**
     * Same as releaseAllSessions for every server, but the outer map's lock is held for the whole
     * run, so any path that creates a list waits until all logouts finish.
     */
    public int releaseAll(QBW_CommandResultController ctx)
    {
        synchronized (mServerUidToSessionsMap) {
            for (Map.Entry<String, LinkedHashMap<String, QCL_Session>> e : mServerUidToSessionsMap.entrySet()) {
                LinkedHashMap<String, QCL_Session> sessions = e.getValue();
                synchronized (sessions) {
                    List<String> keyList = new ArrayList<String>(sessions.keySet());
                    Collections.reverse(keyList);

                    for (String sessionId : keyList) {
                        QCL_Session session = sessions.get(sessionId);
                        if (session!= null && session.getQsyncSid() != null && session.getQsyncSid().length() > 0)
                            mAuthAPI.qsyncLogout(session, ctx);

                        if (session != null && session.getSid() != null && session.getSid().length() > 0)
                            mAuthAPI.logout(session, ctx);
                    }
                    sessions.clear();
                }
            }
        }
        mServerUidToSessionsMap.clear();

        return SUCCESS;
    }

    private boolean isUserSessionCreated(QCL_Server server, QCL_Session session)
    {
        if (server==null) return false;
        if (session==null) return false;
        if (!server.getUsername().equals(session.getUsername())) return false;
        if (!server.getPassword().equals(session.getPassword())) return false;
        if ( server.getSSL().equals("1")  && session.getSSL().equals("http://") ) {       //SSL on, but session access at http
            return false;
        }
        else if (server.getSSL().equals("0") && session.getSSL().equals("https://") ) { //SSL off, but session access at https
            return false;
        }
        QCL_Server compareServer = session.getServer();
        if( compareServer == null ) return false;
            return server.equals(compareServer);
    }

    /**
     * Login for one given address. For OEM type 1 and connect type CloudLink the item is sent only if a
     * QUTK mapped port was obtained, with the item's port set to that port. Otherwise the list
     * comes from getLoginList, and an empty list returns an empty session.
     */
    private QCL_Session createNewSession(QCL_Server server, QCL_IPInfoItem itemPost, LinkedHashMap<String, QCL_Session> sessions, QBW_CommandResultController ctx)
    {
        QCL_Session returnSession = new QCL_Session();
        ArrayList<QCL_IPInfoItem> connList = new ArrayList<QCL_IPInfoItem>();

        if (sessions == null) return returnSession;

        // The cloud-link branch dereferences itemPost and ctx, so both must be non-null here.
        if (buildOemType == 1) {
            String vlinkHostName = QCL_QNAPCommonResource.getVlinkHostName(server);
            if (itemPost.getConnectIPType() == QCL_IPInfoItem.CloudLink) {
                // The cloud-link controller is fetched only when ctx has none with a non-empty
                // vlink id and the server has a cloud-link host name. A fetched controller is
                // stored in ctx for the later steps.
                if ((ctx.getVlinkController() == null || ctx.getVlinkController().getCloudDeviceConnectionInfo() == null ||
                        ctx.getVlinkController().getCloudDeviceConnectionInfo().getVlinkId().length() <= 0)
                        && vlinkHostName != null && vlinkHostName.length() > 0) {
                    VlinkController1_1 newVlinkController = QBW_CloudLinkInfoManager.getInstance().getVlinkInfo(new QBW_VlinkInfoConfiguration.Builder().setServer(server).
                            setLoginStatusListener(mStatusListener).setContext(mContext).build(), ctx, true);
                    if (newVlinkController != null) {
                        ctx.setVlinkController(newVlinkController);
                    }
                }

                // The controller supplies the device ID and the cloud's DDNS list. One cloud name
                // is chosen from that list and, if non-empty, saved for this server.
                if (ctx.getVlinkController() != null) {
                    server.setDeviceId(ctx.getVlinkController().getSearchDeviceId());

                    if (ctx.getVlinkController().getCloudDeviceConnectionInfo() != null) {
                        server.setMyqnapCloudFromCloud(QCL_QNAPCommonResource.getMyqnapcloudFromList(ctx.getVlinkController().
                                getCloudDeviceConnectionInfo().getDdnsList()));
                    }

                    QBW_ServerController myCtrl = new QBW_ServerController(mContext);

                    if (server.getMycloudnas() != null && !server.getMycloudnas().isEmpty()) {
                        myCtrl.updateServerMyqnapcloudDDNS(server.getUniqueID(), server);
                    }
                }

                int port = QBW_LoginHelper.getMappedInitPort(server, ctx.getVlinkController());
                DebugLog.log("createNewSession2 getMappedInitPort: " + port);

                // A local mapped port is requested only when isUseQUTK() is set. With no mapped
                // port the list stays empty and the method returns an empty session.
                if (ctx.getVlinkController() != null && ctx.getVlinkController().getCloudDeviceConnectionInfo() != null &&
                        ctx.getVlinkController().getCloudDeviceConnectionInfo().isUseQUTK()) {
                    DebugLog.logLoginTimeStart("QUTK");

                    QCL_CloudLinkConnectInfo connectInfo = CloudAPIController.getInstance().getSession(mContext,
                            ctx.getVlinkController().getSearchDeviceId(), ctx.getVlinkController().getAccessToken(), port, server.getUniqueID(), false);

                    DebugLog.logLoginTimeEnd("QUTK");
                    if (connectInfo != null && connectInfo.getMappedPortInt() > 0) {
                        // got the mapped port
                        server.setVlinkId(ctx.getVlinkController().getCloudDeviceConnectionInfo().getVlinkId());
                        server.setMappedLocalPort(connectInfo.getMappedPortInt());
                        server.setMyQNAPcloudLinkVersion(2);
                        server.setMyQNAPcloudLinkConnectType(connectInfo.getMyQNAPcloudLinkConnectType());

                        itemPost.setMyQNAPcloudLinkVersion(2);
                        itemPost.setMyQNAPcloudLinkConnectType(connectInfo.getMyQNAPcloudLinkConnectType());
                        // to make login with localhost:port
                        itemPost.setPort(Integer.toString(connectInfo.getMappedPortInt()));
                        connList.add(itemPost);
                    }
                }
            } else {
                connList = getLoginList(server, null, false, itemPost, ctx);
            }
        } else {
            connList = getLoginList(server, null, false, itemPost, ctx);
        }

        if (connList.size() == 0) return returnSession;

        if (ctx != null && ctx.isCancelled()) {
            return returnSession;
        }

        QCL_Session newSession;
        // With several candidates, all are probed in parallel and tried in the order they answer;
        // with a single candidate the login goes straight to it. Example: connective type 3 gives
        // a 12-second wait, and any other type gives 6.
        if (connList.size() > 1) {
            int prevConnectType = QCL_NetworkCheck.getConnectiveType(mContext);
            int processTimeWaitCount = prevConnectType == 3 ? INTERNET_WAIT_TIME : LAN_WAIT_TIME;
            int listSize = connList.size();

            // A new controller is passed as the quick controller, so only cancelling ctx stops
            // these probe threads early.
            putValidAddressToQueue(server, connList, processTimeWaitCount, false, ctx, new QBW_CommandResultController());

            VlinkController1_1 vlinkController = null;
            if (buildOemType == 1 && ctx != null && ctx.getVlinkController() != null) {
                vlinkController = ctx.getVlinkController();
            }
            newSession = processQueueTask(server, vlinkController, prevConnectType, processTimeWaitCount, listSize, ctx);
        } else {
            DebugLog.log("createNewSession2 QBW_SessionManager.login start");

            if (ctx != null) {
                // Earlier codes in ctx are cleared so the single login's result is not mixed with
                // them.
                ctx.reset();
            }

            newSession = mAuthAPI.login(new QBW_AuthInfo.Builder(mContext).setServer(server).
                    setIPInfoList(connList).setLoginStatusListener(mStatusListener).setCheckUrl(false).build(), ctx);
        }

        // Leftover probe results are cleared so the next round starts at zero.
        clearLoginIPResultQueue();

        synchronized (sessions) {
            if (newSession != null && newSession.getSid().length() > 0) {
                QCL_Server tryServer = newSession.getServer();
                if (tryServer != null) {
                    QBW_ServerController myCtrl = new QBW_ServerController(mContext);
                    // Once a login succeeds, the try-default-port flag is turned off both in
                    // memory and in the database, so getLoginList stops adding the extra
                    // default-port entries.
                    tryServer.setTryDefaultPort(false);
                    server.setTryDefaultPort(false);
                    myCtrl.updateServerTryDefaultPort(tryServer.getUniqueID(), false);
                }
            }

            DebugLog.log("createNewSession2 QBW_SessionManager.login end");

            // ctx must be non-null here. A code from checkLoginError or checkhttpRequestError ends
            // the call without caching the session, after convertSpecialErrorcode has mapped it.
            if (checkLoginError(ctx.getErrorCode()) || checkhttpRequestError(ctx.getErrorCode())) {
                int errorCode = ctx.getErrorCode();
                errorCode = convertSpecialErrorcode(server, errorCode);
                ctx.setErrorCode(errorCode);
                return newSession;
            }

            if (ctx != null && ctx.isCancelled()) {
                return newSession;
            }

            boolean isDefaultDoLogin = true;

            // With LOGIN_FILE_STATION_NOT_ENABLE_ADMIN, the reset before the sync-session request
            // is skipped and that code is set again afterwards, so the caller still sees it while
            // the session is cached.
            if (ctx != null && ctx.getErrorCode() == QCL_LoginResult.LOGIN_FILE_STATION_NOT_ENABLE_ADMIN) {
                isDefaultDoLogin = false;
            }

            if (newSession != null && newSession.getSid().length() > 0) {
                if (ctx != null && ctx.isCancelled()) {
                    return newSession;
                }

                // For firmware that validNASFWversion accepts against "4.0.0", ctx is reset to
                // LOGIN_SUCCESS first so the sync-session call starts from a clean result.
                if (QCL_FirmwareParserUtil.validNASFWversion("4.0.0", newSession.getFirmwareVersion()) && isDefaultDoLogin) {
                    if (ctx != null) {
                        ctx.reset();
                        ctx.setErrorCode(QCL_LoginResult.LOGIN_SUCCESS);
                    }
                    mAuthAPI.getQsyncSid(newSession, ctx);
                }

                if (isDefaultDoLogin == false) {
                    ctx.setErrorCode(QCL_LoginResult.LOGIN_FILE_STATION_NOT_ENABLE_ADMIN);
                }

                // Cached under its sid; callers find it by scanning the list afterwards.
                sessions.put(newSession.getSid(), newSession);
            }

            return newSession;
        }
    }

    /**
     * Logs in once using only the remembered first-priority route, bypassing the parallel probe.
     * Returns null when the route yields no address, so callers test for null before reading the
     * sid. With auto ports, local addresses use the internal port from getPortInfo and the others
     * the external one; with manual ports, QCL_LoginUtil.getConnetItem builds each item.
     */
    private QCL_Session connectFirstPriority(QCL_Server server, VlinkController1_1 vlinkController, ArrayList<QCL_IPInfoItem> connectList, QBW_CommandResultController ctx) {
        QCL_Session newSession = null;

        int firstLoginPriority = server.getLoginFirstPriority();

        String host = server.getHost();

        // With build type 1 the host is expanded by getFullHostName before use.
        if (buildOemType == 1 && !host.isEmpty()) {
            host = QCL_QNAPCommonResource.getFullHostName(server);
        }

        PortInfo portInfo = getPortInfo(ctx, server, vlinkController);

        String serverPort = server.getPort();
        String localPort = serverPort;
        String wanPort = serverPort;
        if (portInfo != null) {
            localPort = portInfo.getInternalPort();
            wanPort = portInfo.getExternalPort();
        }

        if (firstLoginPriority == 1) {//prior to local ip if we are in local network
            boolean AssignLocalIP = false;
            for (Map.Entry<String, String> e : server.getLocalIP().entrySet()) {
                String localIP = e.getValue();

                // A local IP is added only while getConnectiveType reports 2. If none is added,
                // the host itself is used when checkIsLanExternalIP accepts it.
                if (QCL_NetworkCheck.getConnectiveType(mContext) == 2) {
                    if (!server.isUseAutoPort()) {
                        connectList.add(QCL_LoginUtil.getConnetItem(server, host, localIP, true, 1, true));
                    } else {
                        QCL_IPInfoItem item = new QCL_IPInfoItem(localIP, localPort, -1, 1, 1, true, false);//port type: 1-internal 2-external
                        connectList.add(item);
                    }
                    AssignLocalIP = true;
                }
            }
            //if no assign local IPs and server is in local network, add the server IP
            if (AssignLocalIP == false && QCL_QNAPCommonResource.checkIsLanExternalIP(host)) {
                if (!server.isUseAutoPort()) {
                    connectList.add(QCL_LoginUtil.getConnetItem(server, host, host, true, 1, true));
                } else {
                    QCL_IPInfoItem item = new QCL_IPInfoItem(host, localPort, -1, 1, 1, true, false);//port type: 1-internal 2-external
                    connectList.add(item);
                }
            }
        } else if (firstLoginPriority == 3) {//prior to myQNAPCloud
            if (!server.isUseAutoPort()) {
                // Build type 1 tags the cloud name with connect type 3; other builds use 7, the
                // same type the DDNS branch uses.
                if (buildOemType == 1) {
                    connectList.add(QCL_LoginUtil.getConnetItem(server, host, server.getMycloudnas(), true, 3, false));
                } else {
                    connectList.add(QCL_LoginUtil.getConnetItem(server, host, server.getMycloudnas(), true, 7, false));
                }
            } else {
                if (buildOemType == 1) {
                    connectList.add(new QCL_IPInfoItem(server.getMycloudnas(), wanPort, -1, 3, 2, true, false));
                } else {
                    connectList.add(new QCL_IPInfoItem(server.getMycloudnas(), wanPort, -1, 7, 2, true, false));
                }
            }
        } else if (firstLoginPriority == 7) {//prior to DDNS
            ArrayList<String> DDNSList = server.getDdnsList();

            for (String DDNS : DDNSList) {
                if (!server.isUseAutoPort()) {
                    connectList.add(QCL_LoginUtil.getConnetItem(server, host, DDNS, true, 7, false));
                } else {
                    QCL_IPInfoItem item = new QCL_IPInfoItem(DDNS, wanPort, -1, 7, 2, true, false);//port type: 1-internal 2-external
                    connectList.add(item);
                }
            }
        } else if (firstLoginPriority == 2) {//prior to WAN IP
            if (!server.isUseAutoPort()) {
                connectList.add(QCL_LoginUtil.getConnetItem(server, host, server.getExternalIP(), true, 2, false));
            } else {
                QCL_IPInfoItem item = new QCL_IPInfoItem(server.getExternalIP(), wanPort, -1, 2, 2, true, false);//port type: 1-internal 2-external
                connectList.add(item);
            }
        } else if (firstLoginPriority == 4) {
            if(buildOemType == 1) {
                final String USE_DOMAIN_FOR_VLINK = "my_qnap_cloud_link";
                // Cloud-link route for build type 1. A placeholder address with an empty port is
                // added in every case, and it receives the mapped local port only when one is
                // obtained.
                QCL_IPInfoItem item = new QCL_IPInfoItem(USE_DOMAIN_FOR_VLINK, "", -1, 4, 3, true, false);

                VlinkController1_1 newVlinkController = QBW_CloudLinkInfoManager.getInstance().getVlinkInfo(new QBW_VlinkInfoConfiguration.Builder().setServer(server).
                        setLoginStatusListener(mStatusListener).setContext(mContext).build(), ctx, true);
                vlinkController = newVlinkController;

                if(vlinkController != null){
                    server.setDeviceId(vlinkController.getSearchDeviceId());

                    if(vlinkController.getCloudDeviceConnectionInfo() != null){
                        ArrayList<String> cloudList = vlinkController.getCloudDeviceConnectionInfo().getDdnsList();
                        String oneMyqnapcloud = QCL_QNAPCommonResource.getMyqnapcloudFromList(cloudList);
                        server.setMyqnapCloudFromCloud(oneMyqnapcloud);
                    }

                    QBW_ServerController myCtrl = new QBW_ServerController(mContext);

                    if( server.getMycloudnas() != null && !server.getMycloudnas().isEmpty() ) {
                        myCtrl.updateServerMyqnapcloudDDNS(server.getUniqueID(), server);
                    }
                }

                int port = QBW_LoginHelper.getMappedInitPort(server, vlinkController);

                DebugLog.log("connectFirstPriority getMappedInitPort: " + port);
                if (vlinkController != null && vlinkController.getCloudDeviceConnectionInfo() != null ) {
                    if (vlinkController.getCloudDeviceConnectionInfo().isUseQUTK()) {
                        DebugLog.logLoginTimeStart("QUTK");

                        QCL_CloudLinkConnectInfo connectInfo = CloudAPIController.getInstance().getSession(mContext,
                                vlinkController.getSearchDeviceId(), vlinkController.getAccessToken(), port, server.getUniqueID(), false);

                        DebugLog.logLoginTimeEnd("QUTK");
                        if (connectInfo != null && connectInfo.getMappedPortInt() > 0) {
                            // got the mapped port
                            server.setVlinkId(vlinkController.getCloudDeviceConnectionInfo().getVlinkId());

                            server.setMappedLocalPort(connectInfo.getMappedPortInt());
                            server.setMyQNAPcloudLinkVersion(2);
                            server.setMyQNAPcloudLinkConnectType(connectInfo.getMyQNAPcloudLinkConnectType());

                            item.setMyQNAPcloudLinkVersion(2);
                            item.setMyQNAPcloudLinkConnectType(connectInfo.getMyQNAPcloudLinkConnectType());
                            // to make login with localhost:port
                            item.setPort(Integer.toString(connectInfo.getMappedPortInt()));
                        }
                    }
                }

                connectList.add(item);
            }
        } else if (firstLoginPriority == 0) {//host
            if (!server.isUseAutoPort()) {
                connectList.add(QCL_LoginUtil.getConnetItem(server, host, host, true, 0, false));
            } else {
                QCL_IPInfoItem item = new QCL_IPInfoItem(host, server.getPort(), -1, 0, 1, true, false);//port type: 1-internal 2-external
                connectList.add(item);
            }
        }

        // The login is handed the controller used above, so a cloud-link item can reach its mapped
        // port.
        if (connectList.size() > 0) {
            newSession = mAuthAPI.login(new QBW_AuthInfo.Builder(mContext).setServer(server).setVlinkController(vlinkController).setIPInfoList(connectList).
                    setLoginStatusListener(mStatusListener).setCheckUrl(false).build(), ctx);

            if(newSession != null && newSession.getSid().length() > 0) {
                QCL_Server tryServer = newSession.getServer();
                if (  tryServer != null ) {
                    QBW_ServerController myCtrl = new QBW_ServerController(mContext);
                    tryServer.setTryDefaultPort(false);
                    server.setTryDefaultPort(false);
                    myCtrl.updateServerTryDefaultPort(tryServer.getUniqueID(), false);
                }
            }
        }

        return newSession;
    }

    /**
     * Two-step verification login. No address list is built, the login goes to
     * loginTwoStepVerification with verifyType, and the call runs while holding the server's list
     * lock. The result replaces sessionTwoStep. When it has a non-empty sid it is cached, with the
     * same error mapping and sync-session steps as the ordinary login.
     */
    private QCL_Session createNewSessionTwoStepVerification(QCL_Server server, LinkedHashMap<String, QCL_Session> sessions, QBW_CommandResultController ctx, int verifyType)
    {

        DebugLog.log("createNewSessionTwoStepVerification");

        if (sessions == null) return sessionTwoStep;

        QCL_Session loginSession = null;
        {
            DebugLog.log("createNewSessionTwoStepVerification ctx.isCancelled() = " + ctx.isCancelled());

            if (ctx != null && ctx.isCancelled()) {
                return sessionTwoStep;
            }

            DebugLog.log("createNewSessionTwoStepVerification QBW_SessionManager.login start");

            if (ctx != null) {
                ctx.reset();
            }

            synchronized (sessions) {
                loginSession = mAuthAPI.loginTwoStepVerification(new QBW_AuthInfo.Builder(mContext).setServer(server).
                        setIPInfoList(null).setLoginStatusListener(mStatusListener).setCheckUrl(false).build(), ctx, verifyType);
                sessionTwoStep = loginSession;

                DebugLog.log("sessionTwoStep = " + loginSession);

                DebugLog.log("createNewSession2 QBW_SessionManager.login end");

                if (loginSession != null && loginSession.getSid().length() > 0) {
                    QCL_Server tryServer = loginSession.getServer();
                    if (tryServer != null) {
                        QBW_ServerController myCtrl = new QBW_ServerController(mContext);
                        tryServer.setTryDefaultPort(false);
                        server.setTryDefaultPort(false);
                        myCtrl.updateServerTryDefaultPort(tryServer.getUniqueID(), false);
                    }
                }

                if (checkLoginError(ctx.getErrorCode()) || checkhttpRequestError(ctx.getErrorCode())) {
                    int errorCode = ctx.getErrorCode();
                    errorCode = convertSpecialErrorcode(server, errorCode);
                    ctx.setErrorCode(errorCode);
                    return loginSession;
                }

                if (ctx != null && ctx.isCancelled()) {
                    return loginSession;
                }

                boolean isDefaultDoLogin = true;

                if (ctx != null && ctx.getErrorCode() == QCL_LoginResult.LOGIN_FILE_STATION_NOT_ENABLE_ADMIN) {
                    isDefaultDoLogin = false;
                }

                if (loginSession != null && loginSession.getSid().length() > 0) {
                    if (ctx != null && ctx.isCancelled()) {
                        return loginSession;
                    }

                    if (QCL_FirmwareParserUtil.validNASFWversion("4.0.0", loginSession.getFirmwareVersion()) && isDefaultDoLogin) {
                        if (ctx != null) {
                            ctx.reset();
                            ctx.setErrorCode(QCL_LoginResult.LOGIN_SUCCESS);
                        }
                        mAuthAPI.getQsyncSid(loginSession, ctx);
                    }

                    if (isDefaultDoLogin == false) {
                        ctx.setErrorCode(QCL_LoginResult.LOGIN_FILE_STATION_NOT_ENABLE_ADMIN);
                    }

                    sessions.put(loginSession.getSid(), loginSession);
                }
            }
        }

        return loginSession;
    }

    /**
     * Full login for the main acquireSession. It tries the remembered first-priority route, then a
     * parallel probe of every address, and then, for build type 1, one retry round when the
     * network or ports look changed. A success is cached in sessions under its sid. The returned
     * session may be empty, and ctx carries the error code and the return-now flag.
     */
    private QCL_Session createNewSession(QCL_Server server, LinkedHashMap<String, QCL_Session> sessions, QBW_CommandResultController ctx, boolean isLocalOnly)
    {
        QCL_Session newSession = new QCL_Session();

        if (ctx != null) {
            if (ctx.isCancelled()) {
                return newSession;
            }
        } else {
            // With no ctx, a new controller is made so the later steps can always read and set
            // codes.
            ctx = new QBW_CommandResultController();
        }
        // A stop flag left by the caller's previous attempt (such as its HTTPS redirect) would end
        // this attempt's probes at once.
        ctx.setReturnNow(false);

        if (sessions == null) return newSession;

        // The whole login runs under this server's list lock, so concurrent logins for the same
        // server run one after another.
        synchronized (sessions) {
            ArrayList<QCL_IPInfoItem> connList = new ArrayList<QCL_IPInfoItem>();
            VlinkController1_1 newVlinkController = null;
            if(buildOemType == 1) {
                newVlinkController = ctx.getVlinkController();
            }

            clearLoginIPResultQueue();

            // The first-priority route is tried only when no address has been tried yet for this
            // server and remembering the route is turned on.
            if (server.getAlreadytryList().size() == 0 && server.isRememberLoginFirstPriority()) {
                DebugLog.log("createNewSession - connectFirstPriority");
                newSession = connectFirstPriority(server, newVlinkController, connList, ctx);

                if (ctx != null && ctx.isCancelled()) {
                    return newSession;
                }

                // A mapped error code ends the call. When connectFirstPriority returned null
                // because the route gave no address, this step is skipped and the code falls
                // through to the probe.
                if ( newSession != null &&
                        (checkLoginError(ctx.getErrorCode()) || checkhttpRequestError(ctx.getErrorCode()))) {
                    int errorCode = ctx.getErrorCode();
                    errorCode = convertSpecialErrorcode(server, errorCode);
                    ctx.setErrorCode(errorCode);
                    return newSession;
                }

                boolean isDefaultDoLogin = true;

                if (ctx != null && ctx.getErrorCode() == QCL_LoginResult.LOGIN_FILE_STATION_NOT_ENABLE_ADMIN) {
                    isDefaultDoLogin = false;
                }

                if (ctx != null && ctx.isCancelled()) {
                    return newSession;
                }

                if (newSession != null && newSession.getSid().length() > 0) {
                    // The sync-session call runs for accepted firmware even with
                    // LOGIN_FILE_STATION_NOT_ENABLE_ADMIN; only the reset to LOGIN_SUCCESS is
                    // skipped, and that code is set again afterwards.
                    if (QCL_FirmwareParserUtil.validNASFWversion("4.0.0", newSession.getFirmwareVersion())) {
                        if (isDefaultDoLogin) {
                            if (ctx != null) {
                                ctx.reset();
                                ctx.setErrorCode(QCL_LoginResult.LOGIN_SUCCESS);
                            }
                        }
                        mAuthAPI.getQsyncSid(newSession, ctx);
                    }

                    if (isDefaultDoLogin == false) {
                        ctx.setErrorCode(QCL_LoginResult.LOGIN_FILE_STATION_NOT_ENABLE_ADMIN);
                    }

                    sessions.put(newSession.getSid(), newSession);
                    return newSession;
                }

                // A cloud-link controller that ctx picked up during the first try is carried into
                // the probe round.
                if (buildOemType == 1 && ctx.getVlinkController() != null && newVlinkController == null) {
                    newVlinkController = ctx.getVlinkController();
                }
            }

            if (ctx != null && ctx.isCancelled()) {
                return newSession;
            }

            DebugLog.log("prepareConnectList start");
            if (DebugLog.getEnable() && mStatusListener!=null){
                mStatusListener.notifyConnectionTypeChange("prepare Connect List");
            }

            // Cleared so that only this round's cloud-link helper can set it. retryLogin reads it
            // to decide whether another round is worth running.
            ctx.setGetNewIPs(false);
            // isUsingTwoMode is passed as true here, while retry rounds receive the isRetry value
            // from retryLogin, which is false.
            newSession = getValidSession(server, newVlinkController, isLocalOnly, true, ctx);

            clearLoginIPResultQueue();

            // processQueueTask sets return-now on a cancel, a redirect, a certificate problem or a
            // login error. Any of these ends the whole login, with ctx holding the reason.
            if(ctx != null && ctx.isReturnNow()){
                return newSession;
            }

            if(buildOemType == 1) {
                int prevConnectType = QCL_NetworkCheck.getConnectiveType(mContext);
                if(ctx != null && ctx.getVlinkController() != null && newVlinkController == null) {
                    newVlinkController = ctx.getVlinkController();
                }

                if (newSession != null && newSession.getSid().length() > 0 ) {
                    if(prevConnectType == 2
                            && server.getLastConnectAddr() != null
                            && !server.getLastConnectAddr().isEmpty()
                            && server.getLastConnectAddr().equals("127.0.0.1")){
                        // logged in through the cloud link, retry login again.
                        QCL_Session retrySession = retryLogin(server, newVlinkController, true, false, ctx);

                        if(ctx != null && ctx.isReturnNow()){
                            return retrySession;
                        }

                        if(retrySession != null && retrySession.getSid().length() > 0 ){
                            newSession = retrySession;
                        }
                    }

                } else {
                    // When the probe round failed, a retry runs only if the server has a
                    // cloud-link host name.
                    String vlinkHostName = QCL_QNAPCommonResource.getVlinkHostName(server);
                    if (vlinkHostName!= null && vlinkHostName.length() > 0){
                        // retry ip/ddns login again.
                        newSession = retryLogin(server, newVlinkController, isLocalOnly, false, ctx);

                        if(ctx != null && ctx.isReturnNow()){
                            return newSession;
                        }
                    } else {
                        DebugLog.log("second run no vlinkHostName");
                    }
                }
            }

            DebugLog.log("finish login process ========================================!!!");

            boolean needGetQsyncSid = true;

            if (ctx != null && ctx.getErrorCode() == QCL_LoginResult.LOGIN_FILE_STATION_NOT_ENABLE_ADMIN) {
                needGetQsyncSid = false;
            }

            if (newSession != null && newSession.getSid().length() > 0) {
                if (ctx != null && ctx.isCancelled()) {
                    return newSession;
                }

                // getQsyncSid runs for accepted firmware. ctx is reset to LOGIN_SUCCESS first only
                // when the file-station code was not reported.
                if (QCL_FirmwareParserUtil.validNASFWversion("4.0.0", newSession.getFirmwareVersion())) {
                    if ((needGetQsyncSid) && (ctx != null)) {
                        ctx.reset();
                        ctx.setErrorCode(QCL_LoginResult.LOGIN_SUCCESS);
                    }
                    mAuthAPI.getQsyncSid(newSession, ctx);
                }

                sessions.put(newSession.getSid(), newSession);
            }

            return newSession;
        }
    }

    /**
     * Runs another probe round only if something changed since the first. That means the
     * cloud-link helper found new local IPs or a new cloud name (ctx.isGetNewIPs), the ports
     * differ from those recorded in ctx (checked only with auto ports and build type 1), or
     * needTryMyqnapcloudAgain asks for a retry. Otherwise an empty session comes back. isRetry is
     * passed on as isUsingTwoMode.
     */
    private QCL_Session retryLogin(QCL_Server server, VlinkController1_1 vlinkController, boolean onlyLanIP, boolean isRetry, QBW_CommandResultController ctx)
    {
        QCL_Session returnSession = new QCL_Session();
        boolean isPortChanged = false;

        if (server.isUseAutoPort() && buildOemType == 1)
        {
            isPortChanged = checkPortChange(server, vlinkController, ctx);
        }

        boolean isRetryNeeded = QCL_QNAPCommonResource.needTryMyqnapcloudAgain(server.getHost(), server.getMycloudnas());

        if (ctx.isGetNewIPs() || isPortChanged || isRetryNeeded) {
            returnSession = getValidSession(server, vlinkController, onlyLanIP, isRetry, ctx);
        }

        return returnSession;
    }

    /**
     * Recomputes the internal and external ports the way getPortInfo does, but without its
     * system-port fallback, and returns true when either differs from the ports getLoginList
     * stored in ctx. Example: ctx holds internal "8080" and the cloud-link info now reports
     * internal port 8081, so the internal port becomes "8081" and the result is true.
     */
    private boolean checkPortChange(QCL_Server server, VlinkController1_1 vlinkController, QBW_CommandResultController ctx){
        String httpPort = server.getPort();
        String httpsPort = server.getPort();

        boolean needRetryWithNewPort = false;

        if (!server.isUseAutoPort()) {
            httpPort = server.getUserInputInternalPort();
            httpsPort = server.getUserInputExternalPort();
        } else {
            if (buildOemType == 1) {
                // When no controller was passed, one in ctx with a vlink id is reused. Otherwise a
                // new lookup runs, and its result, even null, is stored in ctx.
                if (vlinkController == null) {
                    if(ctx.getVlinkController() != null && ctx.getVlinkController().getCloudDeviceConnectionInfo() != null &&
                            ctx.getVlinkController().getCloudDeviceConnectionInfo().getVlinkId().length() > 0) {
                        vlinkController = ctx.getVlinkController();
                    } else {
                        VlinkController1_1 newVlinkController = QBW_CloudLinkInfoManager.getInstance().getVlinkInfo(new QBW_VlinkInfoConfiguration.Builder().setServer(server).
                                setLoginStatusListener(mStatusListener).setContext(mContext).build(), ctx, true);

                        ctx.setVlinkController(newVlinkController);
                        vlinkController = ctx.getVlinkController();
                    }
                }
            } else {
                vlinkController = null;
            }

            if (vlinkController != null) {
                if (server.getSSL().equals("1")) {
                    // Cloud-reported ports win when positive, then the stored server ports. Here
                    // too httpPort and httpsPort stand for internal and external.
                    String port = Integer.toString(vlinkController.getCloudDeviceConnectionInfo().getExternalSslPort());
                    if (Integer.parseInt(port) > 0) {
                        httpsPort = port;
                    } else if (server.getExternalHttpsPort() > 0) {
                        httpsPort = Integer.toString(server.getExternalHttpsPort());
                    }

                    port = Integer.toString(vlinkController.getCloudDeviceConnectionInfo().getInternalSslPort());
                    if (Integer.parseInt(port) > 0) {
                        httpPort = port;
                    } else if (server.getInternalHttpsPort() > 0) {
                        httpPort = Integer.toString(server.getInternalHttpsPort());
                    }
                } else {
                    String port = Integer.toString(vlinkController.getCloudDeviceConnectionInfo().getExternalPort());
                    if (Integer.parseInt(port) > 0) {
                        httpsPort = port;
                    } else if (server.getExternalHttpPort() > 0) {
                        httpsPort = Integer.toString(server.getExternalHttpPort());
                    }

                    port = Integer.toString(vlinkController.getCloudDeviceConnectionInfo().getInternalPort());
                    if (Integer.parseInt(port) > 0) {
                        httpPort = port;
                    } else if (server.getInternalHttpPort() > 0) {
                        httpPort = Integer.toString(server.getInternalHttpPort());
                    }
                }
            } else {
                if (server.getSSL().equals("1")) {
                    if (server.getExternalHttpsPort() > 0) {
                        httpsPort = Integer.toString(server.getExternalHttpsPort());
                    }

                    if (server.getInternalHttpsPort() > 0) {
                        httpPort = Integer.toString(server.getInternalHttpsPort());
                    }
                } else {
                    if (server.getExternalHttpPort() > 0) {
                        httpsPort = Integer.toString(server.getExternalHttpPort());
                    }

                    if (server.getInternalHttpPort() > 0) {
                        httpPort = Integer.toString(server.getInternalHttpPort());
                    }
                }
            }

            // Any value that is still zero or below falls back to the user-entered port for that
            // side.
            httpPort = Integer.parseInt(httpPort) <= 0 ? server.getUserInputInternalPort() : httpPort;
            httpsPort = Integer.parseInt(httpsPort) <= 0 ? server.getUserInputExternalPort() : httpsPort;
        }

        if (!httpPort.equals(ctx.getOrgInternalPort())) {
            needRetryWithNewPort = true;
        } else {
            if (!httpsPort.equals(ctx.getOrgExternalPort())) {
                needRetryWithNewPort = true;
            }
        }

        return needRetryWithNewPort;
    }

    /**
     * One probe-and-login round over all the addresses from getLoginList. For a server flagged as
     * TV remote by auto, the host and port are queued at once as already answered, marked
     * NO_FIRMWARE_RETURN with status 80, so processQueueTask logs in there without a probe.
     * Returns whatever session it has reached if an exception is thrown.
     */
    private QCL_Session getValidSession(final QCL_Server server, VlinkController1_1 vlinkController, boolean onlyLANLogin, boolean isUsingTwoMode, QBW_CommandResultController ctx){
        ArrayList<QCL_IPInfoItem> connList = new ArrayList<QCL_IPInfoItem>();
        int listSize = 0;
        QCL_Session newSession = new QCL_Session();
        int prevConnectType = QCL_NetworkCheck.getConnectiveType(mContext);
        int processTimeWaitCount = prevConnectType == 3 ? INTERNET_WAIT_TIME : LAN_WAIT_TIME;
        int connectType = prevConnectType;

        try {
            if(server != null && server.isTVRemoteByAuto()) {
                QCL_IPInfoItem newItem = new QCL_IPInfoItem(server.getHost(), server.getPort(), -1, 1, 1, false, false);
                newItem.setAddress(server.getHost());
                newItem.setPort(server.getPort());
                newItem.setFirmware(QBW_LoginHelper.NO_FIRMWARE_RETURN);
                newItem.setUrlStatus(80);
                mLoginPriorityQueue.add(newItem);
                hasResponseAddressCount++;
                listSize++;
            } else {
                if (buildOemType == 1) {
                    connList = getLoginList(server, vlinkController, onlyLANLogin, null, ctx);
                } else {
                    connList = getLoginList(server, null, onlyLANLogin, null, ctx);
                }

                listSize = connList.size();

                QBW_CommandResultController quickController = new QBW_CommandResultController();
                putValidAddressToQueue(server, connList, processTimeWaitCount, isUsingTwoMode, ctx, quickController);

                if (buildOemType == 1 && ctx != null &&
                        ctx.getVlinkController() != null && vlinkController == null) {
                    vlinkController = ctx.getVlinkController();
                }
            }

            // connectType is the connective type read at the start of this round. processQueueTask
            // uses it only to choose the cloud-link wait.
            newSession = processQueueTask(server, vlinkController, connectType, processTimeWaitCount, listSize, ctx);
        } catch (Exception e) {
            DebugLog.log(e);
        }
        return newSession;
    }

    /**
     * Polls probe results and logs in with one address at a time until a login succeeds, a stop
     * case is met or time runs out. Stop cases set ctx's return-now flag: a cancel, an SSL
     * redirect (with the redirect address copied to ctx), an invalid certificate the server has
     * not accepted, and any code in checkLoginError. When the loop ends without success, the empty
     * session created at the start is returned.
     */
    private QCL_Session processQueueTask(QCL_Server server, VlinkController1_1 vlinkController, int connectType, int processTimeWaitCount, int listSize, QBW_CommandResultController ctx){
        QCL_Session returnSession = new QCL_Session();
        try {
            Date returnSessionDate = new Date();
            if (ctx != null && ctx.isCancelled()) {
                ctx.setReturnNow(true);
                return returnSession;
            }

            if (ctx != null) {
                // Codes from the probe stage are cleared so each login below starts clean.
                ctx.reset();
            }
            DebugLog.log("QBW_SessionManager. start check queue -> " );

            boolean doQueue = true;
            String VlinkHostName = QCL_QNAPCommonResource.getVlinkHostName(server);

            // A server with a cloud-link host name gets 120 seconds, or 360 on connective type 3,
            // replacing the 6 or 12 that were passed in.
            if (VlinkHostName != null && !VlinkHostName.isEmpty()) {
                // the cloud link needs a longer wait time
                processTimeWaitCount = connectType == 3 ? INTERNET_TUTK_WAIT_TIME : INTERNAL_TUTK_WAIT_TIME;
            }

            while (doQueue) {//loop the queue to try each responded address
                if (ctx != null && ctx.isCancelled()) {
                    ctx.setReturnNow(true);
                    return returnSession;
                }

                if (!mLoginPriorityQueue.isEmpty()) {
                    ArrayList<QCL_IPInfoItem> connList = new ArrayList<QCL_IPInfoItem>();
                    QCL_Session newSession = new QCL_Session();
                    // A null poll result just starts the next pass.
                    QCL_IPInfoItem newItem = mLoginPriorityQueue.poll();

                    if (newItem == null) {
                        continue;
                    }

                    // needRedirect is true only when the configuration supports redirects.
                    // Otherwise a redirect status falls through and the address is tried like any
                    // other.
                    if (needRedirect(newItem.getUrlStatus())) {
                        ctx.setErrorCode(QCL_LoginResult.LOGIN_SSL_REDIRECT_ERROR);
                        DebugLog.log("0824  Redirect!! :" + newItem.getAddress());
                        ctx.setReturnNow(true);
                        ctx.setRedirectIpAddress(newItem.getRedirectIpAddress());
                        ctx.setRedirectPort(newItem.getRedirectPort());
                        return newSession;
                    }

                    // An address whose certificate failed is skipped when the server has already
                    // accepted its certificate (isSslCertificatePass), so the other addresses
                    // still get a turn. Otherwise the round stops with
                    // LOGIN_CERTIFICATE_EXCEPTION.
                    if (newItem.getUrlStatus() == QCL_LoginResult.URL_STATUS_FAIL_INVALID_CERTIFICATE) {
                        if (server.isSslCertificatePass()) {
                            continue;
                        }
                        ctx.setErrorCode(QCL_LoginResult.LOGIN_CERTIFICATE_EXCEPTION);
                        DebugLog.log("0824  CERTIFICATE!! :" + newItem.getAddress());
                        ctx.setReturnNow(true);
                        return newSession;
                    }

                    if (newItem.getUrlStatus() == QCL_LoginResult.URL_STATUS_FAIL_SKIP) {
                        continue;
                    }

                    // The login is given a list that holds only this address.
                    connList.add(newItem);

                    if (buildOemType == 1 && ctx.getVlinkController() != null && vlinkController == null) {
                        vlinkController = ctx.getVlinkController();
                    }

                    DebugLog.log("0824 ****************");
                    DebugLog.log("0824 QBW_SessionManager. login start by : " + newItem.getAddress());
                    if (buildOemType == 1) {
                        newSession = mAuthAPI.login(new QBW_AuthInfo.Builder(mContext).setServer(server).
                                setIPInfoList(connList).setLoginStatusListener(mStatusListener).setVlinkController(vlinkController).setCheckUrl(false).build(), ctx);
                    } else {
                        newSession = mAuthAPI.login(new QBW_AuthInfo.Builder(mContext).setServer(server).
                                setIPInfoList(connList).setLoginStatusListener(mStatusListener).setVlinkController(null).setCheckUrl(false).build(), ctx);
                    }

                    if (newSession != null && newSession.getSid().length() > 0) {
                        QCL_Server tryServer = newSession.getServer();
                        if (tryServer != null) {
                            QBW_ServerController myCtrl = new QBW_ServerController(mContext);
                            tryServer.setTryDefaultPort(false);
                            server.setTryDefaultPort(false);
                            myCtrl.updateServerTryDefaultPort(tryServer.getUniqueID(), false);
                        }
                    }
                    DebugLog.log("0824 QBW_SessionManager.login end by : " + newItem.getAddress());
                    DebugLog.log("0824 ****************");

                    if (ctx != null && ctx.isCancelled()) {
                        ctx.setReturnNow(true);
                        return newSession;
                    }
                    // Any code in checkLoginError stops the round and returns the session as the
                    // login left it, without trying the remaining queued addresses.
                    if (newSession != null && checkLoginError(ctx.getErrorCode())) {
                        DebugLog.log("0824 QBW_SessionManager.login false get error code return, errorCode:" +ctx.getErrorCode());
                        ctx.setReturnNow(true);
                        return newSession;
                    }

                    if (newSession != null && newSession.getSid().length() > 0) {
                        DebugLog.log("QBW_SessionManager.login succeed!!!!!!!!!!   > break: " + newItem.getAddress() + ":" + newItem.getPort());
                        return newSession;
                    }
                }

                // The loop continues while ctx.isContinueLogin() is set and results remain, or
                // while the wait has not run out and not every address has answered; && binds
                // tighter than ||. Example: a 6-second wait gives a limit of 6001 ms.
                int elapsedTime = (int) (new Date().getTime() - returnSessionDate.getTime());
                int processTime = processTimeWaitCount * 1000 + 1;
                if (ctx.isContinueLogin() && !mLoginPriorityQueue.isEmpty() || elapsedTime < processTime && hasResponseAddressCount <= listSize) {
                    // Example: 3 addresses have all answered (count 3) and two results are still
                    // queued. This pass raises the count to 4, the next pass logs in with one more
                    // queued address, and then the loop ends unless isContinueLogin() is set and
                    // results remain.
                    if(hasResponseAddressCount == listSize)
                    {
                        increaseResponseAddressCount();
                    }

                    if(mLoginPriorityQueue.isEmpty()) {
                        // While waiting for probes, a 50 ms sleep keeps the loop from spinning,
                        // and the listener is told the login is still preparing.
                        SystemClock.sleep(50);

                        if(mStatusListener != null){
                            mStatusListener.notifyConnectionTypeChange(mContext.getString(R.string.preparing));
                        }
                    }
                } else {
                    DebugLog.log("0824 timeput : processTime> " + processTime);
                    DebugLog.log("0824 timeput : processTimeWaitCount> " + processTime);
                    doQueue = false;
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return returnSession;
    }

    /**
     * Starts the probes for one round. Each address gets its own thread running quickLogin, which
     * queues the address if it answers and counts it as answered either way; null items or items
     * with an empty address are counted at once. Build type 1 hands cloud-dependent items to one
     * helper thread that first gets the cloud-link info. The method returns as soon as the threads
     * are started, and processQueueTask does the waiting.
     */
    private void putValidAddressToQueue(final QCL_Server server, ArrayList<QCL_IPInfoItem> connList, final int processTimeWaitCount,
                                        final boolean isUsingTwoMode, final QBW_CommandResultController ctx, final QBW_CommandResultController quickController) {
        if (server == null) return;

        try {
            final boolean isSSL = server.getSSL().equals("1");
            // Shared with the helper thread, which reads it from another thread while this loop
            // adds to it.
            final List<QCL_IPInfoItem> needVlinkItem = Collections.synchronizedList(new ArrayList<QCL_IPInfoItem>());
            DebugLog.log("0824 QBW_SessionManager. start ping----->  address count: " + connList.size());

            for (int i = 0; i < connList.size(); i++) {
                final int index = i;
                final QBW_CommandResultController ctxTemp = quickController;
                final QBW_CommandResultController newCtx = ctx;
                final QCL_IPInfoItem itemTemp = connList.get(i);

                if (itemTemp == null || itemTemp.getAddress().isEmpty()) {
                    increaseResponseAddressCount();
                    continue;
                }
                DebugLog.log("0824 putValidAddressToQueue. index  : " + index + " , address : " + itemTemp.getAddress());
                if (buildOemType == 1) {
                    // Grouped as (myQNAPcloud in auto-port mode) or CloudLink. These items need the
                    // cloud-link info first, so they are collected and probed by one helper
                    // thread, which is started when the first such item is found.
                    if (itemTemp.getConnectIPType() == QCL_IPInfoItem.myQNAPcloud &&
                            server.isUseAutoPort() ||
                            itemTemp.getConnectIPType() == QCL_IPInfoItem.CloudLink) {
                        // addresses that depend on the cloud link are handled after its info is fetched
                        needVlinkItem.add(itemTemp);
                        if( needVlinkItem.size() == 1 ) {
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        // The controller already in newCtx is reused when it has a
                                        // vlink id. Otherwise getVlinkInfo runs with its own
                                        // ctxQuick, and a controller left in ctxQuick takes
                                        // precedence over the returned one.
                                        QBW_CommandResultController ctxQuick = new QBW_CommandResultController();
                                        DebugLog.log("0824 putValidAddressToQueue. TUTK >new VlinkController");
                                        String mycloudnas = server.getMycloudnas();

                                        if (newCtx.getVlinkController() != null && newCtx.getVlinkController().getCloudDeviceConnectionInfo() != null &&
                                                newCtx.getVlinkController().getCloudDeviceConnectionInfo().getVlinkId().length() > 0) {
                                            DebugLog.log("0824 putValidAddressToQueue. ctx.getVlinkController() != null  1");
                                        } else {
                                            VlinkController1_1 newVlinkController = QBW_CloudLinkInfoManager.getInstance().getVlinkInfo(new QBW_VlinkInfoConfiguration.Builder().setServer(server).
                                                    setLoginStatusListener(mStatusListener).setContext(mContext).build(), ctxQuick, true);

                                            newCtx.setVlinkController(newVlinkController);
                                            if (newCtx.getVlinkController() == null) {
                                                DebugLog.log("0824 putValidAddressToQueue. TUTK >ctx.getVlinkController() == null?????");
                                            }

                                            if (ctxQuick.getVlinkController() != null) {
                                                DebugLog.log("0824 putValidAddressToQueue. TUTK >ctxTemp.getVlinkController() != null");
                                                newCtx.setVlinkController(ctxQuick.getVlinkController());
                                            }

                                            // The cloud's DDNS list refreshes the server's cloud
                                            // name, which is saved when non-empty.
                                            if (newCtx.getVlinkController() != null) {
                                                /*refresh mycloudnas from cloud */
                                                server.setMyqnapCloudFromCloud(QCL_QNAPCommonResource.getMyqnapcloudFromList(newCtx.getVlinkController().
                                                        getCloudDeviceConnectionInfo().getDdnsList()));

                                                QBW_ServerController myCtrl = new QBW_ServerController(mContext);

                                                if (server.getMycloudnas() != null && !server.getMycloudnas().isEmpty()) {
                                                    myCtrl.updateServerMyqnapcloudDDNS(server.getUniqueID(), server);
                                                }
                                            }
                                        }

                                        // ctx and the quick controller are checked again after
                                        // each stage, because the round may have ended while a
                                        // lookup ran.
                                        if (newCtx != null && (newCtx.isCancelled() || newCtx.isReturnNow())) {
                                            newCtx.setReturnNow(true);
                                            return;
                                        }

                                        if (ctxTemp != null && ctxTemp.isCancelled()) {
                                            return;
                                        }

                                        // Stays true unless the mapped-port request returns
                                        // connection info, whether or not the mapped port is
                                        // positive. While it is true, the "my_qnap_cloud_link"
                                        // item is counted as answered without being queued.
                                        boolean vlinkFailed = true;

                                        if (newCtx.getVlinkController() != null) {
                                            VlinkController1_1 vlinkController = newCtx.getVlinkController();
                                            String vlinkHostName = QCL_QNAPCommonResource.getVlinkHostName(server);

                                            HashMap<String, String> myIPs = new HashMap<String, String>();
                                            if (vlinkHostName != null && vlinkHostName.length() > 0) {

                                                if (vlinkController != null) {
                                                    ArrayList<String> ips = vlinkController.getCloudDeviceConnectionInfo().getLanIpV4List();

                                                    if (ips != null && ips.size() > 0) {
                                                        for (int j = 0; j < ips.size(); j++) {
                                                            myIPs.put(String.valueOf(j), ips.get(j));
                                                        }
                                                    }

                                                    if (myIPs.size() > 0) {
                                                        // replace the local IPs once the cloud reports one that is not known yet
                                                        for (Map.Entry<String, String> temp : myIPs.entrySet()) {
                                                            boolean hasIP = false;
                                                            for (Map.Entry<String, String> local : server.getLocalIP().entrySet()) {
                                                                if (local.getValue().equals(temp.getValue())) {
                                                                    hasIP = true;
                                                                    break;
                                                                }
                                                            }
                                                            if (!hasIP) {
                                                                server.setLocalIP(myIPs);
                                                                newCtx.setGetNewIPs(true);
                                                                DebugLog.log("0824 putValidAddressToQueue. TUTK > ~~~~~ new ip get!!!!!");
                                                                break;
                                                            }
                                                        }
                                                    }
                                                }

                                                // A cloud name that differs from the one read when
                                                // the helper started also sets getNewIPs.
                                                String mycloudnasNow = server.getMycloudnas();
                                                if (mycloudnasNow != null && !mycloudnasNow.isEmpty()) {
                                                    if(!mycloudnasNow.equalsIgnoreCase(mycloudnas)) {
                                                        newCtx.setGetNewIPs(true);
                                                    }
                                                }

                                                if (newCtx != null && (newCtx.isCancelled() || newCtx.isReturnNow())) {
                                                    newCtx.setReturnNow(true);
                                                    return;
                                                }

                                                if (ctxTemp != null && ctxTemp.isCancelled()) {
                                                    return;
                                                }

                                                server.setDeviceId(vlinkController.getSearchDeviceId());
                                                DebugLog.log("0824 putValidAddressToQueue. TUTK  get mapped port!!!!");

                                                // Initial port that getSession maps to a local port.
                                                // A positive mapped port is stored on the server for
                                                // the placeholder item.
                                                int port = QBW_LoginHelper.getMappedInitPort(server, vlinkController);

                                                if (vlinkController != null && vlinkController.getCloudDeviceConnectionInfo() != null
                                                        && vlinkController.getCloudDeviceConnectionInfo().isUseQUTK()) {
                                                    DebugLog.logLoginTimeStart("QUTK");

                                                    QCL_CloudLinkConnectInfo connectInfo = CloudAPIController.getInstance().getSession(mContext,
                                                            vlinkController.getSearchDeviceId(), vlinkController.getAccessToken(), port, server.getUniqueID(), false);

                                                    DebugLog.logLoginTimeEnd("QUTK");
                                                    if (connectInfo != null) {
                                                        DebugLog.log("0824 putValidAddressToQueue. mappedLocalPort>" + connectInfo.getMappedPortInt());

                                                        if (connectInfo.getMappedPortInt() > 0) {
                                                            // got the mapped port
                                                            server.setVlinkId(vlinkController.getCloudDeviceConnectionInfo().getVlinkId());
                                                            server.setMappedLocalPort(connectInfo.getMappedPortInt());
                                                            server.setMyQNAPcloudLinkVersion(2);
                                                            server.setMyQNAPcloudLinkConnectType(connectInfo.getMyQNAPcloudLinkConnectType());
                                                        }
                                                        vlinkFailed = false;
                                                    } else {
                                                        DebugLog.log("0824 putValidAddressToQueue. connectInfo  = null ");
                                                    }
                                                }
                                            }
                                        }

                                        if (newCtx != null && (newCtx.isCancelled() || newCtx.isReturnNow())) {
                                            newCtx.setReturnNow(true);
                                            return;
                                        }

                                        if (ctxTemp != null && ctxTemp.isCancelled()) {
                                            return;
                                        }

                                        DebugLog.log("0824 putValidAddressToQueue. TUTK  prepare ready!!!!!");
                                        DebugLog.log("0824 putValidAddressToQueue. mNeedVlinkItem.size() :"+needVlinkItem.size());


                                        // Handles each collected item. The cloud-link placeholder
                                        // is counted and dropped when the cloud-link step failed,
                                        // and is queued at once with the mapped local port when
                                        // the server has accepted its certificate. Every other
                                        // item is probed by its own thread.
                                        for (int j = 0; j < needVlinkItem.size(); j++) {
                                            final QCL_IPInfoItem itemVlink = needVlinkItem.get(j);
                                            if (itemVlink == null || itemVlink.getAddress() == null || itemVlink.getAddress().isEmpty()) {
                                                continue;
                                            } else if(itemVlink.getAddress().equals("my_qnap_cloud_link") && vlinkFailed == true){
                                                increaseResponseAddressCount();
                                                continue;
                                            } else if (itemVlink.getAddress().equals("my_qnap_cloud_link") && server.isSslCertificatePass() ) {
                                                String port = Integer.toString(server.getMappedLocalPort());
                                                itemVlink.setPort(port);
                                                // Marked as answered without a probe, the same way
                                                // as a TV-remote host in getValidSession.
                                                itemVlink.setFirmware(QBW_LoginHelper.NO_FIRMWARE_RETURN);
                                                itemVlink.setUrlStatus(80);
                                                mLoginPriorityQueue.add(itemVlink);
                                                increaseResponseAddressCount();
                                                continue;
                                            }

                                            new Thread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // The placeholder probes on the mapped local port
                                                    // (when that port is not -1) with the 120-second
                                                    // cloud-link timeout. A cloud-name item takes the
                                                    // cloud-reported external SSL port or plain external
                                                    // port, depending on the server's SSL flag, when
                                                    // that port is positive.
                                                    int processTimeCount = processTimeWaitCount;
                                                    if(itemVlink.getAddress().equals("my_qnap_cloud_link")){
                                                        if(server != null && server.getMappedLocalPort() != -1){
                                                            String port = Integer.toString(server.getMappedLocalPort());
                                                            itemVlink.setPort(port);
                                                        }
                                                        processTimeCount = INTERNAL_TUTK_WAIT_TIME;
                                                    } else if( newCtx.getVlinkController() != null && newCtx.getVlinkController().getCloudDeviceConnectionInfo() != null ) {
                                                            if (isSSL) {
                                                                String port = "";
                                                                int temp = newCtx.getVlinkController().getCloudDeviceConnectionInfo().getExternalSslPort();
                                                                if (temp > 0) {
                                                                    port = Integer.toString(temp);
                                                                }

                                                                if (!port.isEmpty()) {
                                                                    itemVlink.setPort(port);
                                                                }
                                                            } else {
                                                                String port = "";
                                                                int temp = newCtx.getVlinkController().getCloudDeviceConnectionInfo().getExternalPort();
                                                                if (temp > 0) {
                                                                    port = Integer.toString(temp);
                                                                }

                                                                if (!port.isEmpty()) {
                                                                    itemVlink.setPort(port);
                                                                }
                                                            }
                                                    }
                                                    DebugLog.log("0824 putValidAddressToQueue. new thread >>>+"+itemVlink.getAddress()  +","+"port:"+itemVlink.getPort());
                                                    quickLogin(server, processTimeCount, itemVlink, newCtx, ctxTemp);
                                                }
                                            }).start();
                                        }
                                    } catch (Exception e) {
                                        // Counted here so that a failed helper run still adds to
                                        // the answered count.
                                        increaseResponseAddressCount();
                                        DebugLog.log(e);
                                    }


                                }
                            }).start();
                        }
                    } else {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                quickLogin(server, processTimeWaitCount, itemTemp, newCtx, ctxTemp);
                            }
                        }).start();
                    }
                } else {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            quickLogin(server, processTimeWaitCount, itemTemp, newCtx, ctxTemp);
                        }
                    }).start();
                }

            }
        } catch (Exception e) {
            DebugLog.log(e);
        }
    }

    /**
     * Probes one address with checkUrlIsExist under its own controller and records the outcome on
     * the item before queuing it. An address that answers with firmware is queued with its status
     * and firmware. A failure is queued only for a supported redirect, an HTTP request error or an
     * invalid certificate, so processQueueTask can act on it; other failures are only counted.
     */
    private void quickLogin(final QCL_Server server, final int processTimeWaitCount,
                            final QCL_IPInfoItem itemTemp, final QBW_CommandResultController newCtx, QBW_CommandResultController ctxTemp) {
        try {
            final QBW_CommandResultController ctxQuick = new QBW_CommandResultController();

            // A round that has ended through a cancel or return-now starts no new probes, and
            // return-now is set so the other threads see it too.
            if (newCtx != null && (newCtx.isCancelled() || newCtx.isReturnNow())) {
                newCtx.setReturnNow(true);
                return;
            }

            if (ctxTemp != null && ctxTemp.isCancelled()) {
                return;
            }

            DebugLog.log("0824 ping itemTemp.getAddress() :" + itemTemp.getAddress() + ",port : " + itemTemp.getPort() +", timeOutTemp:"+processTimeWaitCount);
            QBW_QuickLoginInfo info = new QBW_QuickLoginInfo();
            info = QBW_LoginHelper.checkUrlIsExist(mContext, itemTemp, server, processTimeWaitCount, ctxQuick);

            if (info == null ||(info !=null && (info.getNasFirmware() == null || info.getNasFirmware().isEmpty()))) {
                DebugLog.log("0824 ping  fail hasResponseAddressCount->>>>>>>>>> " + hasResponseAddressCount +",IP:" + itemTemp.getAddress() + ", error: "+ctxQuick.getErrorCode());
                if (needRedirect(ctxQuick.getErrorCode())) {
                    DebugLog.log("0824 ping  fail set error redirect code ->>>>>>>>>> " + hasResponseAddressCount +",IP:" + itemTemp.getAddress());
                    itemTemp.setUrlStatus(ctxQuick.getErrorCode());
                    itemTemp.setCheckCuidStatus(info!=null?info.getCheckCuidStatus():0);
                    itemTemp.setCuid(info!=null?info.getCuid():"");
                    itemTemp.setRedirectIpAddress(info!=null?info.getRedirectIpAddress():"");
                    itemTemp.setRedirectPort(info!=null?info.getRedirectPort():"");
                    mLoginPriorityQueue.add(itemTemp);
                } else if(checkhttpRequestError(ctxQuick.getErrorCode())){
                    DebugLog.log("0824 ping  fail set error http code ->>>>>>>>>> " + hasResponseAddressCount +",IP:" + itemTemp.getAddress());
                    itemTemp.setUrlStatus(ctxQuick.getErrorCode());
                    itemTemp.setCheckCuidStatus(info!=null?info.getCheckCuidStatus():0);
                    itemTemp.setCuid(info!=null?info.getCuid():"");
                    mLoginPriorityQueue.add(itemTemp);
                } else if( ctxQuick.getErrorCode() == QCL_LoginResult.URL_STATUS_FAIL_INVALID_CERTIFICATE ) {
                    DebugLog.log("0824 ping  fail set error CERTIFICATE code ->>>>>>>>>> " + hasResponseAddressCount +",IP:" + itemTemp.getAddress());
                    itemTemp.setUrlStatus(ctxQuick.getErrorCode());
                    itemTemp.setCheckCuidStatus(info!=null?info.getCheckCuidStatus():0);
                    itemTemp.setCuid(info!=null?info.getCuid():"");
                    mLoginPriorityQueue.add(itemTemp);
                }
            } else {
                DebugLog.log("0824 ping success hasResponseAddressCount >>>>>>>>> " + hasResponseAddressCount +",IP:" + itemTemp.getAddress() + ",firmware :" + (info!= null ? info.getNasFirmware():""));
                itemTemp.setUrlStatus(ctxQuick.getErrorCode());
                // NO_FIRMWARE_RETURN marks a reply without a firmware string, so that value is not
                // copied into the item.
                if(!QBW_LoginHelper.NO_FIRMWARE_RETURN.equals(info.getNasFirmware())) {
                    itemTemp.setFirmware(info.getNasFirmware());
                }
                itemTemp.setCheckCuidStatus(info!=null?info.getCheckCuidStatus():0);
                itemTemp.setCuid(info!=null?info.getCuid():"");
                mLoginPriorityQueue.add(itemTemp);
            }
            // Counted only once its result is queued: the queue loop stops when every address has
            // answered and the queue is empty.
            increaseResponseAddressCount();
        } catch (
                Exception e)

        {
            // An exception also counts as an answer, so the queue loop does not keep waiting for
            // an address that will not report.
            increaseResponseAddressCount();
            DebugLog.log(e);
        }
    }

    /**
     * Matches on address and port, both ignoring case. getLoginList uses it to avoid listing the
     * same address and port twice.
     */
    private boolean isDuplicateIPInfoItem(ArrayList<QCL_IPInfoItem> connList, QCL_IPInfoItem addItem) {
        if (connList == null || addItem == null) return false;

        for (QCL_IPInfoItem itemTemp : connList) {
            if (itemTemp.getAddress().equalsIgnoreCase(addItem.getAddress()) &&
                    itemTemp.getPort().equalsIgnoreCase(addItem.getPort())) {
                return true;
            }
        }

        return false;
    }

    /**
     * True only when all four values are non-null and both the address and the port match,
     * ignoring case.
     */
    private boolean isDuplicateIpPort(String ipFirst, String portFirst, String ipSecond, String portSecond) {

        if (ipFirst == null || portFirst == null || ipSecond == null || portSecond == null) return false;

        if (ipFirst.equalsIgnoreCase(ipSecond) && portFirst.equalsIgnoreCase(portSecond)) return true;

        return false;
    }

    /**
     * ++ on a volatile field is not atomic, so probe threads that finish together take this lock
     * to avoid losing a count.
     */
    private void increaseResponseAddressCount(){
        synchronized (mResponseCountLock) {
            hasResponseAddressCount++;
        }
    }

    /**
     * Resets the queue and the answered counter before a new round. Probe threads of a running
     * round write to both, so this belongs between rounds.
     */
    private void clearLoginIPResultQueue(){
        mLoginPriorityQueue.clear();
        hasResponseAddressCount = 0;
    }

    /**
     * Builds the candidate addresses for one login round. A RedirectIP item yields only that
     * address, plus ports 443 and 5001 when default ports are being tried with auto ports. Any
     * other given item yields a redirect target from ctx and that item with adjusted ports.
     * Otherwise the list holds, in order: the ctx redirect target, cloud-reported LAN IPs, stored
     * local IPs and the host, then, unless local-only, the cloud name, DDNS names, the cloud-link
     * placeholder and the external IP. ctx must be non-null on every path except the RedirectIP
     * one.
     */
    private ArrayList<QCL_IPInfoItem> getLoginList(QCL_Server server, VlinkController1_1 vlinkController, boolean isLocalOnly, QCL_IPInfoItem curItemInfo, QBW_CommandResultController ctx){
        ArrayList<QCL_IPInfoItem> connList = new ArrayList<QCL_IPInfoItem>();

        if (curItemInfo != null && curItemInfo.getConnectIPType() == QCL_IPInfoItem.RedirectIP){// using only the assigned item info
            connList.add(new QCL_IPInfoItem(curItemInfo.getAddress() , curItemInfo.getPort(), -1, 1, 1, true, false));

            // Example: a redirect item on port 8080 with both flags set gives 8080, 443 and 5001;
            // an item on port 443 gives 443 and 5001.
            if( server.getTryDefaultPort() && server.isUseAutoPort()){
                if(!curItemInfo.getPort().equalsIgnoreCase("443"))
                    connList.add(new QCL_IPInfoItem(curItemInfo.getAddress() , "443", -1, 1, 1, true, false));

                if(!curItemInfo.getPort().equalsIgnoreCase("5001"))
                    connList.add(new QCL_IPInfoItem(curItemInfo.getAddress() , "5001", -1, 1, 1, true, false));
            }
            return connList;
        }

        String host = QCL_QNAPCommonResource.getFullHostName(server);
        connList.clear();

        PortInfo portInfo = getPortInfo(ctx, server, vlinkController);
        String serverPort = server.getPort();
        String localPort = serverPort;
        String wanPort = serverPort;
        if (portInfo != null) {
            localPort = portInfo.getInternalPort();
            wanPort = portInfo.getExternalPort();
        }

        String retryPort = null;

        // A retry port is used only while the server still tries default ports and uses auto
        // ports; it adds a second entry for the same address.
        if( server.getTryDefaultPort() && server.isUseAutoPort()){
            retryPort = server.getSSL().equals("1") ? QCL_QNAPCommonResource.SYSTEM_PORT_SSL_ON_RETRY : QCL_QNAPCommonResource.SYSTEM_PORT_SSL_OFF_RETRY;
        }

        // Recorded so that checkPortChange can later tell whether the ports moved.
        ctx.setOrgInternalPort(localPort);
        ctx.setOrgExternalPort(wanPort);

        String VlinkHostName = QCL_QNAPCommonResource.getVlinkHostName(server);
        if(VlinkHostName!= null && !VlinkHostName.isEmpty()){
            DebugLog.log("0706 ##########get vlinkHostName -> "+ VlinkHostName);
        }

        // A non-zero duplicate-host type is used as the host's connect type as it is. Only 0 makes
        // the type be worked out from the host string below, and bLan is true only for LANIP.
        int typeOfHost    = server.getDuplicateHostInfoType();
        // Filled from the cloud LAN list below; it stays empty when there is no controller or no
        // cloud-link host name.
        HashMap<String, String> newMyIPs = new HashMap<String, String>();

        if(curItemInfo != null){
            if( ctx != null && ctx.getRedirectIpAddress() != null && !ctx.getRedirectIpAddress().isEmpty() && ctx.getRedirectPort() != null && !ctx.getRedirectPort().isEmpty() ) {//insert case for redirect route
                String checkRedirectIp = ctx.getRedirectIpAddress();
                String checkRedirectPort = ctx.getRedirectPort();
                connList.add(new QCL_IPInfoItem(checkRedirectIp , checkRedirectPort, -1, 1, 1, true, false));
            }

            // Manual ports: when the item is the host itself it is listed twice, once with the
            // user-entered internal port and once with the external one. Any other item gets the
            // port for its port type: 1 means internal, anything else external.
            if(!server.isUseAutoPort()) {
                if (host.equals(curItemInfo.getAddress())) {
                    QCL_IPInfoItem curItemInfoClone = new QCL_IPInfoItem(curItemInfo);
                    curItemInfoClone.setPort(server.getUserInputInternalPort());
                    if (!isDuplicateIPInfoItem(connList, curItemInfoClone))
                        connList.add(curItemInfoClone);

                    curItemInfoClone = new QCL_IPInfoItem(curItemInfo);
                    curItemInfoClone.setPort(server.getUserInputExternalPort());
                    if (!isDuplicateIPInfoItem(connList, curItemInfoClone))
                        connList.add(curItemInfoClone);
                } else {
                    if (curItemInfo.getPorttype() == 1) {
                        curItemInfo.setPort(server.getUserInputInternalPort());
                    } else {
                        curItemInfo.setPort(server.getUserInputExternalPort());
                    }

                    if (!isDuplicateIPInfoItem(connList, curItemInfo))
                        connList.add(curItemInfo);
                }
            } else {
                // Auto ports: LAN addresses get the internal port and the others get the external
                // one.
                if(QCL_QNAPCommonResource.checkIsLanIP(curItemInfo.getAddress())){
                   curItemInfo.setPort(localPort);
                } else {
                   curItemInfo.setPort(wanPort);
                }
                if (!isDuplicateIPInfoItem(connList, curItemInfo)){
                    connList.add(curItemInfo);
                }

                if( retryPort != null ) {
                    QCL_IPInfoItem extraItem = new QCL_IPInfoItem(curItemInfo.getAddress(), retryPort, -1, curItemInfo.getPorttype(), curItemInfo.getConnectIPType(), curItemInfo.getOneTry(), curItemInfo.isUseUserInputPort());
                    if (!isDuplicateIPInfoItem(connList, extraItem)){
                        connList.add(extraItem);
                    }
                }
            }

            return connList;
        }

        // With a controller and a cloud-link host name, the cloud's LAN IPs replace the server's
        // local IP map and its first WAN IP becomes the external IP. Those LAN IPs are also listed
        // first below.
        if(vlinkController != null && VlinkHostName!= null && VlinkHostName.length() > 0){
            DebugLog.log("getConnectList -> setLocalIP????  should not be happen?!!");

            ArrayList<String> ips = vlinkController.getCloudDeviceConnectionInfo().getLanIpV4List();

            if (ips != null && ips.size() > 0) {
                for (int j = 0; j < ips.size(); j++) {
                    newMyIPs.put(String.valueOf(j), ips.get(j));
                }
            }

            server.setLocalIP(newMyIPs);

            ips = vlinkController.getCloudDeviceConnectionInfo().getWanIpV4List();

            if (ips != null && ips.size() > 0) {
                server.setExternalIP(ips.get(0));
            }
        }

        // skip addresses that were already added
        HashMap<String, String> dupChecker = new HashMap<String, String>();

        if( ctx != null && ctx.getRedirectIpAddress() != null && !ctx.getRedirectIpAddress().isEmpty() && ctx.getRedirectPort() != null && !ctx.getRedirectPort().isEmpty() ) {//insert case for redirect route
            String checkRedirectIp = ctx.getRedirectIpAddress();
            String checkRedirectPort = ctx.getRedirectPort();
            connList.add(new QCL_IPInfoItem(checkRedirectIp , checkRedirectPort, -1, 1, 1, true, false));
            dupChecker.put(checkRedirectIp, checkRedirectIp);
        }

        // dupChecker holds the addresses listed so far, and its values are compared, so an IP that
        // appears in both the cloud list and the stored list is added only once.
        if (newMyIPs.size() > 0) {
            for (Map.Entry<String, String> e : newMyIPs.entrySet()) {
                if (!dupChecker.containsValue(e.getValue())) {
                    if (!server.isUseAutoPort()) {
                        connList.add(QCL_LoginUtil.getConnetItem(server, host, e.getValue(), false, 1, true));
                    } else {
                        QCL_IPInfoItem connTemp = new QCL_IPInfoItem(e.getValue(), localPort, -1, 1, 1, false, false);//port type: 1-internal 2-external
                        connList.add(connTemp);
                    }
                    dupChecker.put(e.getValue(), e.getValue());
                }
            }
        }

            // Stored local IPs that are not yet listed. Manual ports use getConnetItem, and auto
            // ports use the internal port.
            for (Map.Entry<String, String> e : server.getLocalIP().entrySet()) {
                if (!dupChecker.containsValue(e.getValue())) {
                    if (!server.isUseAutoPort()) {
                        connList.add(QCL_LoginUtil.getConnetItem(server, host, e.getValue(), false, 1, true));
                    } else {
                        QCL_IPInfoItem connTemp = new QCL_IPInfoItem(e.getValue(), localPort, -1, 1, 1, false, false);//port type: 1-internal 2-external
                        connList.add(connTemp);
                    }
                    dupChecker.put(e.getValue(), e.getValue());
                }
            }

        {
            // The host is skipped when the list already holds the same address string.
            // checkConflict compares exactly, including case.
            boolean IsConflict = checkConflict(connList, host);

            if (!IsConflict) {
                int connectIPType = typeOfHost;
                boolean bLan = typeOfHost == QCL_IPInfoItem.LANIP;

                if (typeOfHost == QCL_IPInfoItem.UNKNOWN) {
                    if (QCL_QNAPCommonResource.checkHasQNAPcloudName(host)) {//myQNAPCloud NAS/CLOUD
                        connectIPType = QCL_IPInfoItem.myQNAPcloud;
                        bLan = false;
                    } else if (QCL_QNAPCommonResource.checkIsLanIP(host)) {//LAN IP
                        connectIPType = QCL_IPInfoItem.LANIP;
                        bLan = true;
                    } else {
                        if (QCL_QNAPCommonResource.checkIsDDNS(host)) {//DDNS
                            connectIPType = QCL_IPInfoItem.DDNS;
                        } else {
                            connectIPType = QCL_IPInfoItem.WANIP;
                        }
                        bLan = false;
                    }
                }

                // In local-only mode a host that is not LANIP is skipped, and the list so far is
                // returned.
                if (isLocalOnly && connectIPType != QCL_IPInfoItem.LANIP) {
                    return connList;
                }

                // With manual ports the host is listed twice: the internal item from
                // getConnetItem, and a copy set to the user-entered external port with port type
                // 2.
                if (!server.isUseAutoPort()) {
                    QCL_IPInfoItem item = QCL_LoginUtil.getConnetItem(server, host, host, false, connectIPType, bLan);
                    connList.add(item);
                    QCL_IPInfoItem itemExternal = new QCL_IPInfoItem(item);
                    itemExternal.setPort(server.getUserInputExternalPort());
                    itemExternal.setPorttype(2);
                    connList.add(itemExternal);
                } else {
                    QCL_IPInfoItem connTemp = new QCL_IPInfoItem(host, bLan ? localPort : wanPort, -1, connectIPType, bLan ? 1 : 2, false, false);//port type: 1-internal 2-external
                    connList.add(connTemp);

                    if (retryPort != null) {
                        QCL_IPInfoItem extraItem = new QCL_IPInfoItem(connTemp.getAddress(), retryPort, -1, connTemp.getPorttype(), connTemp.getConnectIPType(), connTemp.getOneTry(), connTemp.isUseUserInputPort());
                        if (!isDuplicateIPInfoItem(connList, extraItem)) {
                            connList.add(extraItem);
                        }
                    }
                }
            }
        }

        // In local-only mode nothing beyond the local IPs and a LANIP host is added.
        if (isLocalOnly) {
            return connList;
        }

        // The cloud name is added with the external port when it is non-empty and not already
        // listed.
        if (!server.getMycloudnas().isEmpty()) {
            boolean IsConflict = checkConflict(connList, server.getMycloudnas());

            if (!IsConflict) {
                if (!server.isUseAutoPort()) {
                    connList.add(QCL_LoginUtil.getConnetItem(server, host, server.getMycloudnas(), false, 3, false));
                } else {
                    QCL_IPInfoItem connTemp = new QCL_IPInfoItem(server.getMycloudnas(), wanPort, -1, 3, 2, false, false);//port type: 1-internal 2-external
                    connList.add(connTemp);
                }
            }
        }

        for (String ddns : server.getDdnsList())
        {
            boolean IsConflict = checkConflict(connList, ddns);

            if (!IsConflict) {
                if (!server.isUseAutoPort()) {
                    connList.add(QCL_LoginUtil.getConnetItem(server, host, ddns, false, 7, false));
                } else {
                    QCL_IPInfoItem connTemp = new QCL_IPInfoItem(ddns, wanPort, -1, 7, 2, false, false);//port type: 1-internal 2-external
                    connList.add(connTemp);
                }
            }
        }

        // Cloud-link placeholder, added when isQGenie() is false and the server has a cloud-link
        // host name. Its real port is set later by the cloud-link helper in
        // putValidAddressToQueue.
        if (!server.isQGenie() && VlinkHostName != null && !VlinkHostName.isEmpty()) {
            final String VLINK_TEXT = "my_qnap_cloud_link";
            QCL_IPInfoItem connTemp = new QCL_IPInfoItem(VLINK_TEXT, localPort, -1, 4, 3, false, false);
            connList.add(connTemp);
        }

        // The external IP comes last, with the external port, when it is non-empty and not already
        // listed.
        if (!server.getExternalIP().isEmpty()) {
            boolean IsConflict = checkConflict(connList, server.getExternalIP());

            if (!IsConflict) {
                if (!server.isUseAutoPort()) {
                    connList.add(QCL_LoginUtil.getConnetItem(server, host, server.getExternalIP(), false, 2, false));
                } else {
                    QCL_IPInfoItem connTemp = new QCL_IPInfoItem(server.getExternalIP(), wanPort, -1, 2, 2, false, false);//port type: 1-internal 2-external
                    connList.add(connTemp);
                }
            }
        }

        return connList;
    }

    /**
     * True when some item's address equals tempIp exactly, including case.
     */
    private boolean   checkConflict(ArrayList<QCL_IPInfoItem> connectList, String tempIp)
    {
        for (QCL_IPInfoItem itemTemp : connectList)
        {
            if (itemTemp.getAddress().equals(tempIp))
            {
                return true;
            }
        }

        return false;
    }

    public void setLoginStatusListener(QBW_LoginStatusListener listener)
    {
        mStatusListener = listener;
    }

    /**
     * Reads the static flag, so the value is shared by every caller.
     */
    public boolean getForceSessionVerify()
    {
        return mForceSessionVerify;
    }

    public void setForceSessionVerify(boolean set)
    {
        mForceSessionVerify = set;
    }

    public static int getBuildOemType() {
        return buildOemType;
    }

    /**
     * Process-wide setting. Logins already running read it at several points, so a change also
     * affects them.
     */
    public static void setBuildOemType(int oemType) {
        buildOemType = oemType;
    }

    /**
     * mForceLogin is static, so this affects the next acquireSession of every caller.
     */
    public void setForceLogin(boolean b){
        mForceLogin = b;
    }

    /**
     * Example: unique ID "ABC" with station type 2 gives "ABC2", and a negative station type gives
     * "ABC". This keeps sessions for different station types of one server apart.
     */
    private String getSessiomMapKey( QCL_Server server ) {
        String key = "";
        if (server == null || server.getUniqueID().isEmpty()) {
            return key;
        }

        if (server.getStationType() >= 0)
        {
            key = server.getUniqueID() + Integer.toString(server.getStationType());
        }
        else
        {
            key = server.getUniqueID();
        }

        return key;
    }

    /**
     * True only for URL_STATUS_FAIL_SSL_REDIRECT_ERROR, and only when the configuration supports
     * redirects.
     */
    private boolean needRedirect(int errorStatus){
        boolean needRedirect = false;

        if( mConfiguration != null && mConfiguration.isSupportRedirect() &&
                errorStatus == QCL_LoginResult.URL_STATUS_FAIL_SSL_REDIRECT_ERROR ) {
            needRedirect = true;
        }

        return needRedirect;
    }

    /**
     * Folds two errors into LOGIN_CONNECT_TO_SERVER_FAILED: a certificate error when the server
     * has already accepted its certificate, and an SSL redirect error when redirects are not
     * supported. Any other code passes through unchanged.
     */
    private int convertSpecialErrorcode(QCL_Server server, int errorCode){
        if( server != null && server.isSslCertificatePass() && errorCode == QCL_LoginResult.LOGIN_CERTIFICATE_EXCEPTION ) {
            return QCL_LoginResult.LOGIN_CONNECT_TO_SERVER_FAILED;
        }
        if( mConfiguration != null && !mConfiguration.isSupportRedirect() && errorCode == QCL_LoginResult.LOGIN_SSL_REDIRECT_ERROR ) {
            return QCL_LoginResult.LOGIN_CONNECT_TO_SERVER_FAILED;
        }

        return errorCode;
    }

    /**
     * Posts the text to the main-looper handler, flagged for display in debug mode only.
     */
    private void showToastInDebugMode(final String str){
        Message msg = new Message();
        Bundle data = new Bundle();
        data.putString("message", str);
        data.putBoolean("onlyShowingInDebugMode", true);
        msg.setData(data);
        mShowToastHandler.sendMessage(msg);
    }

    /**
     * Resolves the internal and external ports. Manual mode takes the user-entered ports. Auto
     * mode uses cloud-reported ports when positive, then stored server ports; without a controller
     * it falls back to the system port when that is set and is not "0" or "-1", and finally to the
     * user-entered port for anything still zero or below. Example: SSL off, no controller, an
     * internal HTTP port of 0 and a system port of "8080" give an internal port of "8080".
     */
    private PortInfo getPortInfo(QBW_CommandResultController ctx, QCL_Server server, VlinkController1_1 vlinkController)
    {
        PortInfo portInfo = new PortInfo();
        String httpPort = server.getPort();
        String httpsPort = server.getPort();

        if (server.isUseAutoPort() == false)
        {
            httpPort = server.getUserInputInternalPort();
            httpsPort = server.getUserInputExternalPort();
        }
        else
        {
            // Falls back to the controller in ctx, so ctx must be non-null in auto-port mode.
            if (vlinkController == null && ctx.getVlinkController() != null) {
                vlinkController = ctx.getVlinkController();
            }

            if (vlinkController != null)
            {
                if(server.getSSL().equals("1")) {
                    String port = Integer.toString(vlinkController.getCloudDeviceConnectionInfo().getExternalSslPort());
                    if (Integer.parseInt(port) > 0) {
                        httpsPort = port;
                    } else if(server.getExternalHttpsPort() > 0) {
                        httpsPort = Integer.toString(server.getExternalHttpsPort());
                    }

                    port = Integer.toString(vlinkController.getCloudDeviceConnectionInfo().getInternalSslPort());
                    if( Integer.parseInt(port) > 0 ) {
                        httpPort = port;
                    } else if(server.getInternalHttpsPort() > 0) {
                        httpPort = Integer.toString(server.getInternalHttpsPort());
                    }
                } else {
                    String port = Integer.toString(vlinkController.getCloudDeviceConnectionInfo().getExternalPort());
                    if ( Integer.parseInt(port) > 0) {
                        httpsPort = port;
                    } else if(server.getExternalHttpPort() > 0) {
                        httpsPort = Integer.toString(server.getExternalHttpPort());
                    }

                    port = Integer.toString(vlinkController.getCloudDeviceConnectionInfo().getInternalPort());
                    if(Integer.parseInt(port) > 0) {
                        httpPort = port;
                    } else if(server.getInternalHttpPort() > 0) {
                        httpPort = Integer.toString(server.getInternalHttpPort());
                    }
                }
            } else {
                if (server.getSSL().equals("1")) {
                    if( server.getExternalHttpsPort() > 0 ) {
                        httpsPort = Integer.toString(server.getExternalHttpsPort());
                    } else if (server.getSystemSSLPort() != null && !server.getSystemSSLPort().isEmpty() &&
                            !server.getSystemSSLPort().equals("0") &&
                            !server.getSystemSSLPort().equals("-1")) {
                        httpsPort = server.getSystemSSLPort();
                    }

                    if( server.getInternalHttpsPort() > 0 ) {
                        httpPort = Integer.toString(server.getInternalHttpsPort());
                    } else if (server.getSystemSSLPort() != null && !server.getSystemSSLPort().isEmpty() &&
                            !server.getSystemSSLPort().equals("0") &&
                            !server.getSystemSSLPort().equals("-1")) {
                        httpPort = server.getSystemSSLPort();
                    }
                } else {
                    if ( server.getExternalHttpPort() > 0)
                        httpsPort =  Integer.toString(server.getExternalHttpPort());
                    else if (server.getSystemPort() != null && !server.getSystemPort().isEmpty() &&
                             !server.getSystemPort().equals("0") &&
                             !server.getSystemPort().equals("-1")){
                        httpsPort = server.getSystemPort();
                    }

                    if ( server.getInternalHttpPort() > 0)
                        httpPort =  Integer.toString(server.getInternalHttpPort());
                    else if (server.getSystemPort() != null && !server.getSystemPort().isEmpty() &&
                             !server.getSystemPort().equals("0") &&
                             !server.getSystemPort().equals("-1")){
                        httpPort = server.getSystemPort();
                    }
                }
            }

            httpPort = Integer.parseInt(httpPort) <= 0 ? server.getUserInputInternalPort() : httpPort;
            httpsPort = Integer.parseInt(httpsPort) <= 0 ? server.getUserInputExternalPort() : httpsPort;
        }

        portInfo.setInternalPort(httpPort);
        portInfo.setExternalPort(httpsPort);

        return portInfo;
    }

    /**
     * Codes that end a login round at once. processQueueTask and the createNewSession variants
     * stop and return when ctx holds one of them.
     */
    private boolean checkLoginError(int status){
        return status == 15 || status == 14 || status == 3 || status == 23 || status == 24 ||
                status == 20 || status == 21 || status == 37 || status == 98 || status == 32 ||
                status == 33 || status == 35 || status == 87 || status == 17 || status == 18 ||
                status == 36 || status == 97 || status == 25 || status == 40 || status == 84 ||
                status == 85 || status == 43 || status == 88 || status == 72 || status == 73 ||
                status == 83 || status == 82 || status == 81 || status == 89 || status == 51 ||
                status == 101 || status == 100 || status == 99 || status == 52 || status == 53 ||
                status == 54 || status == 55 || status == 56 || status == 57 || status == 49 ||
                status == 86 || status == 116 || status == 132;
    }

    /**
     * The two HTTP-level errors, SSL redirect and certificate exception, which also end a login,
     * after convertSpecialErrorcode has mapped them.
     */
    private boolean checkhttpRequestError(int status){
        boolean checkhttpRequestError =  status == QCL_LoginResult.LOGIN_SSL_REDIRECT_ERROR ||
                status == QCL_LoginResult.LOGIN_CERTIFICATE_EXCEPTION;

        return checkhttpRequestError;
    }

    /**
     * Internal and external port pair returned by getPortInfo; both start as empty strings.
     */
    private class PortInfo{
        private String internalPort = "";
        private String externalPort = "";

        public String getInternalPort() {
            return internalPort;
        }

        public void setInternalPort(String port) {
            this.internalPort = port;
        }

        public String getExternalPort() {
            return externalPort;
        }

        public void setExternalPort(String port) {
            this.externalPort = port;
        }
    }

}
