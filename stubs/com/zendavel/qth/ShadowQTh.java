package com.zendavel.qth;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.annotation.Resetter;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the qth_droid native library behind com.zendavel.qth.QTh (its native methods and
 * the System.loadLibrary in its static initializer). It is a Robolectric shadow, registered for every
 * run in robolectric.properties (shadows=, instrumentedPackages=com.zendavel.qth.QTh); QTh's own Java
 * code runs unchanged. No tunnel device is built: connect opens a plain TCP connection to the NAS
 * address and QTH port, assigns the session tunnel addresses and calls QTh.onConnected;
 * threadLoop sends a heartbeat every second and counts the bytes sent and echoed back; a lost peer
 * or disconnect ends in QTh.onDisconnected. Like JNI, it calls QTh's callbacks by name.
 */
@Implements(className = "com.zendavel.qth.QTh", isInAndroidSdk = false)
public class ShadowQTh {
    private static final String QTH = "com.zendavel.qth.QTh";
    private static final byte[] HEARTBEAT = "QTH-HEARTBEAT\n".getBytes();
    private static final AtomicLong sNextHandle = new AtomicLong(1);
    private static final Map<Long, Object> sSessions = new ConcurrentHashMap<>();

    // Values the static setters keep for the next session.
    static Object sVpnService;
    static Object sVpnProfile;
    static String[] sDns;
    static String[] sAllowedApplications;
    static String[] sDisallowedApplications;
    static String sLogFilePath;
    static String sRxSpeedLogFilePath;
    static String sTxSpeedLogFilePath;
    static boolean sDebugLogEnabled;
    static int sTimeForRetryTunnelNoRespond;
    /** The NAS end of the tunnel. No tunnel device routes it: a test whose screens reach the NAS through the tunnel sets the NAS's address. */
    public static String sNasTunnelIp = "10.6.0.1";

    @RealObject
    private Object mRealQth;
    private volatile Socket mSocket;
    private QthConnectionInfo mInfo;
    private String mPsk;
    private boolean mIsReconnection;
    private String mOutgoingInterface;
    private final AtomicLong mTxBytes = new AtomicLong();
    private final AtomicLong mRxBytes = new AtomicLong();

