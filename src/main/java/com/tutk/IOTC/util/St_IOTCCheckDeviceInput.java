/*
 * Holds an authentication type number and a key string as public fields with no checks.
 */
package com.tutk.IOTC.util;

public class St_IOTCCheckDeviceInput {
	public int authenticationType;
	public String authKey;
}
