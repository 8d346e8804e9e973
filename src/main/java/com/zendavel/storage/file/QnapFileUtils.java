package com.zendavel.storage.file;

import android.content.Context;

import java.io.File;

/**
 * Files and folders in the app's private files directory. Files are named, not created: writing to
 * one creates it.
 */
public final class QnapFileUtils {

    private QnapFileUtils() {
    }

    public static String getFilePath(Context context, String fileName) {
        return createFile(context, fileName).getAbsolutePath();
    }

    /**
     * Creates the folder if it does not exist yet.
     */
    public static File createDir(Context context, String dirName) {
        File dir = new File(context.getFilesDir(), dirName);
        dir.mkdirs();
        return dir;
    }

    public static File createFile(Context context, String fileName) {
        return new File(context.getFilesDir(), fileName);
    }

    public static File createFile(Context context, String dirName, String fileName) {
        return new File(createDir(context, dirName), fileName);
    }
}
