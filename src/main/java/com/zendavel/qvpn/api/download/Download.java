/*
 * Result value of a file download, holding the saved file, its total size and the progress fields
 * a downloader can set.
 */
package com.zendavel.qvpn.api.download;

import java.io.File;

public class Download {

    /**
     * Progress runs on a 0 to PROGRESS_MAX scale, and FileDownloader sets it straight to this
     * value once the copy finishes.
     */
    public static final int PROGRESS_MAX = 100;
    private final File mFile;

    private int progress;
    private double currentFileSize;
    /**
     * Stored in megabytes, not bytes: FileDownloader divides the Content-Length by 1,048,576
     * before passing it in.
     */
    private final double totalFileSize;

    Download(File file,  double totalFileSize) {
        mFile = file;
        this.totalFileSize = totalFileSize;
    }

    public int getProgress() {
        return progress;
    }

    public double getCurrentFileSize() {
        return currentFileSize;
    }
    public double getTotalFileSize() {
        return totalFileSize;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setCurrentFileSize(double currentFileSize) {
        this.currentFileSize = currentFileSize;
    }

    public File getFile() {
        return mFile;
    }

}
