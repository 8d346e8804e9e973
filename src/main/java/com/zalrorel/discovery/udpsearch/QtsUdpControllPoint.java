/*
 * Implements the discovery transport over UDP broadcast. openSocket binds a broadcast-enabled
 * socket on all local interfaces at a fixed port, and getAddress supplies the broadcast
 * destination for the query. The socket, address and device list are static and shared by all
 * instances.
 */
package com.zalrorel.discovery.udpsearch;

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

	private static InetAddress mBroadcastAddr;
	private static DatagramSocket mSocket;
	private static ArrayList<QtsUdpServerDeviceItem> mServerDeviceList = new ArrayList<QtsUdpServerDeviceItem>();

	@Override
	protected DatagramSocket getSocket() {
		return mSocket;
	}

	@Override
	protected void openSocket() throws SocketException {

		try {

			// Close old Socket
			closeSocket();

			mBroadcastAddr = InetAddress.getByName("255.255.255.255");

			mSocket = DatagramChannel.open().socket();
			// Address reuse must be set before bind to take effect, and it lets another socket
			// share the port.
			mSocket.setReuseAddress(true);
			mSocket.setBroadcast(true);

			InetAddress addr = InetAddress.getByName("0.0.0.0");
			InetSocketAddress isa = new InetSocketAddress(addr, getDefaultUdpPort());
			mSocket.bind(isa);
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

		if (mSocket != null && !mSocket.isClosed()) {
			mSocket.close();
			// Setting mSocket to null lets the receive loops' null check see the close; a socket
			// that is already closed is left in place.
			mSocket = null;
		}
	}

	@Override
	protected InetAddress getAddress() {

		return mBroadcastAddr;
	}

	@Override
	protected int getDefaultUdpPort() {

		return 8097;
	}

	@Override
	public ArrayList<QtsUdpServerDeviceItem> getDeviceList() {

		return mServerDeviceList;
	}

}
