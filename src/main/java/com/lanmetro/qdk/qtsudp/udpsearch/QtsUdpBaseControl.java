/*
 * Runs a LAN device search over a UDP socket that a subclass supplies, together with the target
 * address, the port and the device list. This class sends one request packet to that address and
 * port and reads replies on the same socket. start opens the socket and sends the request on the
 * caller's thread, then collects parsed replies into the shared device list on a background
 * thread. asyncStart and asyncStartEx instead pass each raw reply to a callback from a receive
 * thread. asyncStop sets a cancel flag and closes the socket, which makes a blocked receive throw
 * and so ends the loop.
 */
package com.lanmetro.qdk.qtsudp.udpsearch;

import com.lanmetro.debugtools.DebugLog;
import com.lanmetro.qdk.qtsudp.protocol.QtsUdpFinderCmdHeader;
import com.lanmetro.qdk.qtsudp.protocol.QtsUdpProtocols;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;

public abstract class QtsUdpBaseControl {

    public static final int DEFAULT_WEB_PORT = 80;
    public static final int DEFAULT_WEB_SECURE_PORT = 8081;
    public static final int DEFAULT_SYSTEM_PORT = 8080;
    public static final int DEFAULT_SYSTEM_SECURE_PORT = 443;

    /**
     * Volatile because asyncStop writes it on the caller's thread while the receive loop polls it
     * on its own thread; it is checked only between receives, so a blocked receive is ended by
     * closing the socket instead.
     */
    private volatile boolean mCancel = false;

    /**
     * The current callback receive thread; a thread started by an older asyncStart compares itself
     * against this to find out it has been replaced.
     */
    private Thread mRecvThread;

    public QtsUdpBaseControl() {
        mRecvThread = null;
    }

    abstract protected int getDefaultUdpPort();

    abstract protected DatagramSocket getSocket();

    abstract protected void openSocket() throws SocketException;

    abstract protected void closeSocket();

    abstract protected InetAddress getAddress();

    abstract public ArrayList<QtsUdpServerDeviceItem> getDeviceList();

    /**
     * Exceptions from openSocket propagate and skip the rest; searchDevice returns at once, so
     * start does not wait for any replies.
     */
    public void start() throws SocketException {
        openSocket();
        sendPacket();
        searchDevice();
    }

    /**
     * Closing the socket is what ends the searchDevice thread, because its pending receive then
     * throws and is caught.
     */
    public void stop() {
        closeSocket();
    }

    public void asyncStart(final QtsUdpPacketReceivedEvent callBack) {

        // The earlier receive thread is interrupted and dropped; its loop never checks the
        // interrupt flag itself, so it stops through the cancel flag or a socket error.
        if (mRecvThread != null) {
            if (mRecvThread.isAlive()) {
                mRecvThread.interrupt();
            }
            mRecvThread = null;
        }

        mRecvThread = new Thread(new Runnable() { // Start in new thread, callback call back to get the data

            @Override
            public void run() {
                // Holding the lock that asyncStop also takes, the thread confirms it is still the
                // current one before opening and sending. If asyncStart ran again or asyncStop
                // cleared mRecvThread first, it returns without touching the socket, and asyncStop
                // cannot run between this check and the reset of mCancel.
                synchronized (QtsUdpBaseControl.this) {
                if (Thread.currentThread() != mRecvThread) {
                    return;
                }
                try {
                    // An open failure is only logged here; the loop then ends at the null check or
                    // at the first failed receive.
                    openSocket();
                } catch (SocketException e) {
                    DebugLog.log(e);
                }
                sendPacket();
                mCancel = false;
                }
                // Taken once, after the open; getSocket is still read again on each pass, so a
                // socket that has been closed and cleared is noticed at once.
                DatagramSocket socket = getSocket();
                while (true) {
                    if (mCancel) {
                        break;
                    }

                    try {
                        if (getSocket() != null) {
                            // A fresh buffer on each pass, because the callback receives the array
                            // itself and a reused one would be overwritten by the next reply;
                            // replies longer than 1024 bytes are cut to 1024, and bytes past the
                            // reply's length stay zero.
                            byte buffer[] = new byte[1024];
                            DatagramPacket recePacket = new DatagramPacket(buffer, buffer.length);
                            getSocket().receive(recePacket);

                            // Only replies with 'S','e' at bytes 6 and 7 go on; the request built
                            // by sendPacket has 'C','l' there, so that request is skipped if it
                            // comes back on this port.
                            if (buffer[6] == 'S' && buffer[7] == 'e') {
                                if (callBack != null) {
                                    QtsUdpPacketReceivedEventParam param = new QtsUdpPacketReceivedEventParam();
                                    String targetIp = recePacket.getAddress().toString();
                                    String ip = targetIp.substring(targetIp.indexOf("/") + 1, targetIp.length());
                                    param.setLocalAddress(ip);
                                    param.setByteArrayData(buffer);
                                    // The callback runs on this receive thread, so a slow callback
                                    // delays the next receive.
                                    callBack.fire(param);
                                }
                            }
                        } else {
                            DebugLog.log("Socket isn't open or Socket is closed");
                            break;
                        }
                    } catch (SocketTimeoutException e) {
                        DebugLog.log("Status: Socket time out");
                        // A receive failure closes the shared socket only while it is still the
                        // one this loop read from, so a newer search keeps its own.
                        if (getSocket() == socket) {
                            closeSocket();
                        }
                        break;
                    } catch (Exception e) {
                        DebugLog.log(e);
                        if (getSocket() == socket) {
                            closeSocket();
                        }
                        break;
                    }
                }
            }
        });

        mRecvThread.start();
    }

