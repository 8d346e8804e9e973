/*
 * Supplies the broadcast transport for the base search class: openSocket replaces any earlier
 * socket with one taken from a DatagramChannel, enables address reuse and broadcast, and binds it
 * on all local interfaces to port 8097, which is also the port the request is sent to at
 * 255.255.255.255. Socket, target address and device list are static and shared by every instance.
 */
package com.lanmetro.qdk.qtsudp.udpsearch;

import com.lanmetro.debugtools.DebugLog;

import java.io.IOException;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.nio.channels.DatagramChannel;
import java.util.ArrayList;

public class QtsUdpControllPoint extends QtsUdpBaseControl {

    private static ArrayList<QtsUdpServerDeviceItem> mServerDeviceList = new ArrayList<QtsUdpServerDeviceItem>();
    private static DatagramSocket mSocket;
    private static InetAddress mBroadcastAddr;

    @Override
    protected DatagramSocket getSocket() {
        return mSocket;
    }

    @Override
    protected void openSocket() throws SocketException {

        try {
            closeSocket();
            mBroadcastAddr = InetAddress.getByName("255.255.255.255");
            DatagramChannel channel = DatagramChannel.open();
            mSocket = channel.socket();
            // Address reuse only takes effect if it is set before bind.
            mSocket.setReuseAddress(true);
            mSocket.setBroadcast(true);

            InetSocketAddress portRangeAddress = new InetSocketAddress(InetAddress.getByName("0.0.0.0"), getDefaultUdpPort());
            mSocket.bind(portRangeAddress);
        } catch (UnknownHostException e) {
            DebugLog.log(e);
        } catch (SocketException e) {
            DebugLog.log(e);
            closeSocket();
            throw e;
        } catch (IOException e) {
            DebugLog.log(e);
        }
    }

    @Override
    protected void closeSocket() {
        // Clearing mSocket makes getSocket return null, which ends the base receive loops at their
        // null check.
        if (mSocket != null && !mSocket.isClosed()) {
            mSocket.close();
            mSocket = null;
        }
    }

    @Override
    protected InetAddress getAddress() {
        return mBroadcastAddr;
    }

    @Override
    public ArrayList<QtsUdpServerDeviceItem> getDeviceList() {
        return mServerDeviceList;
    }

    @Override
    protected int getDefaultUdpPort() {
        return 8097;
    }
}
