package com.tutk.IOTC.util;

/**
 * Each constant carries a fixed int code that getValue returns: 0 for local, 1 for remote.
 */
public enum DebugToolMode {
	ENABLE_LOCAL(0),	// Enable local debug tool
	ENABLE_REMOTE(1);	// Enable remote debug tool
	private int value;
	
	DebugToolMode(int value) {
		this.value = value;
	}
	
	public int getValue() {
		return this.value;
	}
}
