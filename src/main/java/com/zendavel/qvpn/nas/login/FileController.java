package com.zendavel.qvpn.nas.login;

import java.io.File;

/**
 * File helpers for the login caches.
 */
public class FileController {

    /** Makes sure parent/name is a directory, creating it when missing; false when it cannot be. */
    public static boolean checkDirectory(File parent, String name) {
        File dir = new File(parent, name);
        return dir.isDirectory() || dir.mkdirs();
    }
}