    /**
     * Opens and sends on the caller's thread, so a SocketException reaches the caller, unlike
     * asyncStart, which only logs it; mCancel is reset before the thread exists, so the new loop
     * starts uncancelled even if asyncStop ran earlier.
     */
    public void asyncStartEx(final QtsUdpPacketReceivedEvent callBack) throws SocketException {
        openSocket();
        sendPacket();

        mCancel = false;

        if (mRecvThread != null) {
            if (mRecvThread.isAlive()) {
                mRecvThread.interrupt();
            }

            mRecvThread = null;
        }

        mRecvThread = new Thread(new Runnable() {

            @Override
            public void run() {
                // Unlike asyncStart's thread, this one does not check whether it is still current,
                // so a replaced thread keeps reading until the cancel flag, a receive error or a
                // cleared socket stops it.
                DatagramSocket socket = getSocket();
                while (true) {
                    if (mCancel) {
                        break;
                    }

                    try {
                        if (getSocket() != null) {
                            byte buffer[] = new byte[1024];
                            DatagramPacket recePacket = new DatagramPacket(buffer, buffer.length);
                            getSocket().receive(recePacket);
                            if (buffer[6] == 'S' && buffer[7] == 'e') {
                                if (null != callBack) {
                                    QtsUdpPacketReceivedEventParam param = new QtsUdpPacketReceivedEventParam();
                                    String targetIp = recePacket.getAddress().toString();
                                    String ip = targetIp.substring(targetIp.indexOf("/") + 1, targetIp.length());
                                    param.setLocalAddress(ip);
                                    param.setByteArrayData(buffer);
                                    callBack.fire(param);
                                }
                            }
                        } else {
                            DebugLog.log("Socket isn't open or Socket is closed");
                            break;
                        }
                    } catch (SocketTimeoutException e) {
                        DebugLog.log("Status: Socket time out");
                        if (getSocket() == socket) {
                            closeSocket();
                        }
                        break;
                    } catch (Exception e) {
                        DebugLog.log(e);
                        if (getSocket() == socket) {
                            closeSocket();
                        }
                        break;
                    }
                }
            }
        });

        mRecvThread.start();
    }

    /**
     * Synchronized on the same lock that asyncStart's thread holds while it opens the socket, so a
     * stop happens either before that open, which makes the thread return early, or after it,
     * which closes the socket that the thread opened.
     */
    public synchronized void asyncStop() {
        mCancel = true;
        closeSocket();
        if (mRecvThread != null) {
            if (mRecvThread.isAlive()) {
                mRecvThread.interrupt();
            }
            mRecvThread = null;
        }
    }

