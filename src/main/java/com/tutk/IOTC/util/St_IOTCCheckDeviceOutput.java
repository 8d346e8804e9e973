package com.tutk.IOTC.util;

/**
 * Plain holder; both fields stay 0 until something assigns them.
 */
public class St_IOTCCheckDeviceOutput {
	public int Status;				/*!< Remote peer device status */
	public int LastLoginTimestamp;	/*!< The last login timestamp*/
}
