/*
 * Discovers storage devices on the local network over UDP broadcast, multicast or both. Each reply
 * packet is parsed on a private background thread, and a sorted snapshot of the devices found so
 * far goes to a handler the caller supplies. The constructor builds the parsing HandlerThread and
 * the control points selected by the udpType bit mask. startSearchNAS starts the control points,
 * and in the async mode passes mPacketReceivedEvent so each received packet is forwarded as a
 * message to the parse handler. stopSearchNAS stops them and quits the parse looper; the thread is
 * created only in the constructor, so searching again needs a new controller.
 */
package com.zalrorel.discovery.udpsearch;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.zalrorel.discovery.others.QBW_ServerDisplayHelper;
import com.zalrorel.discovery.others.QtsUdpInterface;
import com.zalrorel.discovery.others.QtsUdpRemoteNAS;
import com.zalrorel.discovery.others.QtsUdpRemoteNASType;
import com.zalrorel.discovery.protocols.QtsUdpProtocols;
import com.zendavel.qvpn.debugtools.QnapLog;

import java.net.SocketException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Implements the start/stop/type contract of QtsUdpInterface; all discovery state lives in this
 * instance and is shared between the caller's thread, the control points' callback thread and the
 * parse thread.
 */
public class QtsUdpSearchController implements QtsUdpInterface {

    public static final String TAG = "SearchController - ";

    /**
     * Only UDP_SEARCH and UDP_ASYNC_SEARCH create control points; UPNP_SEARCH passes start() and
     * returns true but starts nothing, and UNKNOW_SEARCH makes start, search and stop return
     * false.
     */
    public static final int UNKNOW_SEARCH = 0;
    public static final int UPNP_SEARCH = 1;
    public static final int UDP_SEARCH = 2;
    public static final int UDP_ASYNC_SEARCH = 3;

    /**
     * Any value other than SORTING_TYPE_NONE sorts by server name; SORTING_TYPE_COUNT only serves
     * as the upper bound accepted by setSortingType.
     */
    public static final int SORTING_TYPE_NONE = 0;
    public static final int SORTING_TYPE_NAME = 1;
    public static final int SORTING_TYPE_COUNT = 2;

    /**
     * udpType is a bit mask, so passing 3 (1 | 2) creates and starts both a broadcast and a
     * multicast control point.
     */
    public static final int UDP_TYPE_BROADCAST = 1;
    public static final int UDP_TYPE_MULTICAST = 2;
    /**
     * Bits of mSupportBit that let isSupportModel accept model families that are otherwise
     * rejected.
     */
    public static final int SUPPORT_JBOD = 0x1;
    public static final int SUPPORT_SWITCH = 0x2;
    public static final String QTS_SUBTYPE_ROUTER = "200000";

    private int searchMethod = UNKNOW_SEARCH;
    private int mSupportBit = 0x0;
    private QtsUdpControllPoint      mBroadcastControlPoint = null;
    private QtsMulticastControllPoint       mMulticastControlPoint = null;

    private Handler mUpdateUIServerListHandler = null;
    private HandlerThread mParsePacketHandlerThread = null;
    private Handler mParsePacketHandler = null;
    /**
     * Created lazily on the parse thread when the first supported packet arrives, then kept for
     * the controller's life; it grows with each new MAC and is locked on itself while scanned or
     * appended.
     */
    private ArrayList<QtsUdpRemoteNAS> mServerList = null;

    /**
     * Used as the what value both for raw packets posted to the parse handler and for sorted lists
     * posted to the UI handler.
     */
    public static final int SEARCH_UPDATE_UI_SERVER_LIST = 0;

    private int mSortingType = SORTING_TYPE_NAME;
    private int mUdpType = UDP_TYPE_BROADCAST;
    private QtsUdpSearchControllerInterface mQtsUdpSearchControllerInterface = null;

    /**
     * Lets the caller veto a device after it has been fully built; returning true keeps it out of
     * mServerList.
     */
    public interface QtsUdpSearchControllerInterface
    {
        boolean SkipThisDevice(QtsUdpRemoteNAS nas);
    }

