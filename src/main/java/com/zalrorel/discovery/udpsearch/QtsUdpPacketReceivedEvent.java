/*
 * Callback for matching reply packets, invoked on the receive thread.
 */
package com.zalrorel.discovery.udpsearch;

public interface QtsUdpPacketReceivedEvent {

	public void fire(QtsUdpPacketReceivedEventParam param);
}
