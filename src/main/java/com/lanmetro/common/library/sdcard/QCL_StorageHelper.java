package com.lanmetro.common.library.sdcard;

import android.content.Context;

import java.io.File;

public class QCL_StorageHelper {

    /** The app's external cache directory, or its internal one when there is no external storage. */
    public static File getCacheDirectory(Context context) {
        File dir = context.getExternalCacheDir();
        return dir != null ? dir : context.getCacheDir();
    }
}
