/*
 * Finds servers on the local network over UDP broadcast and/or multicast, parses each discovery
 * packet on a private background handler thread, and hands a sorted snapshot of every known device
 * to the caller's handler. The constructor starts the parse thread and creates one control point
 * per bit set in the UDP type, but only for the two UDP search methods. startSearchNAS starts
 * those control points, and only UDP_ASYNC_SEARCH passes mPacketReceivedEvent, which queues each
 * packet on the parse handler. The parse step reads tags, filters by model and support bits, drops
 * MACs already listed, asks the optional skip callback, then posts a sorted copy of mServerList.
 * stopSearchNAS stops the control points and quits the parse looper; the thread is only created in
 * the constructor, so a stopped instance parses nothing more.
 */
package com.lanmetro.qdk.qtsudp.udpsearch;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.lanmetro.qdk.qtsudp.QtsUdpInterface;
import com.lanmetro.qdk.qtsudp.QtsUdpRemoteNAS;
import com.lanmetro.qdk.qtsudp.QtsUdpRemoteNASType;
import com.lanmetro.qdk.qtsudp.protocol.QtsUdpProtocols;

import java.net.SocketException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 *
 * <p>
 *      search the local server
 * </p>
 */
public class QtsUdpSearchController implements QtsUdpInterface {

    /**
     * Search method codes; start and stop act only for UDP_SEARCH and UDP_ASYNC_SEARCH, while
     * UPNP_SEARCH creates no control point yet start, search and stop still return true for it.
     */
    public static final int UNKNOW_SEARCH = 0;
    public static final int UPNP_SEARCH = 1;
    public static final int UDP_SEARCH = 2;
    public static final int UDP_ASYNC_SEARCH = 3;

    /**
     * Bit flags tested with &, so a UDP type of 3 (1|2) creates and starts both the broadcast and
     * the multicast control point.
     */
    public static final int UDP_TYPE_BROADCAST = 1;
    public static final int UDP_TYPE_MULTICAST = 2;

    /**
     * Bits for mSupportBit: isSupportModel admits "tr"/"tl" models only with SUPPORT_JBOD and
     * "qgd" models whose internal name ends in "switch" only with SUPPORT_SWITCH.
     */
    public static final int SUPPORT_JBOD = 1;
    public static final int SUPPORT_SWITCH = 2;

    private int searchMethod = UNKNOW_SEARCH;
    private int mSupportBit = 0;

    public static final String TAG = "SearchController - ";

    /**
     * Used as the what code both for packets queued to the parse handler and for lists sent to the
     * UI handler; stop removes pending parse messages by this code.
     */
    public static final int SEARCH_UPDATE_UI_SERVER_LIST = 0;
    private QtsUdpControllPoint mBroadcastControlPoint = null;
    private QtsMulticastControllPoint mMulticastControlPoint = null;
    private Handler mUpdateUIServerListHandler = null;

    private HandlerThread mParsePacketHandlerThread = null;
    private Handler mParsePacketHandler = null;

    /**
     * Created on the first parsed packet; reads and adds in the parse thread go through
     * synchronized blocks on the list itself.
     */
    private ArrayList<QtsUdpRemoteNAS> mServerList = null;

    public static final int SORTING_TYPE_NONE = 0;
    public static final int SORTING_TYPE_NAME = 1;
    public static final int SORTING_TYPE_COUNT = 2;

    /**
     * Any value other than SORTING_TYPE_NONE sorts by server name, so SORTING_TYPE_COUNT orders
     * the same way as SORTING_TYPE_NAME.
     */
    private int mSortingType = SORTING_TYPE_NAME;
    private int mUdpType = UDP_TYPE_BROADCAST;


    /**
     * Optional filter; while null, every device with a new MAC is kept.
     */
    private QtsUdpSearchControllerInterface mQtsUdpSearchControllerInterface = null;

    public void setQtsUdpSearchControllerInterface(QtsUdpSearchControllerInterface iCallback) {
        mQtsUdpSearchControllerInterface = iCallback;
    }

