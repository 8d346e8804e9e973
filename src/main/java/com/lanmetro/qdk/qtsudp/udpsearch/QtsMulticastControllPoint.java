/*
 * Supplies the multicast transport for the base search class: openSocket drops any earlier socket,
 * binds a MulticastSocket to port 8099 and joins group 224.0.0.251. The base class then sends its
 * request to that group and port and reads replies on the same socket. The socket, group and
 * device list are static, so every instance shares them, and a new open replaces the socket that
 * all instances see.
 */
package com.lanmetro.qdk.qtsudp.udpsearch;

import com.lanmetro.debugtools.DebugLog;

import java.io.IOException;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;

public class QtsMulticastControllPoint extends QtsUdpBaseControl {

    private static ArrayList<QtsUdpServerDeviceItem> mServerDeviceList = new ArrayList<QtsUdpServerDeviceItem>();
    private static MulticastSocket mSocket;
    private static InetAddress mGroup;

    @Override
    protected DatagramSocket getSocket() {
        return mSocket;
    }

    @Override
    protected void openSocket() throws SocketException {
        try {
            closeSocket();
            mSocket = new MulticastSocket(getDefaultUdpPort());
            mGroup = InetAddress.getByName("224.0.0.251");
            mSocket.joinGroup(mGroup);
        } catch (UnknownHostException e) {
            DebugLog.log(e);
            throw toSocketException(e);
        } catch (IOException e) {
            DebugLog.log(e);
            throw toSocketException(e);
        }
    }

    /**
     * Wraps any IOException as a SocketException and keeps the original as its cause, so
     * openSocket can keep the narrower throws clause the base class declares.
     */
    private static SocketException toSocketException(IOException e) {
        SocketException se = new SocketException(e.getMessage());
        se.initCause(e);
        return se;
    }

    @Override
    protected void closeSocket() {
        if (mSocket != null) {
            try {
                // Leaving the group can fail on its own; that failure is only logged, so the close
                // below still runs.
                if (mGroup != null) {
                    mSocket.leaveGroup(mGroup);
                }
            } catch (IOException e) {
                DebugLog.log(e);
            }
            mSocket.close();
        }
    }

    @Override
    protected InetAddress getAddress() {
        return mGroup;
    }

    @Override
    public ArrayList<QtsUdpServerDeviceItem> getDeviceList() {
        return mServerDeviceList;
    }

    @Override
    protected int getDefaultUdpPort() {
        return 8099;
    }
}
