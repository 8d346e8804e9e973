package com.zendavel.qvpn.debugtools;

/**
 * when all log files and database gets cleared, call back events for success or failure should be called
 */
public interface LogFilesDeletedListener {
    void logFilesDeletionSuccess();
    /**
     * Called when clearing the log files or the database fails.
     */
    void logFilesDeletionError();
}