    /**
     * Return true to keep a device out of the list; it runs on the parse thread for each packet
     * from a device not yet listed, so a rejected device is asked again on its next packet.
     */
    public interface QtsUdpSearchControllerInterface {
        boolean SkipThisDevice( QtsUdpRemoteNAS server );
    }

    /**
     * Uses broadcast only and no support bits, so "tr"/"tl" and "qgd" switch models are rejected.
     */
    public QtsUdpSearchController(Context context, int searchMethod, Handler handler) {
        this( context, searchMethod, UDP_TYPE_BROADCAST, 0, handler );
    }

    public QtsUdpSearchController(Context context, int searchMethod, int udpType, Handler handler) {
        this( context, searchMethod, udpType, 0, handler );
    }

    /**
     * The handler receives lists built on the parse thread; iSupportBit takes SUPPORT_JBOD and
     * SUPPORT_SWITCH bits.
     */
    public QtsUdpSearchController(Context context, int searchMethod, int udpType, int iSupportBit, Handler handler) {
        this.searchMethod = searchMethod;
        mUpdateUIServerListHandler = handler;
        mUdpType = udpType;
        mSupportBit = iSupportBit;
        if (mParsePacketHandlerThread == null && mParsePacketHandler == null) {
            mParsePacketHandlerThread = new HandlerThread("SearchLocalServerParsePacketHandlerThread");
            mParsePacketHandlerThread.start();
            // parse packet handler
            mParsePacketHandler = new Handler(mParsePacketHandlerThread.getLooper()) {

                // Runs on the parse thread; msg.obj holds the event parameter wrapped by
                // mPacketReceivedEvent.
                @Override
                public void handleMessage(Message msg) {
                    QtsUdpPacketReceivedEventParam eventParam = (QtsUdpPacketReceivedEventParam) msg.obj;
                    if( eventParam != null ) {
                        byte[] btPktData = eventParam.getByteArrayData();
                        // only packets with command id 1 are parsed
                        if( btPktData != null && QtsUdpProtocols.getCmdHeaderCommandId( btPktData ) == 1 ) {
                            String ipAddress = "";
                            String strPktIpFromAddress = eventParam.getLocalAddress();
                            int i = strPktIpFromAddress.indexOf("/");
                            ipAddress = strPktIpFromAddress.substring(i+1, strPktIpFromAddress.length());

                            byte[] byteServerName = new byte[23412];
                            int nameTag = 1; // server name tag
                            // The last byte counted in length is dropped, e.g. a length of 6 keeps
                            // the first 5 bytes; a length of 0 or less yields an empty name.
                            int length = QtsUdpProtocols.getTagData(btPktData, btPktData.length, nameTag, byteServerName, byteServerName.length);
                            String serverName = new String(byteServerName, 0, (length > 0) ? length-1 : 0);

                            byte[] byteNASModelName = new byte[1024];
                            int modelNameTag = 40; // model name tag
                            length = QtsUdpProtocols.getTagData(btPktData, btPktData.length, modelNameTag, byteNASModelName, byteNASModelName.length);
                            String modelName = new String(byteNASModelName, 0, (length > 0) ? length-1 : 0);

                            byte[] byteInternalModelName = new byte[1024];
                            modelNameTag = 41; // internal model name tag
                            length = QtsUdpProtocols.getTagData(btPktData, btPktData.length, modelNameTag, byteInternalModelName, byteInternalModelName.length);
                            String internalModelName = new String(byteInternalModelName, 0, (length > 0) ? length-1 : 0);

                            // Unsupported models return here before anything else is read, so they
                            // trigger no UI update.
                            if (!isSupportModel(modelName, internalModelName)) {
                                return;
                            }

                            byte[] byteDisplayModelName = new byte[1024];
                            modelNameTag = 73; // display model name tag
                            length = QtsUdpProtocols.getTagData(btPktData, btPktData.length, modelNameTag, byteDisplayModelName, byteDisplayModelName.length);
                            String displayModelName = new String(byteDisplayModelName, 0, (length > 0) ? length-1 : 0);

                            byte[] byteMycloudnas = new byte[1024];
                            boolean setMyCloudNAS = false;

                            modelNameTag = 552; // myQNAPcloud name tag
                            length = QtsUdpProtocols.getTagData(btPktData, btPktData.length, modelNameTag, byteMycloudnas, byteMycloudnas.length);
                            // Any nonzero byte marks the name as present; the string spans the
                            // whole 1024-byte buffer, and the trailing zero bytes are removed
                            // later by trim(), which strips characters up to and including space.
                            for (int bi = 0; bi < byteMycloudnas.length; bi++) {
                                if(byteMycloudnas[bi] != 0) {
                                    setMyCloudNAS = true;
                                }
                            }
                            String MyCloudNasName = new String(byteMycloudnas, 0, byteMycloudnas.length);
                            if(!setMyCloudNAS) {
                                MyCloudNasName = "";
                            }
                            if(!MyCloudNasName.isEmpty()) {
                                if(MyCloudNasName.equals("")) {
                                }
                            }

                            // Case-insensitive prefix test, the same rule GetRemoteNASType uses to
                            // report the QGENIE type.
                            boolean isTgbModel = modelName.toLowerCase().startsWith("tgb")
                                    || modelName.toLowerCase().startsWith("qgenie");

                            // This header MAC is the identity used below to detect devices already
                            // listed.
                            String strHWAddress = QtsUdpProtocols.getCmdHeaderMacAddress(btPktData);
                            // Only a value of exactly 1 counts as configured.
                            int isConfigured = QtsUdpProtocols.getTagDataInt(btPktData, btPktData.length, 32);
                            String firmwareVersion = QtsUdpProtocols.getVersionNumber(btPktData, btPktData.length);

                            for (int bi = 0; bi < byteMycloudnas.length; bi++) {
                                byteMycloudnas[bi] = 0;
                            }

                            int isWebServerEnabled = QtsUdpProtocols.getTagDataInt(btPktData, btPktData.length, 257);
                            int isSecWebServerEnabled = QtsUdpProtocols.getTagDataInt(btPktData, btPktData.length, 258);
                            int isSecSystemPortEnabled = QtsUdpProtocols.getTagDataInt(btPktData, btPktData.length, 259);

                            int system_port = QtsUdpProtocols.getTagDataInt(btPktData, btPktData.length, 53);
                            // A missing or non-positive port becomes -1 and reaches the builder as
                            // the string "-1".
                            if (system_port <= 0) {
                                system_port = -1;
                            }

                            int sys_Port_Secure = QtsUdpProtocols.getTagDataInt(btPktData, btPktData.length, 263);
                            // The secure port is also forced to -1 when its enable flag reads 0,
                            // e.g. port 8081 with flag 0 gives "-1".
                            if (sys_Port_Secure <= 0 || isSecSystemPortEnabled == 0) {
                                sys_Port_Secure = -1;
                            }

                            int webserverPort = QtsUdpProtocols.getTagDataInt(btPktData, btPktData.length, 261);
                            if (webserverPort <= 0 || isWebServerEnabled == 0) {
                                webserverPort = -1;
                            }

                            int webserver_Port_Secure = QtsUdpProtocols.getTagDataInt(btPktData, btPktData.length, 262);
                            if (webserver_Port_Secure <= 0 || isSecWebServerEnabled == 0) {
                                webserver_Port_Secure = -1;
                            }

                            int isExist = 0;


                            // The first packet only creates the list; later packets scan it with
                            // equals on the identified MAC, so a match is case-sensitive.
                            if (mServerList == null) {
                                mServerList = new ArrayList<QtsUdpRemoteNAS>();
                            } else if (mServerList.size() > 0) {
                                synchronized (mServerList) {
                                    for(QtsUdpRemoteNAS showServer:mServerList) {
                                        if( showServer.getIdentifiedMACValue().equals(strHWAddress) ) {
                                            isExist = 1;
                                        }
                                    }
                                }
                            }
                            boolean bSkipMac = false;
                            // Devices with these model prefixes that report an all-zero MAC are
                            // never added, but the UI update below still runs.
                            if (isTgbModel) {
                                String macAddress = strHWAddress;

                                if (macAddress.equals("00-00-00-00-00-00")) {
                                    bSkipMac = true;
                                }
                            }

                            // get the mac address list
                            byte[] macAddressListInBytes = QtsUdpProtocols.getMacAddressListInBytes(btPktData);
                            // The MAC field falls back to "" for null, while the identified MAC
                            // keeps the raw value used for matching.
                            String macAddressValue = strHWAddress != null ? strHWAddress : "";
                            if( isExist != 1 && !bSkipMac ) {
                                QtsUdpRemoteNAS server = new QtsUdpRemoteNAS.Builder()
                                        .setServerName(serverName.trim())
                                        .setIpAddress(ipAddress.toString())
                                        .setConfigured(isConfigured == 1)
                                        .setSystemPort(Integer.toString(system_port))
                                        .setSecureSystemPort(Integer.toString(sys_Port_Secure))
                                        .setWebServerPort(Integer.toString(webserverPort))
                                        .setSecureWebServerPort(Integer.toString(webserver_Port_Secure))
                                        .setMacAddress(macAddressValue)
                                        .setIdentifiedMACValue(strHWAddress)
                                        .setFirmwareVersion(firmwareVersion)
                                        .setIsSecureWebEnable(isSecWebServerEnabled == 1)
                                        .setIsSecureAdminEnable(isSecSystemPortEnabled == 1)
                                        .setModelName(modelName)
                                        .setInternalModelName(internalModelName)
                                        .setDisplayModelName(displayModelName)
                                        .setMycloudnas(MyCloudNasName.trim()) // 552
                                        .build();
                                // The device is added only when no callback is set or the callback
                                // does not ask to skip it.
                                if (null == mQtsUdpSearchControllerInterface
                                    || (null != mQtsUdpSearchControllerInterface && !mQtsUdpSearchControllerInterface.SkipThisDevice(server))) {
                                    synchronized (mServerList) {
                                        mServerList.add(server);
                                    }
                                }
                            }

                            // Sent after every parsed packet, duplicates included, so the UI gets
                            // a fresh snapshot each time; obj is a sorted copy, leaving
                            // mServerList itself on the parse thread.
                            if (mUpdateUIServerListHandler != null) {
                                Message message = Message.obtain();
                                if (message != null) {
                                    message.what = SEARCH_UPDATE_UI_SERVER_LIST;
                                    message.obj = sortingServerList(mServerList);
                                    mUpdateUIServerListHandler.sendMessage(message);
                                }
                            }
                        }
                    }
                }
            };
        }

        // Control points exist only for the UDP methods, one for each UDP type bit set; start and
        // stop check them for null.
        if (this.searchMethod == UDP_SEARCH ||
                this.searchMethod == UDP_ASYNC_SEARCH) {
            if ((mUdpType & UDP_TYPE_BROADCAST) != 0)
                mBroadcastControlPoint = new QtsUdpControllPoint();
            if ((mUdpType & UDP_TYPE_MULTICAST) != 0) {
                mMulticastControlPoint = new QtsMulticastControllPoint();
            }
        }
    }

