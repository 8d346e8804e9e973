/*
 * Keeps one shared instance that opens peer-to-peer tunnel sessions to remote hosts named by a UID
 * and maps chosen remote ports onto free local ports, so callers reach a host through a local
 * port. getSingletonObject starts a worker HandlerThread that runs initialize and deinitialize in
 * message order, plus a looper thread whose one message, sent by deinitialize, stops the worker
 * and clears the static state. acquireSingletonObject and releaseSingletonObject count users, and
 * the last release queues teardown. add waits on a shared monitor until initialize has created the
 * agent, then connects (with retries) and maps the port, reporting each step to analytics. When
 * the agent reports a disconnect, a background thread rebuilds that session's mappings through
 * reconnect(int).
 */
package com.zendavel.tutkcontroller;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.lanmetro.common.library.startupwizard.QCL_PrivacyUtil;
import com.lanmetro.debugtools.DebugLog;
import com.tutk.IOTC.IOTCAPIs;
import com.tutk.IOTC.P2PTunnelAPIs;
import com.tutk.IOTC.St_SInfo;
import com.tutk.IOTC.sP2PTunnelSessionInfo;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Implements the tunnel callback so the agent created in initialize reports status and session
 * changes back to this object.
 */
public class TutkTunnelWrapper implements P2PTunnelAPIs.IP2PTunnelCallback {

    private static final boolean mIsOpenDetailLog = false;
    /**
     * Message codes handled by the operation handler; getSingletonObject posts 0, which is
     * INIT_TUTK.
     */
    public static final int INIT_TUTK = 0;
    public static final int DEINIT_TUTK = 1;
    /**
     * Used by add's retry loop and by the delay before reconnect in onTunnelStatusChanged.
     */
    public static final int RECONNECT_RETRY_INTERVAL_MILLISECONDS = 3000;
    /**
     * Number of extra connect attempts in add after the first fails, each preceded by a 3000 ms
     * sleep, so five failures add about 15 s.
     */
    public static final int RECONNECT_RETRY_MAX = 5;
    /**
     * Result add returns when connecting fails; a failed mapping instead passes portmap's -1
     * through, so callers can tell the two apart.
     */
    public static final int FAILED_DEFAULT_LOCAL_MAPPED_PORT = 10001;
    public static final int FAILED = -1;
    public static final int SUCCESS = 0;

    /**
     * Count of acquire calls minus release calls; reaching exactly 0 queues DEINIT_TUTK.
     */
    private static int mReferenceCount = 0;
    /**
     * The shared instance; set by getSingletonObject and cleared by the deinit handler once
     * teardown has finished.
     */
    private static TutkTunnelWrapper mThis = null;
    /**
     * Worker thread and its handler; initialize and deinitialize run here one at a time, off the
     * caller's thread.
     */
    private static HandlerThread mTutkOperationHandlerThread = null;
    private static Handler mTutkOperationHandler = null;
    /**
     * Handler on a separate looper thread; its single message, sent at the end of deinitialize,
     * quits the worker thread and resets the statics so the next getSingletonObject builds
     * everything again.
     */
    private static Handler mTutkDeinitHandler = null;
    /**
     * Last mode recorded by getTUTKConnectionMode(int), -1 when unknown; static, so it survives a
     * rebuilt instance.
     */
    private static int mTUTKTunnelType = -1;

    private P2PTunnelAPIs mP2PTunnelAPI = null;
    /**
     * UID to session ID for each open connection; connect reuses an entry instead of connecting
     * again, so there is at most one session per UID.
     */
    private HashMap<String, Integer> mhostTutkUidToTutkSidMap = new HashMap<>();
    /**
     * Key "uid:remotePort" to the local port mapped for it.
     */
    private HashMap<String, Integer> mhostTutkUidPortToLocalPortMap = new HashMap<>();
    /**
     * Local port to the mapping index the agent returned; the index is what stopping that mapping
     * needs.
     */
    private HashMap<Integer, Integer> mLocalPortToIndexMap = new HashMap<>();
    /**
     * Kept below zero until the agent initializes; deinitialize restores -30000 so the >= 0 checks
     * in initialize fail again.
     */
    private int mInitStatus = -30000;

