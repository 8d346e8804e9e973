/*
 * Collects files and folders extracted by FileUnzipper; the getter returns the live list, not a
 * copy.
 */
package com.zendavel.qvpn.api.download;

import java.io.File;
import java.util.ArrayList;

public class UnzippedFiles {

    private final ArrayList<File> mFileEntryList = new ArrayList<>();

    public ArrayList<File> getFileEntryList() {
        return mFileEntryList;
    }

    void addEntry(File entry) {
        mFileEntryList.add(entry);
    }
}
