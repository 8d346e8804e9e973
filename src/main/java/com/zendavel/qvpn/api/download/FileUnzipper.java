/*
 * Extracts a zip file into a sibling folder named after the part of the file name before the first
 * dot, and returns the list of extracted entries. Extraction runs on the caller's thread. The
 * archive is deleted afterwards whether extraction succeeds or fails, and format errors and I/O
 * errors are reported with distinct error codes.
 */
package com.zendavel.qvpn.api.download;

import com.zendavel.qvpn.service.core.ApiCallResponseReceiver;
import com.zendavel.qvpn.service.core.ApiRequest;
import com.zendavel.qvpn.service.core.ErrorInfo;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

import org.apache.commons.io.FileUtils;

public class FileUnzipper implements ApiRequest<File, UnzippedFiles> {


    private boolean mIsCancelled = false;

    @Override
    public void makeRequest(ApiCallResponseReceiver<UnzippedFiles> callback, File inputParam) {
        try {
            UnzippedFiles unzippedFiles = unzip(inputParam);
            callback.onResponseSuccess(unzippedFiles);

        } catch (ZipException zipException) {
            callback.onResponseFailed(ErrorInfo.newInstance("ZIP_EXCEPTION"));
        } catch (IOException e) {
            callback.onResponseFailed(ErrorInfo.newInstance("IO_EXCEPTION"));

        } finally {
            // Runs after the callback on every path, so the input zip is deleted even when
            // extraction fails.
            FileUtils.deleteQuietly(inputParam);
        }

    }



    @Override
    public void cancelRequest(){
        mIsCancelled = true;
    }

    private UnzippedFiles unzip(File zipFile) throws IOException {

        UnzippedFiles unzippedFiles = new UnzippedFiles();

        String[] namesWithoutExt = zipFile.getName().split("\\.");
        // "profiles.ovpn.zip" gives the folder "profiles"; a name made only of dots splits to an
        // empty array, so the full name is used instead.
        File outputFolder = new File(zipFile.getParent(), namesWithoutExt.length == 0 ? zipFile.getName() : namesWithoutExt[0]);

        outputFolder.mkdirs();
        // The trailing separator keeps a sibling such as "profiles2" from passing the prefix check
        // for "profiles".
        String outputFolderPath = outputFolder.getCanonicalPath() + File.separator;

        Charset charset = Charset.forName("CP866");
        // Opening the archive as a ZipFile throws ZipException on a malformed file, so format
        // errors surface before any entry is streamed.
        ZipFile myZipFile = new ZipFile(zipFile);
        myZipFile.close();

        FileInputStream fis = new FileInputStream(zipFile);

        ZipInputStream zipInputStream = new ZipInputStream(new BufferedInputStream(fis));

        ZipEntry ze;
        int count;

        byte[] buffer = new byte[1024];

        try {
        while ((ze = zipInputStream.getNextEntry()) != null) {

            String fileName = ze.getName();

            File newFile = new File(outputFolder, fileName);
            // Skip entries that would be written outside the output folder
            if (!newFile.getCanonicalPath().startsWith(outputFolderPath)) {
                continue;
            }
            // Skipped entries such as "../x" are neither written nor listed; directory entries are
            // listed along with files.
            unzippedFiles.addEntry(newFile);

            if (ze.isDirectory()) {
                newFile.mkdirs();
            } else {
                // append is false, so an existing file of the same name is overwritten.
                FileOutputStream fout = new FileOutputStream(newFile, false);
                try {
                    while (((count = zipInputStream.read(buffer)) != -1)) {
                        fout.write(buffer, 0, count);
                    }
                } finally {
                    fout.close();
                }

                zipInputStream.closeEntry();
            }

        }

        } finally {
            zipInputStream.close();
        }

        return unzippedFiles;
    }

    private boolean isCancelled() {
        return mIsCancelled;
    }

    @Override
    public boolean isRequestExecuted() {
        return false;
    }
}
