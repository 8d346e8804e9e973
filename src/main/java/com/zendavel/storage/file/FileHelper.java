/*
 * Static helpers that, only while a shared debug switch is on, write timestamped lines to files
 * under a shared directory and read those files back. A separate routine copies the current device
 * log into a cache file and shows its path in a dialog. All state is the two static fields, so
 * every caller sees the same switch and directory.
 */
package com.zendavel.storage.file;

import android.app.AlertDialog;
import android.content.Context;
import android.text.format.DateFormat;
import android.util.Log;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FileHelper {
	/**
	 * When false, writeToFile and getFileValue do nothing and return false or null; deleteFile and
	 * dumpLog ignore this switch.
	 */
	private static boolean DEBUG = false;
	private static String fileDir = "";

	public static void setEnable(boolean debug) {
		DEBUG = debug;
	}

	public static boolean getEnable() {
		return DEBUG;
	}

	public static boolean appendFileValue(String fileName, String value) {
		return writeToFile(fileName, value, Context.MODE_APPEND);
	}
	
	public static boolean setFileValue(String fileName, String value) {
		return writeToFile(fileName, value, Context.MODE_PRIVATE);
	}

	/**
	 * Returns false when debug is off, when the mode is neither MODE_PRIVATE nor MODE_APPEND, or
	 * when an IOException occurs. Otherwise it writes one line of the form "[timestamp] value".
	 */
	public static boolean writeToFile(String fileName, String value, int writeOrAppendMode) {
		boolean written = false;
		if (DEBUG) {		
			if (writeOrAppendMode == Context.MODE_PRIVATE || writeOrAppendMode == Context.MODE_APPEND) {
				try {
					File file = new File(fileDir, fileName);
					if ( !file.exists() ) {
						file.createNewFile();
					}
					String strCurDate = getCurrentDate();
					String logString = "[" + strCurDate + "] " + value;
					boolean appendString = false ;
					if( writeOrAppendMode == Context.MODE_APPEND)
					{
						appendString = true ;		
					}
					// The FileWriter append flag is what separates the two modes: MODE_PRIVATE
					// truncates the file and MODE_APPEND adds to it.
					BufferedWriter buf = new BufferedWriter(new FileWriter(file, appendString));
					try {
					buf.write(logString);
					buf.newLine();
					buf.flush();
					} finally {
					buf.close();
					}
					
					written = true;
			    } catch (IOException e) {

			    }
			}
		}

		return written;
	}

	public static void deleteFile(String fileName) {
		File file = new File(fileDir, fileName);
		if (file.exists()) {
			file.delete();			
		}		
	}

	private static String getCurrentDate() {
		// "hh" is the 12-hour field and no AM/PM field is added; "S" is milliseconds without
		// padding.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd hh.mm.ss.S");
		Date curDate = new Date(System.currentTimeMillis());
		String strCurDate = formatter.format(curDate);
		return strCurDate;
	}

	/**
	 * Returns null when debug is off, the file is absent or reading fails. Otherwise each line is
	 * followed by "\n", so an empty file gives "" and the result always ends with a newline.
	 */
	public static String getFileValue(String fileName) {
		String result = null;
		if (DEBUG) {
			try {
				StringBuffer outStringBuf = new StringBuffer();
			    File file = new File(fileDir, fileName);
			    if ( file.exists() ) {
			    	FileInputStream fIn = new FileInputStream (file);
					InputStreamReader isr = new InputStreamReader (fIn);
					BufferedReader inBuff = new BufferedReader (isr);
				    String inputLine = null;
				    try {
				    while ((inputLine = inBuff.readLine()) != null) {
				    	outStringBuf.append(inputLine);
				    	outStringBuf.append("\n");
				    }
				    } finally {
				    inBuff.close();
				    }
				    result = outStringBuf.toString(); 
					return result;
			    }
			} catch (IOException e) {
			}
		}
		return result;
	}
	
	public static void dumpLog( final Context context ) {
		File cacheDir = context.getExternalCacheDir();
		if ( cacheDir == null ) cacheDir = context.getCacheDir();
		// "kk" is the 1 to 24 hour field, so names sort by capture time within a day.
		String fileName = "logcat_"+DateFormat.format("yyyy_MM_dd_kk_mm_ss", System.currentTimeMillis() )+".txt";
		File outputFile = new File( cacheDir, fileName );
		
		// The dialog is shown before capture starts, so it appears even if the write below fails.
		new AlertDialog.Builder(context)
		.setMessage("the log file is "+outputFile.getAbsolutePath())
		.setPositiveButton("ok", null)
		.show();
		
		try {
			
			// "-d" makes logcat print its current buffer and exit, so readLine reaches end of
			// stream instead of blocking.
			Process process = Runtime.getRuntime().exec("logcat -d"); 
			BufferedReader bufferedReader = new BufferedReader(
			new InputStreamReader(process.getInputStream()));
			
			StringBuilder stringBuilder = new StringBuilder();
			
			String line = "";
			try {
			while ((line = bufferedReader.readLine()) != null) {
			stringBuilder.append(line + "\n");
			}
			} finally {
				// The nested finally destroys the process even if closing the reader throws.
				try {
					bufferedReader.close();
				} finally {
					process.destroy();
				}
			}
			// This uses the platform default charset and replaces any file with the same name.
			OutputStreamWriter outputStreamWriter = new OutputStreamWriter(new FileOutputStream(outputFile));
			try {
			outputStreamWriter.write( stringBuilder.toString() );
			outputStreamWriter.flush();
			} finally {
			outputStreamWriter.close();
			}
			
		} catch (IOException e) { 
			Log.e("", "IO excetion", e);
		}
	}
}
