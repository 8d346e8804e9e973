/*
 * Downloads one URL with OkHttp into a given folder, names the file from the Content-Disposition
 * header and reports the saved File. The request is queued on OkHttp's own threads. The callback
 * copies the body to disk there, then posts both success and failure to the main thread through a
 * Handler.
 */
package com.zendavel.qvpn.api.download;

import android.os.Handler;
import android.os.Looper;

import com.zendavel.qvpn.service.core.ApiCallResponseReceiver;
import com.zendavel.qvpn.service.core.ApiRequest;
import com.zendavel.qvpn.service.core.ErrorInfo;
import com.zendavel.qvpn.service.qnap.QnapApiRetrofitCreator;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Arrays;
import java.util.Formatter;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.BufferedSink;
import okio.Okio;

public class RawFileDownloader implements ApiRequest<String[], File> {

    public static final String DEFAULT_FILENAME = "def_file_name";

    /**
     * Bound to the main Looper, so receiver calls made from the network thread run on the UI
     * thread wherever this object is built.
     */
    private final Handler mainHandler;

    public RawFileDownloader() {
        mainHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void makeRequest(ApiCallResponseReceiver<File> callback, String... inputParam) {


        // Expects at least two elements: the folder path, then the URL. Any further elements fill
        // format specifiers in the URL, so a URL ending in "/%s/config" with the extra element
        // "abc" becomes one ending in "/abc/config".
        String parentFolderPath = inputParam[0];
        String fileUrl = inputParam[1];

        if(inputParam.length > 2){
            // The URL contains format specifiers filled with the remaining parameters
            Object[] args = Arrays.copyOfRange(inputParam, 2, inputParam.length);
            fileUrl = new Formatter().format(fileUrl, args).toString();
        }

        try {
            downloadFile(parentFolderPath, fileUrl, callback);
        } catch (IOException e) {
            // Failures raised before the call is queued reach the receiver with a null ErrorInfo,
            // unlike network failures.
            callback.onResponseFailed(null);
        }
    }

    private void downloadFile(String parentFolderPath, String downloadUrl, ApiCallResponseReceiver<File> callback) throws IOException {
        OkHttpClient.Builder httpClientBuilder = QnapApiRetrofitCreator.getOkHttpClientBuilder();

        // Download without the API interceptors
        httpClientBuilder.interceptors().clear();

        // Only application interceptors were removed; any network interceptors on the builder
        // still apply to this client.
        OkHttpClient downloadOkHttpClient = httpClientBuilder.build();

        Request okHttpRequest = new Request.Builder()
                .url(downloadUrl)
                .get()
                .build();

        // Async thread
        downloadOkHttpClient.newCall(okHttpRequest).enqueue(new FileDownloadCallback(parentFolderPath, callback));
    }

    @Override
    public void cancelRequest() {

    }

    @Override
    public boolean isRequestExecuted() {
        return false;
    }

    private class FileDownloadCallback implements Callback {

        private final String mParentFolderPath;
        private final ApiCallResponseReceiver<File> mReceiver;

        public FileDownloadCallback(String parentFolderPath, ApiCallResponseReceiver<File> receiver) {
            mParentFolderPath = parentFolderPath;
            mReceiver = receiver;
        }

        @Override
        public void onFailure(Call call, final IOException e) {

            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    mReceiver.onResponseFailed(ErrorInfo.newInstance(e));
                }
            });

        }

        @Override
        public void onResponse(Call call, Response response) {
            // This is async thread

            ResponseBody body = response.body();
            // An unknown length (-1) passes this check; only a missing body or an explicit zero
            // length fails, with a message-less IOException.
            if(body == null || body.source() == null || body.contentLength() == 0){
                response.close();
                onFailure(call, new IOException());
                return;
            }

            // Get file name
            String defaultFilePath = "filename=" + DEFAULT_FILENAME;
            String contentDisposition = response.header("Content-Disposition", defaultFilePath);
            if (contentDisposition == null) {
                contentDisposition = defaultFilePath;
            }
            // "attachment; filename=vpn.zip" splits into two parts and yields "vpn.zip"; a header
            // with no "=" or with more than one falls back to the default name.
            String[] s = contentDisposition.split("=");
            String fileName;
            if(s.length == 2){
                fileName = s[1];
            }else{
                fileName = DEFAULT_FILENAME;
            }
            // getName drops any directory part, so "../../x" becomes "x" and the file stays inside
            // the parent folder.
            fileName = new File(fileName).getName();
            if (fileName.isEmpty() || ".".equals(fileName) || "..".equals(fileName)) {
                fileName = DEFAULT_FILENAME;
            }

            final File file = new File(mParentFolderPath, fileName);
            BufferedSink sink = null;
            try {
                // Throws FileNotFoundException if the folder is missing or the file can't be
                // created; an existing file is truncated.
                sink = Okio.buffer(Okio.sink(file));
            } catch (FileNotFoundException e) {
                response.close();
                onFailure(call, e);
                return;
            }

            try {
                sink.writeAll(body.source());
                // Closing flushes the buffered bytes; an error while writing or flushing closes
                // the sink quietly and reports failure.
                sink.close();
            } catch (IOException e) {
                try {
                    sink.close();
                } catch (IOException ignored) {
                }
                // Each early exit closes the response to release the connection before reporting
                // through onFailure, which posts to the main thread.
                response.close();
                onFailure(call, e);
                return;
            }

            response.close();

            // Deliver the result on the main thread
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    mReceiver.onResponseSuccess(file);
                }
            });
        }
    }
}
