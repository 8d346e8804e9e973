/*
 * Saves an HTTP response body to a fixed file on a new thread, then reports a Download holding
 * that file, its size in megabytes and full progress. makeRequest returns as soon as the thread
 * starts. Success and copy errors are delivered on that background thread, not on the caller's.
 */
package com.zendavel.qvpn.api.download;

import com.zendavel.qvpn.debugtools.QnapLog;
import com.zendavel.qvpn.service.core.ApiCallResponseReceiver;
import com.zendavel.qvpn.service.core.ApiRequest;
import com.zendavel.qvpn.service.core.ErrorInfo;

import java.io.File;
import java.io.IOException;

import okhttp3.ResponseBody;

import org.apache.commons.io.FileUtils;

/**
* Writes the byte stream of the given response body to the File mDownloadFile
* on a background thread.
*/
public class FileDownloader implements ApiRequest<ResponseBody, Download> {



    /**
     * Destination for every request made with this instance; each copy replaces the file's
     * previous contents.
     */
    private final File mDownloadFile;


    public FileDownloader(File downloadFile) {
        mDownloadFile = downloadFile;
    }


    @Override
    public void makeRequest(final ApiCallResponseReceiver<Download> callback, final ResponseBody body) {

        try {
            fileDownload(callback, body);
        } catch (IOException e) {
            callback.onResponseFailed(ErrorInfo.newInstance("IO_EXCEPTION"));
        }
    }

    private void fileDownload(final ApiCallResponseReceiver<Download> callback, final ResponseBody body) throws IOException {
        // Copy the response body in a new thread, the file may be large
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Save file to mDownloadFile
                    FileUtils.copyInputStreamToFile(body.byteStream(), mDownloadFile);
                    // contentLength is read after the copy; when the length is unknown OkHttp
                    // returns -1, which gives a tiny negative megabyte size.
                    onDownloadComplete(callback, new Download(mDownloadFile, getFileSizeInMb(body.contentLength())));
                } catch (IOException e) {
                    // Copy failures are logged and passed to the callback.
                    QnapLog.e(e);
                    callback.onResponseFailed(ErrorInfo.newInstance("IO_EXCEPTION"));
                }
            }
        }).start();
    }

    private void onDownloadComplete(ApiCallResponseReceiver<Download> callback, Download download) {
        download.setProgress(Download.PROGRESS_MAX);
        sendNotification(callback, download);
    }

    private void sendNotification(ApiCallResponseReceiver<Download> callback, Download download) {
        callback.onResponseSuccess(download);
    }

    private double getFileSizeInMb(double contentLen) {
        // For example, 3,145,728 bytes / 1,048,576 = 3.0 MB.
        return contentLen / (1024 * 1024);
    }

    @Override
    public void cancelRequest() {

    }

    @Override
    public boolean isRequestExecuted() {
        // Always false here; nothing in this class tracks whether the copy ran.
        return false;

    }

}