    /**
     * Wraps each received packet in a message and queues it on the parse handler, so parsing
     * happens on the parse thread rather than the thread that calls fire.
     */
    private QtsUdpPacketReceivedEvent mPacketReceivedEvent = new QtsUdpPacketReceivedEvent() {
        @Override
        public void fire(QtsUdpPacketReceivedEventParam eventParam) {
            if( eventParam != null ) {
                Message message = Message.obtain();
                if (message != null) {
                    message.what = SEARCH_UPDATE_UI_SERVER_LIST;
                    message.obj = eventParam;
                    if (mParsePacketHandler != null) {
                        mParsePacketHandler.sendMessage(message);
                    }
                }
            }
        }
    };

    /**
     * Returns true unless a rule matches: "nmp" models are always rejected, "tr"/"tl" need
     * SUPPORT_JBOD, "qgd" switches need SUPPORT_SWITCH; e.g. "TR-004" gives false with mSupportBit
     * 0 and true with 1. A null model name throws inside the try, is caught, and the model is
     * accepted.
     */
    private boolean isSupportModel (String modelName, String internalModelName) {
        try {
            modelName = modelName.toLowerCase();
            if (modelName.startsWith("nmp")) {
                return false;
            }
            if (modelName.startsWith("tr") ||
                    modelName.startsWith("tl")) {
                if ((mSupportBit & SUPPORT_JBOD) > 0) {
                    return true;
                } else {
                    return false;
                }
            }
            if (modelName.startsWith("qgd") && internalModelName.toLowerCase().endsWith("switch")) {
                if ((mSupportBit & SUPPORT_SWITCH) > 0) {
                    return true;
                } else {
                    return false;
                }
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * start the search.
     * @return  return the result code.
     * @throws SocketException
     */
    private boolean start() throws SocketException {
        // Returns true for every method except UNKNOW_SEARCH; a SocketException from starting a
        // control point propagates to startSearchNAS, which then returns false. The synchronous
        // branch starts control points without mPacketReceivedEvent, so its packets never reach
        // the parse handler.
        boolean searchResult = false;
        if (searchMethod == UNKNOW_SEARCH) {
            return searchResult;
        } else if (searchMethod == UDP_SEARCH) {
            if (mBroadcastControlPoint != null) {
                if ((mUdpType & UDP_TYPE_BROADCAST) != 0) {
                    mBroadcastControlPoint.start();
                }
            }
            if (mMulticastControlPoint != null) {
                if ((mUdpType & UDP_TYPE_MULTICAST) != 0) {
                    mMulticastControlPoint.start();
                }
            }
        } else if (searchMethod == UDP_ASYNC_SEARCH) {
            if (mBroadcastControlPoint != null) {
                if ((mUdpType & UDP_TYPE_BROADCAST) != 0) {
                    mBroadcastControlPoint.asyncStartEx(mPacketReceivedEvent);
                }
            }
            if (mMulticastControlPoint != null) {
                if ((mUdpType & UDP_TYPE_MULTICAST) != 0) {
                    mMulticastControlPoint.asyncStartEx(mPacketReceivedEvent);
                }
            }
        }
        searchResult = true;

        return searchResult;
    }

    /**
     * Only rejects UNKNOW_SEARCH; it triggers no network activity.
     */
    private boolean search() {
        boolean searchResult = false;

        if (searchMethod == UNKNOW_SEARCH) {
            return searchResult;
        }
        searchResult = true;

        return searchResult;
    }

    /**
     * stop the search.
     * @return return the result code.
     */
    private boolean stop() {
        // In async mode the multicast point uses asyncStop and queued packets are dropped from the
        // parse handler; the synchronous branch leaves the queue as it is.
        boolean searchResult = false;
        if (searchMethod == UNKNOW_SEARCH) {
            return searchResult;
        } else if (searchMethod == UDP_SEARCH) {
            if (mBroadcastControlPoint != null) {
                mBroadcastControlPoint.stop();
            }
            if (mMulticastControlPoint != null) {
                mMulticastControlPoint.stop();
            }
        } else if (searchMethod == UDP_ASYNC_SEARCH) {
            if (mBroadcastControlPoint != null) {
                mBroadcastControlPoint.stop();
            }
            if (mMulticastControlPoint != null) {
                mMulticastControlPoint.asyncStop();
            }
            if (mParsePacketHandler != null) {
                mParsePacketHandler.removeMessages(SEARCH_UPDATE_UI_SERVER_LIST);
            }
        }
        searchResult = true;
        return searchResult;
    }

    /**
     * destroy the search.
     */
    private void destroy() {
        // stop runs again here even when stopSearchNAS has just called it; the thread field is
        // cleared before quitting so a second destroy skips the quit, though mParsePacketHandler
        // stays set and later messages to it are not delivered.
        stop();
        if (mParsePacketHandler != null &&
                mParsePacketHandlerThread != null) {
            mParsePacketHandler.removeCallbacks(mParsePacketHandlerThread);
            HandlerThread ht = mParsePacketHandlerThread;
            mParsePacketHandlerThread = null;
            ht.getLooper().quit();
        }
    }

    /**
     * remove all contents.
     */
    private void reset() {
        // Emptying the list makes the duplicate check forget every MAC, so the next packet from
        // each device adds it again.
        if (mServerList != null) {
            mServerList.clear();
        }
    }

    /**
     * True only when start succeeds and search then confirms a known method.
     */
    @Override
    public boolean startSearchNAS() {
        boolean isStarting = false;
        try {
            isStarting = start();
            if (isStarting) {
                isStarting = search();
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return isStarting;
    }

    /**
     * Always returns true, even for UNKNOW_SEARCH, where nothing was started.
     */
    @Override
    public boolean stopSearchNAS() {
        stop();
        destroy();
        return true;
    }

    /**
     * get the sorting type.
     */
    private int getSortingType() {
        return mSortingType;
    }

    /**
     * set the sorting type.
     */
    private void setSortingType(int sortingType) {
        // Values outside 0..2 are ignored and the current type is kept.
        if (sortingType >= SORTING_TYPE_NONE && sortingType <= SORTING_TYPE_COUNT) {
            mSortingType = sortingType;
        }
    }

    /**
     * Returns a copy so the receiver's list is unaffected when the parse thread later adds
     * devices; returns null when no list exists yet.
     */
    private ArrayList<QtsUdpRemoteNAS> sortingServerList(ArrayList<QtsUdpRemoteNAS> listItemList) {
        if (listItemList == null) {
            return null;
        }
        ArrayList<QtsUdpRemoteNAS> result = null;
        result = (ArrayList<QtsUdpRemoteNAS>) listItemList.clone();
        if (mSortingType == SORTING_TYPE_NONE) {
            return result;
        }
        if (result != null) {
            if (result.size() > 1) {
                // Null or empty names sort first, the rest case-insensitively, e.g. "beta", "",
                // "Alpha" becomes "", "Alpha", "beta".
                Collections.sort(result, new Comparator<QtsUdpRemoteNAS>() {
                    @Override
                    public int compare(QtsUdpRemoteNAS localServer, QtsUdpRemoteNAS anotherServer) {
                        String leftServerName = localServer.getServerName();
                        String rightServerName = anotherServer.getServerName();
                        boolean rightEmpty = rightServerName == null || rightServerName.length() <= 0;
                        if (leftServerName == null || leftServerName.length() <= 0) {
                            return rightEmpty ? 0 : -1;
                        }
                        if (rightEmpty) {
                            return 1;
                        }
                        return leftServerName.compareToIgnoreCase(rightServerName);
                    }
                });
            }
        }
        return result;
    }

    /**
     * Classifies only by model name prefix: a null server or model is UNKNOWN, "tgb"/"qgenie" is
     * QGENIE, and everything else is NAS.
     */
    @Override
    public QtsUdpRemoteNASType GetRemoteNASType(QtsUdpRemoteNAS server) {
        // parsing model name
        if (server == null) {
            return QtsUdpRemoteNASType.QTS_UDP_NAS_TYPE_UNKNOWN;
        }

        String modelName = ((QtsUdpRemoteNAS)server).getModelName();
        if (modelName == null) {
            return QtsUdpRemoteNASType.QTS_UDP_NAS_TYPE_UNKNOWN;
        }
        modelName = modelName.toLowerCase();
        boolean isTgbModel = modelName.startsWith("tgb") || modelName.startsWith("qgenie");
        if( isTgbModel ) {
            return QtsUdpRemoteNASType.QTS_UDP_NAS_TYPE_QGENIE;
        }

        return QtsUdpRemoteNASType.QTS_UDP_NAS_TYPE_NAS;
    }
}
