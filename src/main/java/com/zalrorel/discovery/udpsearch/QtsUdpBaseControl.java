/*
 * Discovers servers over a UDP socket that subclasses supply. openSocket runs first, then
 * sendPacket sends one query to getAddress() on getDefaultUdpPort(), and then a background thread
 * reads replies from the same socket. A packet whose bytes 6 and 7 hold the expected reply values
 * is either parsed into a QtsUdpServerDeviceItem in the subclass's shared list (start and
 * searchDevice) or passed raw to a QtsUdpPacketReceivedEvent (asyncStart and asyncStartEx). Each
 * loop ends on cancellation, a null socket, a timeout or any other exception, and asyncStop closes
 * the socket to break a blocked receive.
 */
package com.zalrorel.discovery.udpsearch;

import com.zalrorel.discovery.protocols.QtsUdpFinderCmdHeader;
import com.zalrorel.discovery.protocols.QtsUdpProtocols;
import com.zendavel.qvpn.debugtools.QnapLog;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;

public abstract class QtsUdpBaseControl {

	public static final int DEFAULT_SYSTEM_PORT = 8080;
	public static final int DEFAULT_SYSTEM_SECURE_PORT = 443;
	public static final int DEFAULT_WEB_PORT = 80;
	public static final int DEFAULT_WEB_SECURE_PORT = 8081;

	/**
	 * Receive thread of the latest asyncStart or asyncStartEx; a new start interrupts the previous
	 * one before replacing it.
	 */
	private Thread mRecvThread = null;
	/**
	 * Written by asyncStop on the caller's thread and read by the receive loop, hence volatile.
	 */
	private volatile boolean mCancel = false;

	protected abstract DatagramSocket getSocket();

	protected abstract void openSocket() throws SocketException;

	protected abstract void closeSocket();

	protected abstract InetAddress getAddress();

	protected abstract int getDefaultUdpPort();

	public abstract ArrayList<QtsUdpServerDeviceItem> getDeviceList();

	/**
	 * Returns as soon as the search thread starts, and results appear in getDeviceList() as
	 * replies arrive; a SocketException from openSocket stops the call before anything is sent.
	 */
	public void start() throws SocketException {
		openSocket();
		sendPacket();
		searchDevice();
	}

	public void stop() {

		closeSocket();
	}

