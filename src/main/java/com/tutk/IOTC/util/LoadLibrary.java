package com.tutk.IOTC.util;

import android.util.Log;

public class LoadLibrary {
	public static final String TAG = "LoadLibrary";
	public static final boolean TRACE = false;
	
	public static void load(String library) {
		try {
			// On failure, load only logs the error and returns normally, so callers cannot tell
			// the library is missing.
			System.loadLibrary(library);
		} catch (UnsatisfiedLinkError ule) {
			Log.e(TAG, ule.getMessage());	// Try to print the error log in the program, instead of letting Android VM exit directly.
		} 
	}
}