    /**
     * Returns false if start() throws SocketException or the method is unknown; otherwise it
     * returns search(), which is true for every known method.
     */
    @Override
    public boolean startSearchNAS()
    {
        boolean start_result = false;

        try
        {
            start_result = start();
        }
        catch (SocketException e)
        {
           QnapLog.e(e);
        }

        return (start_result==true)?search():start_result;
    }

    /**
     * destroy() calls stop() again, so the control points receive a second stop before the parse
     * looper is quit; the result is always true.
     */
    @Override
    public boolean stopSearchNAS()
    {
        stop();
        destroy();

        return true;
    }

    /**
     * Read on the parse thread for each new device, so a value set later only affects packets
     * parsed after it.
     */
    public void setQtsUdpSearchControllerInterface(QtsUdpSearchControllerInterface qtsInterface)
    {
        mQtsUdpSearchControllerInterface = qtsInterface;
    }

    public QtsUdpSearchController(Context context, int method, Handler updateUIServerListHandler)
    {
        this(context, method, UDP_TYPE_BROADCAST, updateUIServerListHandler);
    }

    public QtsUdpSearchController(Context context, int method, int udpType, Handler updateUIServerListHandler)
    {
        this(context, method, udpType, 0x0, updateUIServerListHandler);
    }

    /**
     * The udpType bits decide which control points exist, and mSupportBit feeds isSupportModel;
     * the parse thread starts here, before any search begins.
     */
    public QtsUdpSearchController(Context context, int method, int udpType, int mSupportBit, Handler updateUIServerListHandler)
    {
        searchMethod = method;
        mUpdateUIServerListHandler = updateUIServerListHandler;
        mUdpType = udpType;
        this.mSupportBit = mSupportBit;

        // Both fields are still null at this point, so each controller starts exactly one parse
        // thread.
        if(mParsePacketHandlerThread==null && mParsePacketHandler==null)
        {
            mParsePacketHandlerThread = new HandlerThread("SearchLocalServerParsePacketHandlerThread");
            mParsePacketHandlerThread.start();
            mParsePacketHandler = new Handler(mParsePacketHandlerThread.getLooper())
            {
                @Override
                public void handleMessage(Message msg)
                {
                    // process incoming messages here

                    QnapLog.d("DISCOVERY_IDENTIFIER Handle Message " );

                    // The parse handler only ever receives the event parameter posted by
                    // mPacketReceivedEvent; a null parameter or null payload is ignored and no UI
                    // message is sent.
                    QtsUdpPacketReceivedEventParam param = (QtsUdpPacketReceivedEventParam) msg.obj;


                    if (param != null) {

                        byte[] data = param.getByteArrayData();
                        if (data != null) {

                            //0x1 command
                            int commandId = QtsUdpProtocols.getCmdHeaderCommandId(data);

                            if (commandId == 0x1) {

                                String address = param.getLocalAddress();


                                address = address.substring(address.indexOf("/") + 1, address.length());

                                QnapLog.i(TAG + "address: " + address);

                                byte[] value = new byte[23412];
                                int valueLen = 0;
                                valueLen = QtsUdpProtocols.getTagData(data, data.length, 1, value, value.length);
                                // The length passed drops the final byte returned by getTagData,
                                // so valueLen 6 yields 5 characters; a result of 0 or less yields
                                // an empty name.
                                String strServerName = new String(value, 0, valueLen > 0 ? valueLen - 1 : 0);
                                QnapLog.i(TAG + "Server name: " + strServerName.trim());


                                value = new byte[1024];
                                valueLen = QtsUdpProtocols.getTagData(data, data.length, 40, value, value.length);
                                String strModelName = new String(value, 0, valueLen > 0 ? valueLen - 1 : 0);
                                QnapLog.i(TAG + "Model name: " + strModelName.trim());

                                value = new byte[1024];
                                valueLen = QtsUdpProtocols.getTagData(data, data.length, 41, value, value.length);
                                String strInternalModelName = new String(value, 0, valueLen > 0 ? valueLen - 1 : 0);
                                QnapLog.i(TAG + "Internal model name: " + strInternalModelName.trim());

                                // Unsupported models end processing here, with no list change and
                                // no UI message.
                                if (isSupportModel(strModelName, strInternalModelName) == true) {

                                    String strDisplayModelName = null;
                                    value = new byte[1024];
                                    valueLen = QtsUdpProtocols.getTagData(data, data.length, 73, value, value.length);
                                    strDisplayModelName = new String(value, 0, valueLen > 0 ? valueLen - 1 : 0);
                                    QnapLog.i(TAG + "Display model name: " + strDisplayModelName.trim());

                                    String strMycloudnas = null;
                                    value = new byte[1024];
                                    // The length returned here is not used; presence is decided by
                                    // scanning the whole 1024-byte buffer for any non-zero byte.
                                    valueLen = QtsUdpProtocols.getTagData(data, data.length, 552, value, value.length);

                                    boolean isMycloudnas = false;
                                    for (int i = 0; i < value.length; i++) {
                                        if (value[i] != 0) {
                                            isMycloudnas = true;
                                        }
                                    }
                                    // The string spans all 1024 bytes, including trailing zero
                                    // bytes; trim() later strips them because it removes
                                    // characters at or below U+0020.
                                    strMycloudnas = new String(value, 0, value.length);
                                    if (!isMycloudnas) {
                                        strMycloudnas = "";
                                    }
                                    if (strMycloudnas.isEmpty() == false && !strMycloudnas.equals(""))
                                        QnapLog.i(TAG + "myQNAPcloud name: " + strMycloudnas.trim());

                                    // Used only to decide whether an all-zero MAC disqualifies the
                                    // device.
                                    boolean strIsTGbOrqgenie = (strModelName.toLowerCase().startsWith("tgb") == true
                                            ||strModelName.toLowerCase().startsWith("qgenie") == true) ? true : false;

                                    String macAddress = QtsUdpProtocols.getCmdHeaderMacAddress(data);

                                    int isConfigured = QtsUdpProtocols.getTagDataInt(data, data.length, 32);
                                    QnapLog.i(TAG + "Server is configured: " + isConfigured);

                                    String strFWversion = QtsUdpProtocols.getVersionNumber(data, data.length);
                                    QnapLog.i(TAG + "Server FW version: " + strFWversion);

                                    for (int i = 0; i < 1024; i++) {
                                        value[i] = 0;
                                    }

                                    int isWebEnabled = QtsUdpProtocols.getTagDataInt(data, data.length, 257);
                                    QnapLog.i(TAG + "Server is Web Enable: " + isWebEnabled);

                                    int isSecureWebEnable = QtsUdpProtocols.getTagDataInt(data, data.length, 258);
                                    QnapLog.i(TAG + "Server is Secure Web Enable: " + isSecureWebEnable);

                                    int isSecureAdminEnabled = QtsUdpProtocols.getTagDataInt(data, data.length, 259);
                                    QnapLog.i(TAG + "Server is Secure Admin Enable: " + isSecureAdminEnabled);

                                    int serverSystemPort = QtsUdpProtocols.getTagDataInt(data, data.length, 53);
                                    // Non-positive ports are normalised to -1 and later stored as
                                    // the string "-1".
                                    serverSystemPort = (serverSystemPort <= 0) ? -1 : serverSystemPort;
                                    QnapLog.i(TAG + "Server System port: " + serverSystemPort);

                                    int serverSystemSecurePort = QtsUdpProtocols.getTagDataInt(data, data.length, 263);
                                    // A secure port counts only when its enable flag is non-zero,
                                    // so port 443 with isSecureAdminEnabled 0 becomes -1; the web
                                    // ports below follow the same rule with their own flags.
                                    serverSystemSecurePort = (serverSystemSecurePort > 0 && isSecureAdminEnabled != 0) ? serverSystemSecurePort : -1;
                                    QnapLog.i(TAG + "Server System secure port: " + serverSystemSecurePort);

                                    int serverWebSystemPort = QtsUdpProtocols.getTagDataInt(data, data.length, 261);
                                    serverWebSystemPort = (serverWebSystemPort > 0 && isWebEnabled != 0) ? serverWebSystemPort : -1;
                                    QnapLog.i(TAG + "Server web port: " + serverWebSystemPort);

                                    int serverWebSystemSecurePort = QtsUdpProtocols.getTagDataInt(data, data.length, 262);
                                    serverWebSystemSecurePort = (serverWebSystemSecurePort > 0 && isSecureWebEnable != 0) ? serverWebSystemSecurePort : -1;
                                    QnapLog.i(TAG + "Server web secure port: " + serverWebSystemSecurePort);

                                    // Stored later in hexadecimal, so a deviceType of 32 becomes
                                    // "20".
                                    int deviceType = QtsUdpProtocols.getTagDataInt(data, data.length, 634);
                                    QnapLog.i(TAG+ "DisplayModelName: " + strDisplayModelName + " deviceType: " + deviceType);
                                    boolean isExistInServerList = false;

                                    // A device whose identified MAC is already listed is not added
                                    // again, though a UI update is still sent for its packet.
                                    if (mServerList == null) {
                                        mServerList = new ArrayList<QtsUdpRemoteNAS>();
                                    } else if (mServerList.size() > 0) {
                                        synchronized (mServerList) {
                                            for (QtsUdpRemoteNAS nas : mServerList) {
                                                String identifiedMAC = macAddress;
                                                if (nas.getIdentifiedMACValue().equals(identifiedMAC)) {
                                                    isExistInServerList = true;
                                                }
                                            }
                                        }
                                    }

                                    // An all-zero MAC rejects the device only for tgb/qgenie
                                    // models; other models with that MAC are still added.
                                    boolean isInvalidMacAddress = (strIsTGbOrqgenie && macAddress.equals("00-00-00-00-00-00")) ? true : false;
                                    QtsUdpProtocols.getMacAddressListInBytes(data);
                                    String strMacAddress = macAddress != null ? macAddress : "";

                                    if (isExistInServerList != true && isInvalidMacAddress != true) {
                                        // Configured and the secure flags are true only when the
                                        // tag equals exactly 1; the ports are passed as decimal
                                        // strings.
                                        QtsUdpRemoteNAS nas = new QtsUdpRemoteNAS.Builder()
                                                .setServerName(strServerName.trim())
                                                .setIpAddress(address.toString())
                                                .setConfigured(isConfigured == 1)
                                                .setSystemPort(Integer.toString(serverSystemPort))
                                                .setSecureSystemPort(Integer.toString(serverSystemSecurePort))
                                                .setWebServerPort(Integer.toString(serverWebSystemPort))
                                                .setSecureWebServerPort(Integer.toString(serverWebSystemSecurePort))
                                                .setMacAddress(strMacAddress)
                                                .setIdentifiedMACValue(macAddress)
                                                .setFirmwareVersion(strFWversion)
                                                .setIsSecureWebEnable(isSecureWebEnable == 1)
                                                .setIsSecureAdminEnable(isSecureAdminEnabled == 1)
                                                .setModelName(strModelName)
                                                .setInternalModelName(strInternalModelName)
                                                .setDisplayModelName(strDisplayModelName)
                                                .setNasIconDrawableRes(getDrawableResId(strModelName, strDisplayModelName))
                                                .setMycloudnas(strMycloudnas.trim())
                                                .setDeviceType(Integer.toHexString(deviceType))
                                                .build();

                                        // With no interface set, every new device is accepted.
                                        if ((mQtsUdpSearchControllerInterface == null) ||
                                                (mQtsUdpSearchControllerInterface != null && !mQtsUdpSearchControllerInterface.SkipThisDevice(nas))) {
                                            synchronized (mServerList) {
                                                mServerList.add(nas);
                                                QnapLog.d("DISCOVERY_IDENTIFIER Servers Size :  " +mServerList.size());
                                            }

                                        }

                                    }

                                    // Sent after every supported packet, including duplicates and
                                    // vetoed devices, so the UI always receives the current full
                                    // list.
                                    if (mUpdateUIServerListHandler != null) {
                                        msg = Message.obtain();
                                        if(msg!=null)
                                        {
                                            msg.what = SEARCH_UPDATE_UI_SERVER_LIST;

                                            // The UI receives a separate sorted list object rather
                                            // than mServerList itself, so sorting it or iterating
                                            // over it does not reorder the list the parse thread
                                            // appends to.
                                            msg.obj = sortingServerList(mServerList);
                                            mUpdateUIServerListHandler.sendMessage(msg);
                                        }
                                    }
                                }
                            }
                        }

                    }
                }
            };
        }

       // Control points exist only for the two UDP methods, and each is created only when its bit
       // is set in mUdpType.
       if (searchMethod == UDP_SEARCH || searchMethod == UDP_ASYNC_SEARCH) {
           if ((mUdpType & UDP_TYPE_BROADCAST) != 0) {
               mBroadcastControlPoint = new QtsUdpControllPoint();
           }

        if ((mUdpType & UDP_TYPE_MULTICAST) != 0) {
               mMulticastControlPoint = new QtsMulticastControllPoint();
           }
       }
    }