    /** Replaces QTh's static initializer: there is no library to load; mContext starts empty. */
    @Implementation
    protected static void __staticInitializer__() throws ReflectiveOperationException {
        Field context = Class.forName(QTH).getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, new WeakReference<>(null));
    }

    @Implementation
    protected static void initSetup() {
    }

    @Implementation
    protected static void init() {
    }

    @Implementation
    protected static void setVpnService(Object vpnService) {
        sVpnService = vpnService;
    }

    @Implementation
    protected static void setVpnProfileObject(Object vpnProfile) {
        sVpnProfile = vpnProfile;
    }

    @Implementation
    protected static void setDns(String[] addrs) {
        sDns = addrs;
    }

    @Implementation
    protected static void setAllowedApplications(String[] allowApplications) {
        sAllowedApplications = allowApplications;
    }

    @Implementation
    protected static void setDisallowedApplications(String[] disallowedApplications) {
        sDisallowedApplications = disallowedApplications;
    }

    @Implementation
    protected static void setLogFilePath(String logFilePath) {
        sLogFilePath = logFilePath;
    }

    @Implementation
    protected static void setSpeedLogFilePath(String rxFilePath, String txFilePath) {
        sRxSpeedLogFilePath = rxFilePath;
        sTxSpeedLogFilePath = txFilePath;
    }

    @Implementation
    protected static void setDebugLogEnabled(boolean enabled) {
        sDebugLogEnabled = enabled;
    }

    @Implementation
    protected static void setTimeForRetryTunnelNoRespond(int timeForRetryTunnelNoRespond) {
        sTimeForRetryTunnelNoRespond = timeForRetryTunnelNoRespond;
    }

    /** A new session object; its handle is QTh.m_qth, which relink finds it by. */
    @Implementation
    protected static Object create() throws ReflectiveOperationException {
        long handle = sNextHandle.getAndIncrement();
        Constructor<?> constructor = Class.forName(QTH).getDeclaredConstructor(long.class);
        constructor.setAccessible(true);
        Object qth = constructor.newInstance(handle);
        sSessions.put(handle, qth);
        return qth;
    }

    @Implementation
    protected static Object relink(long ptr) {
        return sSessions.get(ptr);
    }

    @Implementation
    protected void setPsk(String psk) {
        mPsk = psk;
    }

    @Implementation
    protected void setIsReconnection(boolean isReconnection) {
        mIsReconnection = isReconnection;
    }

    /**
     * Opens the session to the NAS. The NAS end of the tunnel is sNasTunnelIp and each session gets the
     * next client address; the DNS list is the one set, else the NAS end of the tunnel.
     */
    @Implementation
    protected void connect(String address, int port) {
        Socket socket = new Socket();
        try {
            socket.connect(new InetSocketAddress(address, port), 5000);
            socket.setSoTimeout(1000);
        } catch (IOException e) {
            close(socket);
            throw new QThError(QThError.Code.E_QTH_CONNECT_FAILED);
        }
        mSocket = socket;
        String serverIp = sNasTunnelIp;
        String clientIp = "10.6.0." + (2 + (handle() - 1) % 253);
        mInfo = new QthConnectionInfo(address, clientIp, serverIp,
                sDns != null ? sDns : new String[]{serverIp}, mIsReconnection);
        callback("eventCallback", new Class<?>[]{String.class, java.io.Serializable.class},
                QthConnectionBroadcasts.ActionType.ASSIGN_IP, QthConnectionBroadcasts.CommonActionObjects.SUCCESS);
        callback("onConnected", new Class<?>[]{QthConnectionInfo.class}, mInfo);
    }

    /** Runs the session until disconnect or until the NAS goes away. */
    @Implementation
    protected void threadLoop() {
        byte[] buffer = new byte[512];
        Socket socket;
        while ((socket = mSocket) != null) {
            try {
                socket.getOutputStream().write(HEARTBEAT);
                mTxBytes.addAndGet(HEARTBEAT.length);
                InputStream in = socket.getInputStream();
                int read = in.read(buffer);
                if (read < 0) {
                    throw new IOException("closed by the NAS");
                }
                mRxBytes.addAndGet(read);
                Thread.sleep(1000);
            } catch (SocketTimeoutException e) {
                // nothing echoed this second
            } catch (IOException | InterruptedException e) {
                if (mSocket == socket) {
                    mSocket = null;
                    close(socket);
                    callback("onDisconnected", new Class<?>[]{QthConnectionInfo.class, QThError.class, boolean.class},
                            mInfo, new QThError(QThError.Code.E_HEARTBEAT_TIMEOUT), isQuWANRetry());
                }
            }
        }
    }

    @Implementation
    protected void disconnect(boolean isRetryConnection) {
        Socket socket = mSocket;
        if (socket == null) {
            return;
        }
        mSocket = null;
        close(socket);
        callback("onDisconnected", new Class<?>[]{QthConnectionInfo.class, QThError.class, boolean.class},
                mInfo, new QThError(QThError.Code.E_DISCONNECT), isRetryConnection);
    }

    @Implementation
    protected void setOutgoingInterface(String outgoingInterface) {
        if (mSocket == null) {
            callback("onError", new Class<?>[]{String.class, QThError.class, String.class}, null,
                    new QThError(QThError.Code.E_SET_OUTGOING_INTERFACE_FAILED),
                    QthConnectionBroadcasts.RequestedAction.SET_OUTGOING_INTERFACE);
            return;
        }
        mOutgoingInterface = outgoingInterface;
        callback("onOutgoingInterface", new Class<?>[]{String.class}, outgoingInterface);
    }

    @Implementation
    protected long getTxBytes() {
        return mTxBytes.get();
    }

    @Implementation
    protected long getRxBytes() {
        return mRxBytes.get();
    }

    @Implementation
    protected void destroySession() {
        disconnect(false);
        sSessions.remove(handle());
    }

    @Resetter
    public static void reset() {
        sSessions.clear();
        sDns = null;
        sVpnProfile = null;
        sTimeForRetryTunnelNoRespond = 0;
        sNasTunnelIp = "10.6.0.1";
    }

    /** A lost QuWAN session with retrying on is retried by the app, which looks the hub up again. */
    private static boolean isQuWANRetry() {
        return sTimeForRetryTunnelNoRespond > 0 && sVpnProfile instanceof QthVpnProfile
                && ((QthVpnProfile) sVpnProfile).isQuWAN();
    }

    private long handle() {
        try {
            Field handle = mRealQth.getClass().getDeclaredField("m_qth");
            handle.setAccessible(true);
            return handle.getLong(mRealQth);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void callback(String name, Class<?>[] types, Object... args) {
        try {
            Class.forName(QTH).getMethod(name, types).invoke(null, args);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void close(Socket socket) {
        try {
            socket.close();
        } catch (IOException ignored) {
        }
    }
}
