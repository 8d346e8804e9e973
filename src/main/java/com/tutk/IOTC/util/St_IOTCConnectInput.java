package com.tutk.IOTC.util;

/**
 * No defaults or range checks: timeout starts at 0 and authKey at null.
 */
public class St_IOTCConnectInput {
	public int timeout;
	public int authenticationType;	/*!< Authentication type */
	public String authKey;			/*<Authentication data corresponding to the authentication type */
}
