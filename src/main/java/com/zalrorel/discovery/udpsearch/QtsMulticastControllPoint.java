/*
 * Implements the discovery transport over UDP multicast. openSocket binds a MulticastSocket to a
 * fixed port and joins a fixed multicast group, and getAddress returns that group as the
 * destination for the base class's query packet. The socket, group and device list are static, so
 * every instance shares one socket and one list, and opening from any instance closes the socket
 * another instance opened.
 */
package com.zalrorel.discovery.udpsearch;

import com.lanmetro.debugtools.DebugLog;

import java.io.IOException;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;

public class QtsMulticastControllPoint extends QtsUdpBaseControl {

	private static MulticastSocket mSocket;
	private static InetAddress mGroup;
	private static ArrayList<QtsUdpServerDeviceItem> mServerDeviceList = new ArrayList<QtsUdpServerDeviceItem>();
	
	@Override
	protected DatagramSocket getSocket() {
		return mSocket;
	}
	
	@Override
	protected void openSocket() throws SocketException {
		
        try
        {
     		//Close old Socket
      		closeSocket();
      		// Binds to the same port that sendPacket sends the query to.
      		mSocket= new MulticastSocket(getDefaultUdpPort());   		
      		mGroup = InetAddress.getByName("224.0.0.251");
            mSocket.joinGroup(mGroup);
        }
        catch (UnknownHostException e) {
         	DebugLog.log(e);
         	throw toSocketException(e);
        }
        catch (IOException e) {
         	DebugLog.log(e);
         	throw toSocketException(e);
        }
		
	}

	/**
	 * Wrapping keeps openSocket's SocketException signature while keeping the original message and
	 * cause.
	 */
	private static SocketException toSocketException(IOException e) {
		SocketException se = new SocketException(e.getMessage());
		se.initCause(e);
		return se;
	}

	@Override
	protected void closeSocket() {
		
		if(mSocket != null)
		{
	        try {
	    		if(mGroup != null)
	    		   mSocket.leaveGroup(mGroup);
	        } catch (IOException e) {
	         	DebugLog.log(e);
	        } finally {
	      		// This runs even when leaving the group fails, but mSocket is not cleared, so
	      		// getSocket() keeps returning the closed socket afterward.
	      		mSocket.close();
	        }		
		}	 
	}

	@Override
	protected InetAddress getAddress() {
		
		return mGroup;
	}

	@Override
	protected int getDefaultUdpPort() {
		return 8099;
	}

	@Override
	public ArrayList<QtsUdpServerDeviceItem> getDeviceList() {
		
		return mServerDeviceList;
	}

}