    /**
     * Icon choice is delegated to the display helper using both the raw and the display model
     * names.
     */
    private static int getDrawableResId(String modelName, String displayName)
    {
        return QBW_ServerDisplayHelper.getDrawableResId(modelName, displayName);
    }

    /**
     * Models starting with "nmp" are rejected. Models starting with "tr" or "tl" need
     * SUPPORT_JBOD, and a "qgd" model whose internal name ends with "switch" needs SUPPORT_SWITCH;
     * everything else is accepted. For example, with mSupportBit 0x1, "TR-004" passes but a
     * "QGD-1602" switch fails. A null name throws inside the try, is caught, and the model is
     * accepted.
     */
    private boolean isSupportModel(String strModelName, String strInternalModelName)
    {
        try
        {
            strModelName = strModelName.toLowerCase();
            if(strModelName.startsWith("nmp"))
                return  false;
            if(strModelName.startsWith("tr") || strModelName.startsWith("tl") )
                return (( mSupportBit & SUPPORT_JBOD ) > 0 )? true: false;
            if( strModelName.startsWith("qgd") && strInternalModelName.toLowerCase().endsWith("switch"))
                return (( mSupportBit & SUPPORT_SWITCH ) > 0 )? true: false;
        }catch( NullPointerException npe)
        {
            npe.printStackTrace();
        }
        return true;
    }