    /**
     * Monitor that add waits on while the agent is null; initialize notifies it on every return
     * path.
     */
    private static volatile Object mManageTUTKInitNotifier = new Object();
    private Context mContext = null;
    /**
     * Server ID from the latest add call, sent with analytics and reused when reconnect re-adds
     * ports.
     */
    private String mServerId = "";

    /**
     * Runs on the worker thread. Creates the agent once with the shared instance as callback and
     * stores its init result. It wakes any add waiting for initialization whether this succeeds or
     * fails, so waiters need not sit out their timeout. Returns true only when the stored status
     * is zero or higher.
     */
    private boolean initialize() {
        try {
            DebugLog.log("start initialization");
            if (mP2PTunnelAPI == null) {
                DebugLog.log("initializing...");
                P2PTunnelAPIs tunnelAPI = new P2PTunnelAPIs(mThis);
                if (tunnelAPI != null) {
                    // The version string is only fetched when debug logging is on.
                    if (DebugLog.getEnable()) {
                        IOTCAPIs.IOTC_Get_Version_String();
                        DebugLog.log("*******tutkVersion: 0x" + IOTCAPIs.IOTC_Get_Version_String());
                    }
                    // The agent is stored even when this status is negative, so a later call takes
                    // the else branch and returns false without initializing again.
                    mInitStatus = tunnelAPI.P2PTunnelAgentInitialize(5);
                    mP2PTunnelAPI = tunnelAPI;
                    DebugLog.log("mInitStatus: " + mInitStatus);
                    if (mInitStatus >= 0) {
                        notifyTUTKInitManagerThread();
                        return true;
                    }
                }
            } else {
                DebugLog.log("Has been initialized!!!");
                if (mInitStatus >= 0) {
                    notifyTUTKInitManagerThread();
                    return true;
                }
            }
        } catch (Exception e) {
            DebugLog.log(e);
        }
        // Reached on a negative status or an exception; still notifies so a waiting add stops
        // waiting.
        notifyTUTKInitManagerThread();
        return false;
    }

    /**
     * Stops every mapping and session, shuts the agent down and resets the status, then signals
     * the deinit handler. Returns false without signalling if the agent was never created.
     */
    private synchronized boolean deinitialize() {
        try {
            DebugLog.log("start deinitialization");
            if (mP2PTunnelAPI != null) {
                DebugLog.log("deinitializing...");
                disconnectAll();
                mP2PTunnelAPI.P2PTunnelAgentDeInitialize();
                mInitStatus = -30000;
                mP2PTunnelAPI = null;
                DebugLog.log("end deinitialization");
                // Sent last, after the agent is released; the handler then quits this worker's
                // looper, and Looper.quit drops any messages still queued on it.
                mTutkDeinitHandler.sendEmptyMessage(0);
                return true;
            }
        } catch (Exception e) {
            DebugLog.log(e);
        }
        return false;
    }

    public Context getContext() {
        return mContext;
    }

    public void setContext(Context context) {
        mContext = context;
    }

    /**
     * Reverse lookup of the UID whose session ID equals sid, by a linear scan. getValue() is
     * unboxed for ==, so values compare numerically. Returns an empty string when nothing matches,
     * which callers test with length() > 0.
     */
    private String findMappedUid(int sid) {
        String uid = "";
        for (Map.Entry<String, Integer> uidSidEntry : mhostTutkUidToTutkSidMap.entrySet()) {
            if (uidSidEntry.getValue() == sid) {
                uid = uidSidEntry.getKey();
                break;
            }
        }
        return uid;
    }