    /**
     * Builds a request header with 'C','l' at preamble bytes 6 and 7 and command 1, then sends
     * getLength bytes of its serialized form to the subclass's address, on the same port the
     * socket is bound to. Any failure, including a null socket or address after a failed open, is
     * only logged, so callers never learn that the request was not sent.
     */
    private void sendPacket() {
        try {
            QtsUdpFinderCmdHeader cmdHeader = new QtsUdpFinderCmdHeader();

            cmdHeader.preamble[6] = 'C';
            cmdHeader.preamble[7] = 'l';
            cmdHeader.cmd = 1;

            byte[] data = cmdHeader.ObjectToByte();
            DatagramPacket packet = new DatagramPacket(data, cmdHeader.getLength(), getAddress(), getDefaultUdpPort());
            getSocket().send(packet);
        } catch (Exception e) {
            DebugLog.log(e);
        }
    }

    /**
     * Clears the shared list under its lock before listening, so results from an earlier search
     * are dropped; the loop has no cancel check and ends only when the socket is null or a receive
     * fails.
     */
    public void searchDevice() {
        new Thread() {
            @Override
            public void run() {
                if (getDeviceList() != null) {
                    synchronized (getDeviceList()) {
                        getDeviceList().clear();
                    }
                }

                try {
                    while (true) {
                        if (getSocket() != null) {
                            byte[] data = new byte[1024];
                            DatagramPacket packet = new DatagramPacket(data, data.length);
                            getSocket().receive(packet);
                            if (data[6] == 'S' && data[7] == 'e') {
                                DebugLog.log("=======================================");
                                String targetIp = packet.getAddress().toString();
                                String ip = targetIp.substring(targetIp.indexOf("/") + 1, targetIp.length());
                                DebugLog.log("address: " + ip);
                                byte[] serverName = new byte[1024];
                                QtsUdpProtocols.getTagData(data, 1024, 1, serverName, serverName.length);
                                String str = new String(serverName, 0, 1024);
                                DebugLog.log("Server name: " + str.trim());

                                String headerMacAddress = QtsUdpProtocols.getCmdHeaderMacAddress(data);

                                int isConfigured = QtsUdpProtocols.getTagDataInt(data, 1024, 32);
                                DebugLog.log("Server is configured: " + isConfigured);

                                String versionNumber = QtsUdpProtocols.getVersionNumber(data, 1024);
                                DebugLog.log("Server FW version: " + versionNumber);

                                for (int i = 0; i < serverName.length; i++) {
                                    serverName[i] = 0;
                                }
                                int isWebEnable = QtsUdpProtocols.getTagDataInt(data, 1024, 257);
                                DebugLog.log("Server is Web Enable: " + isWebEnable);
                                int isSecureWebEnable = QtsUdpProtocols.getTagDataInt(data, 1024, 258);
                                DebugLog.log("Server is Secure Web Enable: " + isSecureWebEnable);

                                int isSecureAdminEnable = QtsUdpProtocols.getTagDataInt(data, 1024, 259);
                                DebugLog.log("Server is Secure Admin Enable: " + isSecureAdminEnable);
                                // A port that is missing or not positive becomes -1; the secure
                                // admin, web and secure web ports also become -1 when their enable
                                // flag is 0. For example, a web port tag of 8080 with isWebEnable
                                // 0 is stored as -1.
                                final int SERVER_DEFAULT_SYSTEM_PORT = -1;
                                final int SERVER_DEFAULT_SYSTEM_SECURE_PORT = -1;
                                final int SERVER_DEFAULT_WEB_PORT = -1;
                                final int SERVER_DEFAULT_WEB_SECURE_PORT = -1;

                                int adminPortNumber = QtsUdpProtocols.getTagDataInt(data, 1024, 53);
                                adminPortNumber = (adminPortNumber > 0) ? adminPortNumber : SERVER_DEFAULT_SYSTEM_PORT;
                                DebugLog.log("Server system port: " + adminPortNumber);
                                int adminSecurePortNumber = QtsUdpProtocols.getTagDataInt(data, 1024, 263);
                                adminSecurePortNumber = (adminSecurePortNumber > 0 && isSecureAdminEnable != 0) ? adminSecurePortNumber : SERVER_DEFAULT_SYSTEM_SECURE_PORT;
                                DebugLog.log("Server system secure port: " + adminSecurePortNumber);

                                int webPort = QtsUdpProtocols.getTagDataInt(data, 1024, 261);
                                webPort = (webPort > 0 && isWebEnable != 0) ? webPort : SERVER_DEFAULT_WEB_PORT;
                                DebugLog.log("Server web port: " + webPort);
                                int webSecurePort = QtsUdpProtocols.getTagDataInt(data, 1024, 262);
                                webSecurePort = (webSecurePort > 0 && isSecureWebEnable != 0) ? webSecurePort : SERVER_DEFAULT_WEB_SECURE_PORT;
                                DebugLog.log("Server web secure port: " + webSecurePort);

                                byte[] myqnapCloudBuf = new byte[1024];
                                QtsUdpProtocols.getTagData(data, 1024, 552, myqnapCloudBuf, myqnapCloudBuf.length);
                                // Any non-zero byte means the tag held data; an all-zero buffer
                                // gives an empty string instead of 1024 zero characters.
                                boolean bExist = false;
                                for (int i = 0; i < myqnapCloudBuf.length; i++) {
                                    if (myqnapCloudBuf[i] != 0) {
                                        bExist = true;
                                    }
                                }
                                String myqnapCloud = new String(myqnapCloudBuf, 0, 1024);
                                if (!bExist) {
                                    myqnapCloud = "";
                                }
                                DebugLog.log("myqnapcloud = " + myqnapCloud.trim());
                                // A reply counts as new only if no listed device has a preamble
                                // equal to this reply's header MAC string, so repeated replies
                                // from the same device add nothing.
                                boolean bResponded = false;
                                if (getDeviceList() != null && getDeviceList().size() > 0) {
                                    synchronized (getDeviceList()) {
                                        for (QtsUdpServerDeviceItem device : getDeviceList()) {
                                            if (device.getPreamble().equals(headerMacAddress)) {
                                                bResponded = true;
                                            }
                                        }
                                    }
                                }

                                ArrayList macAddressList = QtsUdpProtocols.getMacAddressListInBytes(data);

                                if (!bResponded) {//Got new server

                                    QtsUdpServerDeviceItem device = new QtsUdpServerDeviceItem.Builder()
                                            .setServerName(str.trim())
                                            .setLocalAddress(ip.toString())
                                            .setIsConfigured(isConfigured)
                                            .setAdminPortNumber(adminPortNumber)
                                            .setAdminSecurePortNumber(adminSecurePortNumber)
                                            .setWebPort(webPort)
                                            .setWebSecurePort(webSecurePort)
                                            .setMacList(macAddressList)
                                            .setPreamble(headerMacAddress)
                                            .setFirmwareVersion(versionNumber)
                                            .setIsSecureWebEnable(isSecureWebEnable)
                                            .setIsSecureAdminEnable(isSecureAdminEnable)
                                            .setMyqnapCloud(myqnapCloud.trim())
                                            .build();

                                    // This runs on the search thread, and getDeviceList hands
                                    // callers this same list object, so each use holds its lock.
                                    synchronized (getDeviceList()) {
                                        getDeviceList().add(device);
                                    }
                                }
                            }
                        } else {
                            DebugLog.log("Socket isn't open or Socket is closed");
                            break;
                        }
                    }
                } catch (SocketTimeoutException e) {
                    // Timeouts and other receive errors close the socket and end the thread; the
                    // list keeps the devices found so far.
                    DebugLog.log("Status: Socket time out");
                    closeSocket();
                } catch (Exception e) {
                    DebugLog.log(e);
                    closeSocket();
                }
            }
        }.start();
    }

    /**
     * Only empties the shared list and sends no request, so the list refills only from replies
     * that reach a search that is still running.
     */
    public void reSearch() {
        synchronized (getDeviceList()) {
            getDeviceList().clear();
        }
    }
}
