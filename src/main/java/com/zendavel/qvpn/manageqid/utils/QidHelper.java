/*
 * Refreshes the stored QID accounts against the cloud service on a background thread, and does
 * nothing when no network is available. The public entry point starts a thread that reads the
 * active QIDs from the database and copies each into a QCL_QidInfo. For each one it asks
 * VlinkController1_1 for fresh account details, and keeps the stored details when that fetch
 * fails. Every result is written back to the database as an active entry. Each account's avatar is
 * then downloaded into the cache directory, under the SHA-256 hash of its user id.
 */
package com.zendavel.qvpn.manageqid.utils;

import android.content.Context;

import com.zendavel.storage.database.manager.QidDbManager;
import com.zendavel.storage.database.tables.Qid;
import com.zendavel.tutkcontroller.VlinkController1_1;
import com.lanmetro.common.library.login.QCL_CloudUtil;
import com.lanmetro.common.library.login.QCL_QidInfo;
import com.lanmetro.common.library.sdcard.QCL_StorageHelper;
import com.lanmetro.common.library.util.QCL_HashUtil;
import com.lanmetro.common.library.util.QCL_HelperUtil;
import com.lanmetro.common.library.util.QCL_NetworkCheck;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class QidHelper {


    /**
     * Helper method to update all the QIDs
     */
    public static void updateAllQidInfoByThread(final Context context) {
        // A null context starts no thread. Exceptions while creating or starting the thread are
        // only printed, so the caller never sees a failure.
        try {
            if (context != null) {
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        updateAllQidInfo(context);
                    }
                };

                // The thread is neither kept nor joined, so callers cannot wait for the update or
                // cancel it.
                Thread thread = new Thread(runnable);
                thread.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Update the  QID details by VlinkController1_1#fetchQidMeInfo
     */
    private static void updateAllQidInfo(Context context) {
        // Without a network the method returns before touching the database or the cache.
        boolean bIsNetOK = QCL_NetworkCheck.isNetworkAvailable(context);
        if (bIsNetOK) {
            // The list read here drives the whole update; if it is empty, the size check below
            // ends the method.
            List<Qid> qidList = QidDbManager.parseRealmResults(QidDbManager.getActiveQidsFromDb());
            ArrayList<QCL_QidInfo> qidLoopArray = new ArrayList<>();
            for (Qid entry : qidList) {
                QCL_QidInfo qidTmp = new QCL_QidInfo();
                qidTmp.setQid(entry.getQid());
                qidTmp.setAccessToken(entry.getAccessToken());
                qidTmp.setRefreshToken(entry.getRefreshToken());
                qidTmp.setQidEmail(entry.getEmail());
                qidTmp.setQidPhone(entry.getPhoneNum());
                qidTmp.setQidDisplayName(entry.getDisplayName());
                qidTmp.setQidUserId(entry.getUserId());
                qidTmp.setSite(entry.getSite());

                qidLoopArray.add(qidTmp);
            }
            if (qidLoopArray.size() != 0) {
                VlinkController1_1 vLinkCtrl = new VlinkController1_1(context);
                ArrayList<QCL_QidInfo> qidUpdateArray = new ArrayList<QCL_QidInfo>();
                for (QCL_QidInfo qidTmp : qidLoopArray) {
                    // The QID string is the key passed to fetchQidMeInfo and to both token
                    // lookups.
                    String token = qidTmp.getQid();
                    // On a successful fetch, the account fields come from the controller. In both
                    // branches the access and refresh tokens come from QCL_CloudUtil, not from the
                    // database copy.
                    if (vLinkCtrl.fetchQidMeInfo(token, "")) {
                        String accessToken = QCL_CloudUtil.getAccessToken(context, token, "");
                        String refreshToken = QCL_CloudUtil.getRefreshToken(context, token);

                        String qid = vLinkCtrl.getQid();
                        String QID_USERID = vLinkCtrl.getQidUserId();
                        String qidEmail = vLinkCtrl.getQidEmail();
                        String qidPhone = vLinkCtrl.getQidPhone();
                        String site = vLinkCtrl.getQIDSite();
                        QCL_QidInfo qidInfo = new QCL_QidInfo();
                        qidInfo.setQid(qid);
                        qidInfo.setAccessToken(accessToken);
                        qidInfo.setRefreshToken(refreshToken);
                        qidInfo.setQidEmail(qidEmail);
                        qidInfo.setQidPhone(qidPhone);
                        qidInfo.setQidDisplayName(vLinkCtrl.getQidDisplayName());
                        qidInfo.setQidUserId(QID_USERID);
                        qidInfo.setSite(site);

                        qidUpdateArray.add(qidInfo);
                    } else {
                        String accessToken = QCL_CloudUtil.getAccessToken(context, token, "");
                        String refreshToken = QCL_CloudUtil.getRefreshToken(context, token);
                        QCL_QidInfo qidInfo = new QCL_QidInfo();
                        qidInfo.setQid(qidTmp.getQid());
                        qidInfo.setAccessToken(accessToken);
                        qidInfo.setRefreshToken(refreshToken);
                        qidInfo.setQidEmail(qidTmp.getQidEmail());
                        qidInfo.setQidPhone(qidTmp.getQidPhone());
                        qidInfo.setQidDisplayName(qidTmp.getQidDisplayName());
                        qidInfo.setQidUserId(qidTmp.getQidUserId());
                        qidInfo.setSite(qidTmp.getSite());
                        qidUpdateArray.add(qidInfo);
                    }
                }

                // Both branches above add exactly one entry per stored QID, so this holds whenever
                // the loop ran at least once.
                if (qidUpdateArray.size() > 0) {
                    for (QCL_QidInfo qidTmp : qidUpdateArray) {
                        Qid qidEntry = Qid.newBuilder()
                                .withQid(qidTmp.getQid())
                                .withEmail(qidTmp.getQidEmail())
                                .withUserId(qidTmp.getQidUserId())
                                .withAccessToken(qidTmp.getAccessToken())
                                .withRefreshToken(qidTmp.getRefreshToken())
                                .withDisplayName(qidTmp.getQidDisplayName())
                                .withPhoneNum(qidTmp.getQidPhone())
                                .withIsInactive(false)
                                .withSite(qidTmp.getSite())
                                .build();
                        // Each entry is built with isInactive set to false, so every refreshed
                        // account is stored as active, whichever branch produced it.
                        QidDbManager.addOrUpdateQid(qidEntry);
                    }

                    // Icons are fetched only after all database writes, one download at a time on
                    // this same background thread.
                    for (int i = 0; i < qidUpdateArray.size(); i++) {
                        QCL_QidInfo qidTmp = qidUpdateArray.get(i);
                        updateQidIcon(context, qidTmp.getQidUserId());
                    }
                }
            }
        }
    }

    /**
     * Update the image by downloading the URL
     */
    private static void updateQidIcon(Context context, final String qidUserId) {
        // A null user id skips the download. The cache file name is the SHA-256 hex of the user
        // id, so each user maps to one fixed file that later refreshes write to again.
        if (null != qidUserId) {
            String iconURL = QCL_CloudUtil.getQIDAvatarLink(context, qidUserId, true);
            String cacheDirectoryPath = QCL_StorageHelper.getCacheDirectory(context).getPath();
            String hash_Value = QCL_HashUtil.computeSha256HexString(qidUserId);
            File iconCache = new File(cacheDirectoryPath, hash_Value);
            QCL_HelperUtil.getFileFromServer(iconCache, iconURL, true);
        }
    }
}