    /**
     * UDP_SEARCH calls start() on each control point with no callback, while UDP_ASYNC_SEARCH
     * passes mPacketReceivedEvent so packets reach the parse handler. The mask is checked again
     * even though construction already honoured it.
     */
    private boolean start() throws SocketException {

        if (searchMethod == UNKNOW_SEARCH) {
            return false;
        }

        if (searchMethod == UDP_SEARCH) {
            if (mBroadcastControlPoint != null && (mUdpType & UDP_TYPE_BROADCAST) != 0) {
                mBroadcastControlPoint.start();
            }


            if (mMulticastControlPoint != null && (mUdpType & UDP_TYPE_MULTICAST) != 0) {
                mMulticastControlPoint.start();
            }
        } else if (searchMethod == UDP_ASYNC_SEARCH) {
            if (mBroadcastControlPoint != null && (mUdpType & UDP_TYPE_BROADCAST) != 0) {
                mBroadcastControlPoint.asyncStartEx(mPacketReceivedEvent);
            }
            if (mMulticastControlPoint != null && (mUdpType & UDP_TYPE_MULTICAST) != 0) {
                mMulticastControlPoint.asyncStartEx(mPacketReceivedEvent);
            }
        }

        return true;
    }

    /**
     * Performs no work beyond the method check; the control points started in start() do the
     * searching.
     */
    private boolean search() {
        if (searchMethod == UNKNOW_SEARCH) {
            return false;
        }

        return true;
    }