    /**
     * Lazily builds the shared instance. On creation it starts the deinit looper thread and the
     * worker HandlerThread if they are absent, then posts INIT_TUTK, so initialization runs
     * asynchronously and the returned object may not be ready yet; add waits for that.
     * acquireSingletonObject calls this under the class lock, while onTunnelStatusChanged calls it
     * directly.
     */
    public static TutkTunnelWrapper getSingletonObject() {
        if (mThis == null) {
            DebugLog.log("new TutkTunnelWrapper()");
            mThis = new TutkTunnelWrapper();

            if (mTutkDeinitHandler == null) {
                //start thread
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Looper.prepare lets this plain thread host the deinit Handler, which
                        // binds to the current thread's looper; Looper.loop blocks until
                        // handleMessage quits it.
                        Looper.prepare();
                        mTutkDeinitHandler = new Handler() {

                            @Override
                            public void handleMessage(Message msg) {
                                super.handleMessage(msg);
                                // Quits the worker looper and drops its handler so the next
                                // getSingletonObject creates fresh ones.
                                if (mTutkOperationHandlerThread != null && mTutkOperationHandler != null && mTutkOperationHandler != null && mTutkOperationHandlerThread != null) {
                                    mTutkOperationHandler.removeCallbacks(mTutkOperationHandlerThread);
                                    HandlerThread destroyThread = mTutkOperationHandlerThread;
                                    mTutkOperationHandlerThread = null;
                                    destroyThread.getLooper().quit();
                                    mTutkOperationHandler = null;
                                }
                                // Clearing mThis and this handler means the next
                                // getSingletonObject builds a new instance and new threads;
                                // quitting this looper lets the thread's run method return.
                                mThis = null;
                                mTutkDeinitHandler = null;
                                getLooper().quit();
                            }
                        };
                        Looper.loop();
                        DebugLog.log("~~~");
                    }
                }).start();
            }

            // True on first use, or after the deinit handler has cleared both.
            if (mTutkOperationHandlerThread == null && mTutkOperationHandler == null) {
                mTutkOperationHandlerThread = new HandlerThread("TutkOperationHandlerThread");
                mTutkOperationHandlerThread.start();
                mTutkOperationHandler = new Handler(mTutkOperationHandlerThread.getLooper()) {

                    @Override
                    public void handleMessage(Message msg) {
                        switch (msg.what) {
                            case INIT_TUTK:
                                DebugLog.log("++++++ TutkTunnelWrapper.acquireSingletonObject().initialize()");

                                mThis.initialize();

                                DebugLog.log("------ TutkTunnelWrapper.acquireSingletonObject().initialize()");
                                break;
                            case DEINIT_TUTK:
                                DebugLog.log("++++++ TutkTunnelWrapper.releaseSingletonObject()");
                                if (mThis != null) {
                                    mThis.deinitialize();
                                }
                                DebugLog.log("------ TutkTunnelWrapper.releaseSingletonObject()");
                                break;
                        }
                    }
                };
            }
            // Posts 0, which is INIT_TUTK.
            if (mTutkOperationHandler != null) {
                mTutkOperationHandler.sendEmptyMessage(0);
            }
        }
        return mThis;
    }

    /**
     * Each call should be paired with one releaseSingletonObject; the count rises before the
     * instance is fetched.
     */
    public static synchronized TutkTunnelWrapper acquireSingletonObject() {
        mReferenceCount++;
        return getSingletonObject();
    }

    /**
     * When the count reaches exactly 0 the teardown is queued on the worker thread rather than run
     * inline. Extra releases make the count negative, and nothing is queued while it is not
     * exactly 0.
     */
    public static synchronized void releaseSingletonObject() {
        mReferenceCount--;
        if (mReferenceCount == 0) {
            DebugLog.log("mReferenceCount is 0, deinitialize() called");
            if (mTutkOperationHandler != null) {
                mTutkOperationHandler.sendEmptyMessage(DEINIT_TUTK);
            }
        }
    }

    public static synchronized Integer getCount() {
        return mReferenceCount;
    }

    /**
     * Records one analytics event for the mapping step with its start time, the current connection
     * type and the server ID from the last add.
     */
    private void sendMappedPortLogTask(long startTime, String resule, String result_code) {
        QCL_PrivacyUtil.addCgiAnalytics(mContext, "TUTK", "TUTK Mappedport", startTime, getTutkConnectType(), resule, result_code, mServerId);
    }

    /**
     * Returns the local port that reaches the given remote port on hostTutkUid. A failed connect
     * returns FAILED_DEFAULT_LOCAL_MAPPED_PORT (10001) and a failed mapping -1. The instance lock
     * is held throughout, including the waits and retry sleeps.
     */
    public synchronized Integer add(String hostTutkUid, int port, String serverId) {
        // startTime is reset before each mapping attempt below, so the logged time covers only the
        // mapping and not the wait or the retries.
        long startTime = System.currentTimeMillis();
        try {
            Integer returnPortResult = FAILED_DEFAULT_LOCAL_MAPPED_PORT;
            mServerId = serverId;
            // wait releases only the notifier's monitor, so initialize can run and notify; it can
            // also return after 5 s without notice, which is why the null check is repeated below.
            if (mP2PTunnelAPI == null) {// wait for the TUTK initialization to finish
                synchronized (mManageTUTKInitNotifier) {
                    DebugLog.log("mManageTUTKInitNotifier.wait(): " + mManageTUTKInitNotifier);
                    mManageTUTKInitNotifier.wait(5000);
                }
            }
            // If the agent is still null after the wait, control falls through to the failure log
            // and returns 10001.
            if (mP2PTunnelAPI != null) {
                // connect returns a cached session ID when the UID already has one, otherwise it
                // connects.
                int sid = connect(hostTutkUid);

                DebugLog.log("200716 - sid: " + sid);
                if (sid >= 0) {
                    startTime = System.currentTimeMillis();
                    int lPort = portmap(sid, hostTutkUid, port);
                    getTUTKConnectionMode(sid);
                    returnPortResult = lPort;
                    //send portmap result log task
                    if (lPort > 0)
                        sendMappedPortLogTask(startTime, "Success", String.valueOf(lPort));
                    else
                        sendMappedPortLogTask(startTime, "Failure", "Mappedport Fail");
                    return returnPortResult;
                } else {
                    // Only this negative result is handled like success: an existing "uid:port"
                    // mapping is returned if present, otherwise portmap is tried with this sid.
                    if (sid == -30005) {
                        String hostTutkUidWithPort = hostTutkUid + ":" + port;
                        startTime = System.currentTimeMillis();
                        int lPort = getLocalPort(hostTutkUidWithPort, sid, hostTutkUid, port);
                        getTUTKConnectionMode(sid);
                        returnPortResult = lPort;
                        //send portmap result log task
                        if (lPort > 0)
                            sendMappedPortLogTask(startTime, "Success", String.valueOf(lPort));
                        else
                            sendMappedPortLogTask(startTime, "Failure", "Mappedport Fail");
                        return returnPortResult;
                    }

                    DebugLog.log("200716 - error: sid = " + sid);
                    // Each pass sleeps before connecting. A -30005 on a retry gets no special case
                    // and counts as another failure.
                    for (int i = 0; i < RECONNECT_RETRY_MAX; i++) {
                        Thread.sleep(RECONNECT_RETRY_INTERVAL_MILLISECONDS);
                        sid = connect(hostTutkUid);
                        DebugLog.log("200716 - retry: sid = " + sid);
                        if (sid >= 0) {
                            startTime = System.currentTimeMillis();
                            int lPort = portmap(sid, hostTutkUid, port);
                            getTUTKConnectionMode(sid);
                            returnPortResult = lPort;
                            //send portmap result log task
                            if (lPort > 0)
                                sendMappedPortLogTask(startTime, "Success", String.valueOf(lPort));
                            else
                                sendMappedPortLogTask(startTime, "Failure", "Mappedport Fail");
                            return returnPortResult;
                        }
                    }
                }
            }
        } catch (Exception e) {
            // An interrupted wait or sleep, or an IOException from portmap, ends here and the
            // method reports 10001.
            DebugLog.log(e);
        }
        // Reached after an init timeout, after all retries fail, or after an exception.
        sendMappedPortLogTask(startTime, "Failure", String.valueOf(FAILED_DEFAULT_LOCAL_MAPPED_PORT));
        return FAILED_DEFAULT_LOCAL_MAPPED_PORT;
    }

    /**
     * Stops one port mapping and drops its entries from both port maps. It disconnects the session
     * only when no other key for that UID remains. Returns false if the UID has no session or that
     * port isn't mapped.
     */
    public synchronized boolean remove(String hostTutkUid, int port) {
        String uidPort = null;
        int connectIndex;
        try {
            uidPort = hostTutkUid + ":" + port;
            if (mhostTutkUidToTutkSidMap.containsKey(hostTutkUid) && mhostTutkUidPortToLocalPortMap.containsKey(uidPort)) {
                int localPort = mhostTutkUidPortToLocalPortMap.remove(uidPort);
                // Relies on mLocalPortToIndexMap holding an entry for every local port in the port
                // map, as portmap and disconnect keep them in step; a missing entry would throw on
                // unboxing and the catch returns false.
                connectIndex = mLocalPortToIndexMap.remove(localPort);
                boolean doDisconnect = true;
                mP2PTunnelAPI.P2PTunnelAgent_StopPortMapping(connectIndex);
                // Decides whether any mapping of this host is left; e.g. removing "X:80" while
                // "X:443" remains keeps the session open.
                for (Map.Entry<String, Integer> entry : mhostTutkUidPortToLocalPortMap.entrySet()) {
                    String value = entry.getKey();
                    if (value != null && value.startsWith(hostTutkUid)) {
                        doDisconnect = false;
                        break;
                    }
                }
                if (doDisconnect) {
                    int sid = mhostTutkUidToTutkSidMap.remove(hostTutkUid);
                    mP2PTunnelAPI.P2PTunnelAgent_Disconnect(sid);
                }
                return true;
            }
        } catch (Exception e) {
            DebugLog.log(e);
        }
        return false;
    }

    /**
     * Returns the cached session ID for a UID without reconnecting. Otherwise it connects with
     * fixed auth data and caches the ID only when it is non-negative, so a failed UID is tried
     * again on the next call. Each real attempt logs its outcome and tunnel mode to analytics.
     */
    public synchronized int connect(String hostTutkUid) {
        int sid = -1;
        if (mhostTutkUidToTutkSidMap.containsKey(hostTutkUid)) {
            sid = mhostTutkUidToTutkSidMap.get(hostTutkUid);
        } else {
            String username = "Tutk.com";
            String password = "P2P Platform";
            // pad both fields with NUL characters up to 64 chars
            if (username.length() < 64) {
                int i = 0;
                while ((i = username.length()) < 64) {
                    username = username + "\0";
                }
            }

            if (password.length() < 64) {
                int i = 0;
                while ((i = password.length()) < 64) {
                    password = password + "\0";
                }
            }
            byte[] baAuthData = (username + password).getBytes();
            long startTime = System.currentTimeMillis();
            String resule = "Success";
            String result_code = "";
            // One-element out-parameter through which the agent can report an error code from the
            // device side.
            int[] pnErrFromDeviceCB = new int[1];
            sid = mP2PTunnelAPI.P2PTunnelAgent_Connect(hostTutkUid, baAuthData, baAuthData.length, pnErrFromDeviceCB);
            if (sid >= 0) {
                mhostTutkUidToTutkSidMap.put(hostTutkUid, sid);
            } else {
                resule = "Failure";
                result_code = "Unknown Error : " + String.valueOf(sid);
            }

            // Also run for a negative sid; the type then stays -1 unless the session check returns
            // 0.
            getTUTKConnectionMode(sid);
            QCL_PrivacyUtil.addCgiAnalytics(mContext, "TUTK", "TUTK Connect", startTime, getTutkConnectType(), resule, result_code, mServerId);
        }
        return sid;
    }

    /**
     * Turns the last recorded tunnel mode into the label sent with every analytics event.
     */
    public static String getTutkConnectType() {
        return QCL_PrivacyUtil.getTutkConnectType(mTUTKTunnelType, 1);
    }

    /**
     * Returns the cached local port for "uid:port" if one exists, otherwise creates a new mapping.
     * Returns -1 when the chosen port is already in mLocalPortToIndexMap or the mapping fails.
     */
    public synchronized int portmap(int sid, String hostTutkUid, int port) throws IOException {
        String uidPort = hostTutkUid + ":" + port;
        // Updates the shared tunnel mode for this session before mapping.
        getTUTKConnectionMode(sid);
        if (mhostTutkUidPortToLocalPortMap.containsKey(uidPort)) {
            return mhostTutkUidPortToLocalPortMap.get(uidPort);
        } else {
            // Binding port 0 makes the system pick a free port; the socket is closed at once so
            // the agent can listen on that port itself.
            ServerSocket newSocketToGetRandomLocalPort = new ServerSocket(0);
            int localPort = newSocketToGetRandomLocalPort.getLocalPort();
            newSocketToGetRandomLocalPort.close();
            DebugLog.log("200716 - Got a free local port: " + localPort);
            if (!mLocalPortToIndexMap.containsKey(localPort)) {
                int index = mP2PTunnelAPI.P2PTunnelAgent_PortMapping(sid, localPort, port);
                if (index < 0) {
                    DebugLog.log("mP2PTunnelAPI.P2PTunnelAgent_PortMapping failed, error = " + index);
                    return -1;
                }
                // Both maps are written only after a successful mapping, which keeps them in step
                // for remove, disconnect and disconnectAll.
                mLocalPortToIndexMap.put(localPort, index);
                mhostTutkUidPortToLocalPortMap.put(uidPort, localPort);
                DebugLog.log("mP2PTunnelAPI.P2PTunnelAgent_PortMapping succeeded, port map index = " + index);
                return localPort;
            }
        }
        return -1;
    }

    /**
     * Tears down one session: finds its UID, then stops and forgets every mapping whose key starts
     * with that UID, disconnects, and drops the UID entry. Returns false for an unknown sid, in
     * which case nothing is stopped.
     */
    public synchronized boolean disconnect(int sid) {
        int index;
        String uidPort;
        String uid;
        try {
            uid = findMappedUid(sid);
            if (uid.length() > 0) {
                Iterator<Map.Entry<String, Integer>> it = mhostTutkUidPortToLocalPortMap.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry<String, Integer> uidLocalPortEntry = it.next();
                    uidPort = uidLocalPortEntry.getKey();
                    if (uidPort != null && uidPort.startsWith(uid)) {
                        int localPort = uidLocalPortEntry.getValue();
                        index = mLocalPortToIndexMap.get(localPort);
                        mP2PTunnelAPI.P2PTunnelAgent_StopPortMapping(index);
                        mLocalPortToIndexMap.remove(localPort);
                        // Removing through the iterator lets entries go mid-loop; calling remove
                        // on the map here would throw ConcurrentModificationException.
                        it.remove();
                    }
                }
                mP2PTunnelAPI.P2PTunnelAgent_Disconnect(sid);
                mhostTutkUidToTutkSidMap.remove(uid);
                return true;
            }
        } catch (Exception e) {
            DebugLog.log(e);
        }
        return false;
    }

    /**
     * Rebuilds a host's tunnel: collects the remote ports mapped for the UID, removes each
     * mapping, then reconnects and re-adds every port with the last server ID. It requires a
     * cached session ID and returns false without one.
     */
    public synchronized boolean reconnect(String hostTutkUid) {
        String remotePortString;
        String uidPort;
        int localPort;
        int sid = -1;
        try {
            String uid;
            if (hostTutkUid == null || hostTutkUid.equals("")) {
                DebugLog.log("200716 - hostTutkUid empty");
                return false;
            }
            uid = hostTutkUid;
            if (mhostTutkUidToTutkSidMap.get(hostTutkUid) != null) {
                sid = mhostTutkUidToTutkSidMap.get(hostTutkUid);
            }
            int remotePort;
            ArrayList<Integer> mappedRemotePortList = new ArrayList<Integer>();
            if (uid.length() > 0 && sid >= 0) {
                Iterator<Map.Entry<String, Integer>> it = mhostTutkUidPortToLocalPortMap.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry<String, Integer> uidLocalPortEntry = it.next();
                    uidPort = uidLocalPortEntry.getKey();
                    if (uidPort != null && uidPort.startsWith(uid)) {
                        localPort = uidLocalPortEntry.getValue();
                        // The remote port is the text after the first ":", e.g. key "ABC:8080"
                        // gives 8080.
                        remotePortString = uidPort.substring(uidPort.indexOf(":") + 1, uidPort.length());
                        remotePort = Integer.parseInt(remotePortString);
                        DebugLog.log("200716 -remotePortString: " + remotePortString);
                        DebugLog.log("200716 -remotePort: " + remotePort);
                        DebugLog.log("200716 -localPort: " + localPort);
                        mappedRemotePortList.add(Integer.valueOf(remotePort));

                    } else {
                        DebugLog.log("200716 - uidPort is null or uidPort=" + uidPort);
                    }
                }
                for (Integer port : mappedRemotePortList) {
                    // Removing the last port also disconnects and drops the UID, so
                    // disconnect(sid) below then returns false and the containsKey check is what
                    // lets the rebuild go on; with no mapped ports, disconnect(sid) does the
                    // teardown.
                    remove(uid, port);
                }
                if (disconnect(sid) || !mhostTutkUidToTutkSidMap.containsKey(uid)) {
                    // add calls connect again anyway and retries failures on its own.
                    connect(uid);
                    for (Integer port : mappedRemotePortList) {
                        // add is synchronized on this same object; the lock already held is
                        // re-entered.
                        add(uid, port, mServerId);
                    }
                    return true;
                }
            }
        } catch (Exception e) {
            DebugLog.log(e);
        }
        return false;
    }

    /**
     * Same rebuild as reconnect(String), but the UID is found from the session ID, so it only acts
     * while that ID is still in the UID map. The disconnect callback uses this overload.
     */
    public synchronized boolean reconnect(int sid) {
        String remotePortString;
        int localPort;
        int remotePort;
        String uidPort;
        try {
            String uid = findMappedUid(sid);
            ArrayList<Integer> mappedRemotePortList = new ArrayList<Integer>();
            DebugLog.log("uid: " + uid);
            if (uid.length() > 0) {
                Iterator<Map.Entry<String, Integer>> it = mhostTutkUidPortToLocalPortMap.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry<String, Integer> uidLocalPortEntry = it.next();
                    uidPort = uidLocalPortEntry.getKey();
                    if (uidPort != null && uidPort.startsWith(uid)) {
                        localPort = uidLocalPortEntry.getValue();
                        remotePortString = uidPort.substring(uidPort.indexOf(":") + 1, uidPort.length());
                        remotePort = Integer.parseInt(remotePortString);
                        DebugLog.log("remotePortString: " + remotePortString);
                        DebugLog.log("remotePort: " + remotePort);
                        mappedRemotePortList.add(Integer.valueOf(remotePort));
                    }
                }
                for (Integer port : mappedRemotePortList) {
                    remove(uid, port);
                }
                if (disconnect(sid) || !mhostTutkUidToTutkSidMap.containsKey(uid)) {
                    connect(uid);
                    for (Integer port : mappedRemotePortList) {
                        add(uid, port, mServerId);
                    }
                    return true;
                }
            }
        } catch (Exception e) {
            DebugLog.log(e);
        }
        return false;
    }

    /**
     * Stops every mapping before disconnecting any session, and empties all three maps;
     * deinitialize calls this before shutting the agent down.
     */
    public synchronized boolean disconnectAll() {
        try {
            int index;
            int sid;
            for (Map.Entry<Integer, Integer> entry : mLocalPortToIndexMap.entrySet()) {
                index = entry.getValue();
                mP2PTunnelAPI.P2PTunnelAgent_StopPortMapping(index);
            }
            mLocalPortToIndexMap.clear();
            mhostTutkUidPortToLocalPortMap.clear();
            for (Map.Entry<String, Integer> sidEntry : mhostTutkUidToTutkSidMap.entrySet()) {
                sid = sidEntry.getValue();
                mP2PTunnelAPI.P2PTunnelAgent_Disconnect(sid);
            }
            mhostTutkUidToTutkSidMap.clear();
            return true;
        } catch (Exception e) {
            DebugLog.log(e);
        }
        return false;
    }

    /**
     * Returns the cached local port for the given "uid:port" key, otherwise maps it through
     * portmap with the given sid. Returns -1 if the agent is missing or an exception occurs.
     */
    public synchronized int getLocalPort(String hostTutkUidWithPort, int sid, String hostTutkUid, int port) {
        int localport = -1;
        try {
            if (mP2PTunnelAPI != null && mhostTutkUidPortToLocalPortMap != null) {
                if (mhostTutkUidPortToLocalPortMap.containsKey(hostTutkUidWithPort)) {
                    localport = mhostTutkUidPortToLocalPortMap.get(hostTutkUidWithPort);
                } else {
                    localport = portmap(sid, hostTutkUid, port);
                    return localport;
                }
            }
        } catch (Exception e) {
            DebugLog.log(e);
        }
        return localport;
    }

    /**
     * Agent callback. For the disconnect code it starts a thread that waits 3 s, rebuilds the
     * shared instance if deinit cleared it, and calls reconnect(int) for the session. Other codes
     * are only logged.
     */
    @Override
    public void onTunnelStatusChanged(int nErrCode, int nSID) {
        DebugLog.log("nSID: " + nSID + ", Error Code: " + nErrCode);
        // Copied to a final local so the anonymous Runnable can capture it.
        final int sid = nSID;
        // tunnel disconnected
        if (nErrCode == -30006) {
            DebugLog.log("200716 - nErrCode is TUNNEL_ER_DISCONNECTED, restart");
            // A separate thread keeps the sleep and the lock-taking reconnect off the agent's
            // callback thread.
            new Thread(new Runnable() {

                @Override
                public void run() {
                    try {
                        Thread.sleep(RECONNECT_RETRY_INTERVAL_MILLISECONDS);
                    } catch (InterruptedException e) {
                        DebugLog.log(e);
                    }
                    DebugLog.log("200716 - onTunnelStatusChanged, mThis:" + String.valueOf(mThis));
                    if (mThis == null) {
                        DebugLog.log("200716 - mThis == null");
                        TutkTunnelWrapper.getSingletonObject();
                    }
                    if (mThis != null) {
                        DebugLog.log("200716 - calling mThis.reconnect()");
                        mThis.reconnect(sid);
                    }
                }
            }).start();
        }
    }

    @Override
    public int onTunnelSessionInfoChanged(sP2PTunnelSessionInfo sSessionInfo) {
        if (sSessionInfo != null) {
            DebugLog.log("getAuthDataLen(): " + sSessionInfo.getAuthDataLen());
            DebugLog.log("getMode(): " + sSessionInfo.getMode());
            DebugLog.log("getNatType(): " + sSessionInfo.getNatType());
            DebugLog.log("getRemoteIP(): " + sSessionInfo.getRemoteIP());
            DebugLog.log("getSID(): " + sSessionInfo.getSID());
            DebugLog.log("getVersion(): " + sSessionInfo.getVersion());
        }
        return 0;
    }

    /**
     * Resets the shared mode to -1, then runs the session check for this sid. Only a 0 result with
     * mode 0, 1 or 2 records a value, so any failure leaves -1. The stored value feeds
     * getTutkConnectType.
     */
    private int getTUTKConnectionMode(int sid) {
        int nRet;
        St_SInfo sessionInfo = new St_SInfo();
        mTUTKTunnelType = -1;
        nRet = IOTCAPIs.IOTC_Session_Check(sid, sessionInfo);
        if (nRet == 0) {
            switch (sessionInfo.Mode) {
                case 0:
                    mTUTKTunnelType = 0;
                    break;
                case 1:
                    mTUTKTunnelType = 1;
                    break;
                case 2:
                    mTUTKTunnelType = 2;
                    break;
                default:
                    mTUTKTunnelType = -1;
            }
        }
        DebugLog.log("200716 - mTUTKTunnelType:" + mTUTKTunnelType);
        return mTUTKTunnelType;

    }

    /**
     * Returns the mode from the latest check without querying the session again.
     */
    public int getTUTKConnectionMode() {
        return mTUTKTunnelType;
    }


    /**
     * Wakes every thread waiting in add for initialization; initialize calls it whether
     * initialization succeeds, fails or throws.
     */
    public static void notifyTUTKInitManagerThread() {
        DebugLog.log("entering synchronized(mManageTUTKInitNotifier): " + mManageTUTKInitNotifier);
        synchronized (mManageTUTKInitNotifier) {
            DebugLog.log("calling mManageTUTKInitNotifier.notifyAll()");
            mManageTUTKInitNotifier.notifyAll();
            DebugLog.log("called mManageUploadNotifier.notifyAll()");
        }
    }
}
