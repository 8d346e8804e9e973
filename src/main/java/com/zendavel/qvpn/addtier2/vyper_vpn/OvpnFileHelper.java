package com.zendavel.qvpn.addtier2.vyper_vpn;

import android.content.Context;

import com.zendavel.qvpn.debugtools.QnapLog;
import com.zendavel.storage.file.QnapFileUtils;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okio.BufferedSource;
import okio.Okio;

/**
 * The .ovpn upload for the NAS config check and import calls, and the clean-up of the file that
 * TierTwoHelper writes from the template.
 */
public class OvpnFileHelper {

    private static final String OVPN_FILE_NAME = "ovpnFile.ovpn";
    private static final String FORM_FILE_NAME = "file";

    /**
     * The file is read now, so callers may delete it as soon as the request is made. A file that
     * can't be read is sent empty, and the NAS check rejects it.
     */
    public static MultipartBody.Part prepareFilePart(File file) {
        byte[] content = new byte[0];
        try (BufferedSource source = Okio.buffer(Okio.source(file))) {
            content = source.readByteArray();
        } catch (IOException e) {
            QnapLog.e(e);
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/octet-stream"), content);
        return MultipartBody.Part.createFormData(FORM_FILE_NAME, file.getName(), body);
    }

    public static void deleteOvpnFile(Context context) {
        File ovpnFile = QnapFileUtils.createFile(context, OVPN_FILE_NAME);
        if (ovpnFile.exists()) {
            ovpnFile.delete();
        }
    }
}
