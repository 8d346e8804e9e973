/*
 * Fetches an OpenVPN configuration from a server and passes the resulting .ovpn file to a status
 * listener. downloadOvpnFile starts a raw download whose RawCallback either hands over an .ovpn
 * file directly or sends a zip, or a file saved as def_file_name, to the unzipper.
 * FileUnziperApiCallback then picks the first .ovpn entry. Download problems reach
 * onVpnDownloadFailed, while unzip problems, including an archive without an .ovpn entry, reach
 * onZipParsingFailed.
 */
package com.zendavel.qvpn.vpn;

import com.zendavel.qvpn.api.download.FileUnzipper;
import com.zendavel.qvpn.api.download.RawFileDownloader;
import com.zendavel.qvpn.api.download.UnzippedFiles;
import com.zendavel.qvpn.service.core.ApiCallResponseReceiver;
import com.zendavel.qvpn.service.core.ErrorInfo;

import java.io.File;

import org.apache.commons.io.FilenameUtils;

public class OpenVpnFileDownload {
    private final FileUnzipper mFileUnzipper;
    private final RawFileDownloader mRawFileDownloader;
    private OpenVpnFileDownloadStatus mStatusListener;

    public OpenVpnFileDownload(FileUnzipper fileUnzipper, RawFileDownloader rawFileDownloader, OpenVpnFileDownloadStatus loadStatusListener) {
        mFileUnzipper = fileUnzipper;
        mRawFileDownloader = rawFileDownloader;
        mStatusListener = loadStatusListener;
    }

    public void downloadOvpnFile(String fileName, String protocol, String ipAddress, String port, String sid) {
        // Any earlier download request is cancelled before the new one starts.
        mRawFileDownloader.cancelRequest();
        mRawFileDownloader.makeRequest(new RawCallback(),fileName,
                "%s://%s:%s/qvpn/config/download?sid=%s", protocol, ipAddress, port, sid);
    }

    /**
     * A file that does not exist or is zero bytes long counts as invalid.
     */
    private boolean isFileValid(File file) {
        return file.exists() && file.length() > 0;
    }

    private void onOvpnFileReceived(File ovpnFile) {
        mStatusListener.onSuccessFileDownloadedPath(ovpnFile);
    }

    private void cancelAllApi() {
        mFileUnzipper.cancelRequest();
        mRawFileDownloader.cancelRequest();
    }

    /**
     * Null input, a null list or an empty list gives null. Otherwise the first entry in list order
     * whose path has the ovpn extension is returned, or null if none has it.
     */
    private File getOvpnConfigFile(UnzippedFiles unziped){
        if(unziped == null || unziped.getFileEntryList() == null || unziped.getFileEntryList().isEmpty()) {
            return null;
        } else {
            for(File f : unziped.getFileEntryList()) {
                if(FilenameUtils.isExtension(f.getAbsolutePath(),"ovpn")) {
                    return f;
                }
            }
            return null;
        }
    }

    private class RawCallback implements ApiCallResponseReceiver<File> {
        @Override
        public void onResponseSuccess(File response) {
            // Check if downloaded file already ovpn if yes use it
            if(isFileValid(response) && FilenameUtils.isExtension(response.getAbsolutePath(),"ovpn")){
                onOvpnFileReceived(response);
            } else if(isFileValid(response) && FilenameUtils.isExtension(response.getAbsolutePath(),"zip")
                    || FilenameUtils.getName(response.getAbsolutePath()).equals("def_file_name")) {
                // Zip file or download saved under the default name.

                // Parse zip for ovpn file.
                mFileUnzipper.cancelRequest();
                mFileUnzipper.makeRequest(new FileUnziperApiCallback(),response);
            }else{
                // Unsupported types go through this callback's own onResponseFailed and so reach
                // onVpnDownloadFailed.
                onResponseFailed(ErrorInfo.newInstance("FILE_TYPE_NOT_SUPPORTED"));
            }
        }
        @Override
        public void onResponseFailed(ErrorInfo error) {
            mStatusListener.onVpnDownloadFailed(error);
        }

    }

    private class FileUnziperApiCallback implements ApiCallResponseReceiver<UnzippedFiles> {
        @Override
        public void onResponseSuccess(UnzippedFiles response) {
            File ovpnfile = getOvpnConfigFile(response);
            // If the archive holds no existing .ovpn entry, it is reported as a zip parsing
            // failure.
            if (ovpnfile != null && ovpnfile.exists()) {
                onOvpnFileReceived(ovpnfile);

            } else {
                // This routes to this class's onResponseFailed, so the listener sees it as a zip
                // parsing failure.
                onResponseFailed(ErrorInfo.newInstance("FILE_TYPE_NOT_SUPPORTED"));
            }
        }
        @Override
        public void onResponseFailed(ErrorInfo error) {
            mStatusListener.onZipParsingFailed(error);
        }
    }

}