	public void asyncStart(QtsUdpPacketReceivedEvent e) {

		// Reset before the thread starts so that an earlier asyncStop does not end the new loop at
		// once.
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

				// Open failures are only logged here; sendPacket then fails quietly, and the loop
				// exits on a null socket or on the first receive error.
				try {
					openSocket();
				} catch (SocketException e) {
					QnapLog.e(e);
				}

				sendPacket();
				// If asyncStop already ran, close the socket opened here instead of starting the loop.
				DatagramSocket socket = getSocket();
				if (mCancel) {
					closeSocket();
					return;
				}
				while (!mCancel) {

					try {

						if (getSocket() == null) {

							QnapLog.i("Socket isn't open or Socket is closed");

							break;
						}

						// A fresh zeroed buffer for each packet means a reply shorter than eight
						// bytes fails the preamble check instead of matching stale data; longer
						// datagrams are cut at 1024 bytes.
						byte[] buf = new byte[1024];

						DatagramPacket p = new DatagramPacket(buf, buf.length);

						getSocket().receive(p);

						// server reply preamble
						if ((buf[6] == 0x53)
								&& (buf[7] == 0x65)) {
							if (e != null) {

								QtsUdpPacketReceivedEventParam param = new QtsUdpPacketReceivedEventParam();

								// InetAddress.toString() gives the host name, a slash, then the
								// literal address (the host part may be empty), so the text after
								// the slash is the sender's literal IP.
								String tmp = p.getAddress().toString();
								String localAddress = tmp
										.substring(tmp.indexOf("/") + 1,
												tmp.length());
								param.setLocalAddress(localAddress);
								// The listener gets the whole 1024-byte buffer, not trimmed to
								// p.getLength(), so the bytes past the datagram are zeros.
								param.setByteArrayData(buf);

								e.fire(param);
							}
						}
						else {
							continue;
						}
					} catch (SocketTimeoutException ex) {

						QnapLog.i("Status: Socket time out");

						// Closes only the socket this thread started with, so a newer socket
						// opened by a later start is not closed from here.
						if (getSocket() == socket) {
							closeSocket();
						}

						break;
					} catch (Exception ex) {

						QnapLog.e(ex);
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
	 * Unlike asyncStart, this opens and sends on the caller's thread, so a SocketException from
	 * openSocket reaches the caller and no thread is created.
	 */
	public void asyncStartEx(QtsUdpPacketReceivedEvent e) throws SocketException {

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

				// Captured before the loop so the catch blocks can compare it with the current
				// socket, as in asyncStart.
				DatagramSocket socket = getSocket();
				while (!mCancel) {

					try {

						if (getSocket() == null) {

							QnapLog.i("Socket isn't open or Socket is closed");

							break;
						}

						byte[] buf = new byte[1024];

						DatagramPacket p = new DatagramPacket(buf, buf.length);

						getSocket().receive(p);

						// server reply preamble
						if ((buf[6] == 0x53)
								&& (buf[7] == 0x65)) {
							if (e != null) {
								QtsUdpPacketReceivedEventParam param = new QtsUdpPacketReceivedEventParam();
								String tmp = p.getAddress().toString();
								String localAddress = tmp
										.substring(tmp.indexOf("/") + 1,
												tmp.length());
								param.setLocalAddress(localAddress);
								param.setByteArrayData(buf);

								e.fire(param);
							}
						}
						else {
							continue;
						}
					} catch (SocketTimeoutException ex) {

						QnapLog.i("Status: Socket time out");

						if (getSocket() == socket) {
							closeSocket();
						}

						break;
					} catch (Exception ex) {

						QnapLog.e(ex);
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

	public void asyncStop() {

		// Set before closing, so the loop, woken by the receive error on the closed socket, does
		// not read again; a thread that has not yet reached its loop sees the flag and closes its
		// own socket.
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
	 * Any failure here, including a null socket or address, is logged and swallowed, so callers go
	 * on to the receive step regardless.
	 */
	private void sendPacket() {

		try {
			QtsUdpFinderCmdHeader cmdHeader = new QtsUdpFinderCmdHeader();

			// client query preamble
			cmdHeader.preamble[6] = 0x43;
			cmdHeader.preamble[7] = 0x6c;
			cmdHeader.cmd = 0x01;
			cmdHeader.pad = 0x0425;

			// The packet covers cmdHeader.getLength() bytes of the serialized header.
			byte[] buf = cmdHeader.ObjectToByte();
			DatagramPacket _packet = new DatagramPacket(buf,
					cmdHeader.getLength(), getAddress(), getDefaultUdpPort());
			getSocket().send(_packet);

		} catch (Exception e) {
			QnapLog.e(e);
		}
	}

	public void searchDevice() {
		Thread thread = new Thread() {
			@Override
			public void run() {
				// The list is cleared at the start of every search, so it only holds replies from
				// this run.
				if (getDeviceList() != null)
					synchronized (getDeviceList()) {
						getDeviceList().clear();
					}
				try {
					// No cancellation flag is read here; only a null socket, a timeout or another
					// receive error ends the loop.
					while (true) {
						if (getSocket() == null) {
							QnapLog.i("Socket isn't open or Socket is closed");
							break;
						}
						byte[] buf = new byte[1024];

						DatagramPacket p = new DatagramPacket(buf, buf.length);
						getSocket().receive(p);

						// server reply preamble
						if ((buf[6] == 0x53)
								&& (buf[7] == 0x65)) {
							QnapLog.i("=======================================");
							String tmp = p.getAddress().toString();
							String localAddress = tmp.substring(tmp
									.indexOf("/") + 1, tmp.length());

							QnapLog.i("address: " + localAddress);
							byte[] serverName = new byte[1024];
							QtsUdpProtocols.getTagData(buf, buf.length,
									0x01,
									serverName, serverName.length);
							// trim() drops the trailing NUL characters left in the 1024-byte
							// array, because it removes every char up to and including a space.
							String strServerName = new String(serverName, 0,
									serverName.length);

							QnapLog.i("Server name: " + strServerName.trim());

							String addressMac = QtsUdpProtocols
									.getCmdHeaderMacAddress(buf);

							String strAddressMac = new String(addressMac);

							int iIsConfigured = QtsUdpProtocols.getTagDataInt(
									buf, buf.length,
									0x20);

							QnapLog.i("Server is configured: " + iIsConfigured);

							// firmware version
							String versionNumber = QtsUdpProtocols
									.getVersionNumber(buf, buf.length);
							QnapLog.i("Server FW version: " + versionNumber);

							for (int i = 0; i < 1024; i++) {
								serverName[i] = 0;
							}
							// is web enable
							int iIsWebEnable = QtsUdpProtocols.getTagDataInt(
									buf, buf.length, 0x0101);
							QnapLog.i("Server is Web Enable: " + iIsWebEnable);
							// is web secure enable
							int iIsWebSecureEnable = QtsUdpProtocols
									.getTagDataInt(buf, buf.length, 0x0102);
							QnapLog.i("Server is Secure Web Enable: "
									+ iIsWebSecureEnable);
							// is admin secure enable
							int iIsAdminSecureEnable = QtsUdpProtocols
									.getTagDataInt(buf, buf.length, 0x0103);
							QnapLog.i("Server is Secure Admin Enable: "
									+ iIsAdminSecureEnable);

							// server system port
							int iPortSystem = QtsUdpProtocols.getTagDataInt(
									buf, buf.length, 0x35);
							// Non-positive values become -1; for example, a value of 0 ends up as
							// -1.
							if (iPortSystem <= 0) {
								iPortSystem = -1;
							}
							QnapLog.i("Server system port: " + iPortSystem);

							// server system secure port
							int iPortSecureSystem = QtsUdpProtocols
									.getTagDataInt(buf, buf.length, 0x0107);
							// Secure and web ports are also -1 when their enable flag is 0; for
							// example, a secure system port of 443 with the admin-secure flag 0
							// gives -1.
							if (iPortSecureSystem <= 0
									|| 0 == iIsAdminSecureEnable) {
								iPortSecureSystem = -1;
							}
							QnapLog.i("Server system secure port: "
									+ iPortSecureSystem);

							// server web port
							int iPortWebport = QtsUdpProtocols.getTagDataInt(
									buf, buf.length, 0x0105);
							if (iPortWebport <= 0 || 0 == iIsWebEnable) {
								iPortWebport = -1;
							}
							QnapLog.i("Server web port: " + iPortWebport);

							// server web secure port
							int iPortSecureWebport = QtsUdpProtocols
									.getTagDataInt(buf, buf.length, 0x0106);
							if (iPortSecureWebport <= 0
									|| 0 == iIsWebSecureEnable) {
								iPortSecureWebport = -1;
							}
							QnapLog.i("Server web secure port: "
									+ iPortSecureWebport);

							// myqnapCloud
							byte[] byMyqnapCloud = new byte[1024];
							QtsUdpProtocols.getTagData(buf, buf.length, 0x0228,
									byMyqnapCloud, byMyqnapCloud.length);
							// All-zero data gives "" instead of a string of 1024 NUL characters.
							boolean bMyqnapCloudValue = false;
							for (int i = 0; i < 1024; i++) {
								if (byMyqnapCloud[i] != 0) {
									bMyqnapCloudValue = true;
								}
							}
							String sMyqnapCloud = new String(byMyqnapCloud, 0,
									byMyqnapCloud.length);
							if (bMyqnapCloudValue == false) {
								sMyqnapCloud = "";
							}
							QnapLog.i("myqnapcloud = " + sMyqnapCloud.trim());

							// skip devices already listed (matched by MAC address)
							boolean isInArrayot = false;
							// Duplicates are found by comparing the MAC string from the header
							// with each stored item's preamble, so a server that answers twice is
							// listed once.
							if (getDeviceList() != null
									&& getDeviceList().size() > 0) {
								synchronized (getDeviceList()) {
									for (QtsUdpServerDeviceItem obj : getDeviceList()) {
										if (obj.getPreamble().equals(
												strAddressMac)) {
											isInArrayot = true;
										}
									}
								}
							}

							ArrayList<byte[]> macAddressList = QtsUdpProtocols
									.getMacAddressListInBytes(buf);

							if (!isInArrayot) {
								QtsUdpServerDeviceItem item = new QtsUdpServerDeviceItem.Builder()
										.setServerName(strServerName.trim())
										.setLocalAddress(localAddress.toString())
										.setIsConfigured(iIsConfigured)
										.setAdminPortNumber(iPortSystem)
										.setAdminSecurePortNumber(
												iPortSecureSystem)
										.setWebPort(iPortWebport)
										.setWebSecurePort(iPortSecureWebport)
										.setMacList(macAddressList)
										.setPreamble(strAddressMac)
										.setFirmwareVersion(versionNumber)
										.setIsSecureWebEnable(iIsWebSecureEnable)
										.setIsSecureAdminEnable(
												iIsAdminSecureEnable)
										.setMyqnapCloud(sMyqnapCloud.trim())
										.build();

								// The list is shared with callers, so each use holds its lock.
								synchronized (getDeviceList()) {
									getDeviceList().add(item);
								}
							}
						}
					}

				} catch (SocketTimeoutException ex) {

					// Only the timeout and error paths close the socket; the null-socket break
					// leaves it as it is.
					QnapLog.i("Status: Socket time out");

					closeSocket();

				} catch (Exception ex) {

					QnapLog.e(ex);
					closeSocket();

				}
			}
		};

		thread.start();
	}

	/**
	 * Only empties the shared list; no new query is sent, and a running search keeps adding
	 * replies.
	 */
	public void reSearch() {

		synchronized (getDeviceList()) {
			getDeviceList().clear();
		}
	}

}