    /**
     * Broadcast uses stop() in both modes, while multicast uses asyncStop() in async mode.
     */
    private boolean stop() {
        if (searchMethod == UNKNOW_SEARCH) {
            return false;
        }

        if (searchMethod == UDP_SEARCH) {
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
                // Drops packets still queued for parsing, because they share the
                // SEARCH_UPDATE_UI_SERVER_LIST what value.
                mParsePacketHandler.removeMessages(SEARCH_UPDATE_UI_SERVER_LIST);
            }
        }

        return true;

    }

    /**
     * Quits the parse looper and clears the thread field but keeps mParsePacketHandler; packets
     * forwarded later still call sendMessage, but a looper that has quit does not deliver them.
     */
    private void destroy() {
        stop();

        if (mParsePacketHandler != null) {
            if(mParsePacketHandlerThread!=null) {
                mParsePacketHandler.removeCallbacks(mParsePacketHandlerThread);

                HandlerThread hThread = mParsePacketHandlerThread;
                mParsePacketHandlerThread = null;
                hThread.getLooper().quit();
            }
        }
    }


    /**
     * Empties the accumulated list so previously seen MACs would be reported again.
     */
    private void reset() {
        if (mServerList != null) {
            mServerList.clear();
        }
    }

    private int getSortingType() {
        return mSortingType;
    }

    /**
     * Values outside 0..SORTING_TYPE_COUNT are ignored, so 3 leaves the current type unchanged.
     */
    private void setSortingType(int type) {
        if (type < 0 || type > SORTING_TYPE_COUNT) {
            return;
        }

        mSortingType = type;
    }

    /**
     * Null in gives null out. The list is shallow-cloned so sorting leaves mServerList's order
     * intact while the devices are shared. Devices with null or empty names sort first, and the
     * rest sort case-insensitively, so "beta", "", "Alpha" becomes "", "Alpha", "beta".
     */
    private ArrayList<QtsUdpRemoteNAS> sortingServerList(ArrayList<QtsUdpRemoteNAS> serverlist) {
        if(serverlist==null)
        {
            return null;
        }
        ArrayList<QtsUdpRemoteNAS> sortservlist = null;

        sortservlist = (ArrayList<QtsUdpRemoteNAS>) serverlist.clone();


        if (mSortingType == SORTING_TYPE_NONE) {
            // none
        } else {
            if (sortservlist != null && sortservlist.size() > 1) {
                Collections.sort(sortservlist, new Comparator<QtsUdpRemoteNAS>() {

                    @Override
                    public int compare(QtsUdpRemoteNAS item1, QtsUdpRemoteNAS item2) {
                        String item1ServerName = item1.getServerName();
                        String item2ServerName = item2.getServerName();
                        boolean item2Empty = item2ServerName == null || item2ServerName.length() <= 0;
                        if (item1ServerName == null || item1ServerName.length() <= 0) {
                            return item2Empty ? 0 : -1;
                        }

                        if (item2Empty) {
                            return 1;
                        }

                        return item1ServerName.compareToIgnoreCase(item2ServerName);
                    }
                });
            }
        }

        return sortservlist;
    }

    /**
     * Classifies a device by model-name prefix alone: tgb or qgenie gives QGENIE, any other
     * non-null name gives NAS, and a null device or model gives UNKNOWN.
     */
    @Override
    public QtsUdpRemoteNASType GetRemoteNASType(QtsUdpRemoteNAS remoteNAS)
    {
        if(remoteNAS==null)
            return QtsUdpRemoteNASType.QTS_UDP_NAS_TYPE_UNKNOWN;

        String tempModelName = remoteNAS.getModelName();

        if(tempModelName==null)
            return QtsUdpRemoteNASType.QTS_UDP_NAS_TYPE_UNKNOWN;

        tempModelName = tempModelName.toLowerCase();

        if(tempModelName.startsWith("tgb") ||
                tempModelName.startsWith("qgenie") )
        {
            return QtsUdpRemoteNASType.QTS_UDP_NAS_TYPE_QGENIE;
        }
        else
        {
            return QtsUdpRemoteNASType.QTS_UDP_NAS_TYPE_NAS;
        }

    }

    /**
     * Runs on whichever thread the control point fires from, and only hands the packet over to the
     * parse thread. As a field initializer it exists before the constructor body, so start() can
     * always pass it; a null parameter or a missing parse handler drops the packet.
     */
    private QtsUdpPacketReceivedEvent mPacketReceivedEvent = new QtsUdpPacketReceivedEvent() {

        @Override
        public void fire(QtsUdpPacketReceivedEventParam obj) {

            if (obj != null) {
                Message msg = Message.obtain();
                if (msg != null) {
                    msg.what = SEARCH_UPDATE_UI_SERVER_LIST;
                    msg.obj = obj;
                    if (mParsePacketHandler != null) {
                        QnapLog.i(TAG + "mParsePacketHandler.sendMessage()");
                        mParsePacketHandler.sendMessage(msg);
                    }
                }

            }
        }
    };
}
