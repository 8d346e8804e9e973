/*
 * Deprecated launch screen that does the same startup housekeeping as Splash but routes after a
 * fixed delay instead of querying the VPN service. onCreate times performTasks and waits only for
 * whatever remains of a two-second minimum. A Handler then starts ScreenDeciderService in the
 * foreground with the home screen name and finishes the activity. Shared static state and
 * preferences are touched the same way as in Splash.
 */
package com.zendavel.qvpn.splash;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.zendavel.deviceicon.QnapDeviceIcon;
import com.zendavel.qvpn.R;
import com.zendavel.qvpn.connection_logs.ConnectionLogsDbManager;
import com.zendavel.qvpn.core.ui.activity.BaseActivity;
import com.zendavel.qvpn.dashboard.ConnectionInfo;
import com.zendavel.qvpn.dashboard.ScreenDeciderService;
import com.zendavel.qvpn.debugtools.DebugLogMessagesEnum;
import com.zendavel.qvpn.debugtools.QnapLog;
import com.zendavel.qvpn.debugtools.QnapLogManager;
import com.zendavel.qvpn.debugtools.ToastManager;
import com.zendavel.qvpn.manageqid.RegionUtils;
import com.zendavel.qvpn.manageqid.utils.QidHelper;
import com.zendavel.qvpn.nas.VpnEntryDbManager;
import com.zendavel.qvpn.qnapcloud.CalculateLatencyAsync;
import com.zendavel.qvpn.service.core.CloudServerSiteType;
import com.zendavel.qvpn.speedgraph.utils.SpeedLogsDbManager;
import com.zendavel.storage.database.tables.NasSpeedLog;
import com.zendavel.storage.database.tables.QuadrantLog;
import com.zendavel.storage.database.tables.SpeedLog;
import com.zendavel.storage.database.tables.VpnEntry;
import com.zendavel.storage.sharedpreferences.SharedPrefManager;
import com.zendavel.tutkcontroller.VlinkController1_1;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.Random;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

@Deprecated
public class SplashActivity extends BaseActivity {

    /**
     * The two constants multiply to 1000 × 2 = 2000 ms, the minimum time from the timing start to
     * leaving.
     */
    private static final long SEC_TO_MILLIS_CONVERSION_FACTOR = 1000L;
    private static final long SPLASH_SCREEN_TIMEOUT_IN_SECONDS = 2L;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VlinkController1_1.mCloudServerSiteType = CloudServerSiteType.PRODUCTION_SITE;
        QnapLog.q(mContext, DebugLogMessagesEnum.S_NUM_1_APP_START);
        setContentView(R.layout.splashview);
        findViewById(R.id.qbu_imgSplash).setBackgroundResource(R.drawable.ic_splash);

        // Timed around performTasks so that its synchronous work counts toward the two-second
        // minimum.
        final long startTime = System.currentTimeMillis();

        performTasks();

        final long executionTime = System.currentTimeMillis() - startTime;

        final long timeout = SEC_TO_MILLIS_CONVERSION_FACTOR * SPLASH_SCREEN_TIMEOUT_IN_SECONDS;
        // Example: if the tasks take 300 ms, delay = 2000 − 300 = 1700; if they take 2500 ms,
        // delay = 0 and the next step is posted at once.
        final long delay =
                (executionTime < timeout ? (timeout - executionTime) : 0L);
        startActivityAfterDelay(delay);
    }

    /**
     * Same sequence as Splash.performTasks, run synchronously on the main thread.
     */
    private void performTasks() {
        calculateLatencyForAllNas();
        deleteConnectionLogs1WeekBefore();
        handleDebugLogging();
        setDefaultNotificationSetting();
        setMacAddressIfNotSet();
        clearSpeedLogsIfRequired();
        // The QID info refresh is skipped while an entry is connected.
        if (!ConnectionInfo.isEntryConnected()) {
            QidHelper.updateAllQidInfoByThread(this);
        }
        QnapDeviceIcon.setChina(RegionUtils.isInChina(this));

    }

    private void clearSpeedLogsIfRequired() {
        // One week = 7 × 24 × 3600 × 1000 = 604800000 ms before now.
        long aWeekBefore = System.currentTimeMillis() - 604800000L;
        long quadrantKey = SpeedLogsDbManager.getQuadrantKeyForTime(aWeekBefore);
        Realm realm = Realm.getDefaultInstance();
        // Quadrant-keyed rows are deleted synchronously in one transaction; SpeedLog rows are
        // deleted later through SpeedLogAsyncListener.
        realm.beginTransaction();
        RealmResults<NasSpeedLog> nasSpeedLogs = realm.where(NasSpeedLog.class)
                .lessThan("quadrantKey", quadrantKey).findAll();
        nasSpeedLogs.deleteAllFromRealm();
        RealmResults<QuadrantLog> quadrantLogs = realm.where(QuadrantLog.class)
                .lessThan("quadrantKey", quadrantKey).findAll();
        quadrantLogs.deleteAllFromRealm();
        realm.commitTransaction();

        RealmResults<SpeedLog> speedLogs = realm.where(SpeedLog.class)
                .lessThan("timeStamp", aWeekBefore)
                .findAllAsync();
        // The listener removes itself and deletes on its own Realm instance, so this method
        // returns before that delete happens.
        speedLogs.addChangeListener(new SpeedLogAsyncListener());
    }

    private void setMacAddressIfNotSet() {
        String macAddress = SharedPrefManager.getPreferenceValue(this, "PREF_MAC_ADD", null);
        // Only a missing address is replaced, keeping the first generated value across launches.
        if(macAddress == null) {
            SharedPrefManager.setPreferenceValue(this, "PREF_MAC_ADD", randomMACAddress());
        }
    }

    private void handleDebugLogging() {
        // Log limits and all logging outputs are re-applied on every start.
        QnapLogManager.setMaxSizeAndCleanOldFiles(500.0);
        QnapLogManager.setTimeAndCleanOldFiles(30);
        QnapLogManager.setEnableDebugLoggingInFile(true);
        QnapLogManager.setEnableLogcatDebug(true);
        ToastManager.setEnableToasts(true);
    }

    private void deleteConnectionLogs1WeekBefore() {
        ConnectionLogsDbManager.deleteConnLogs1WeekBefore();

    }

    private void calculateLatencyForAllNas() {
        VpnEntry[] entries = VpnEntryDbManager.getAllDiscoveredNasArray();
        // An unbounded queue with core size 0 keeps one worker, so probes run in order and the
        // worker exits when idle.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(0, 2, 0L,
                TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());

        for (VpnEntry nas : entries) {
            CalculateLatencyAsync latencyAsync = new CalculateLatencyAsync((latency) -> {
                // Each callback captures its own iteration's nas, so each latency is saved under
                // the matching IP.
                VpnEntryDbManager.saveLatencyInDb(nas.getIpAddress(), latency);
            });
            latencyAsync.executeOnExecutor(executor, nas.getIpAddress());
        }
    }

    private void startActivityAfterDelay(long delay) {
        // The no-argument Handler posts to this thread's Looper, here the main thread, so run
        // executes on the UI thread after delay ms.
        new Handler()
                .postDelayed(new Runnable() {
                                 @Override
                                 public void run() {
                                     Intent screenDeciderService = ScreenDeciderService
                                             .createIntent(mContext, "SCREEN_NAME_HOME");
                                     // A service started this way must call startForeground
                                     // promptly, or the system raises an error for the app.
                                     startForegroundService(screenDeciderService);
                                     // Finishing right after the start removes the splash from the
                                     // back stack.
                                     finish();
                                 }
                             }
                        , delay);
    }

    private boolean isFirstLaunchApp() {
        return SharedPrefManager.getPreferenceValue(this,
                "first_launch", true);
    }

    private void setDefaultNotificationSetting() {
        // Defaults are applied only while first_launch is unset or true; this class never sets it
        // to false.
        if (isFirstLaunchApp()) {
            SharedPrefManager.setPreferenceValue(this,
                    "PREFERENCE_KEEP_SOUND_NOTIFICATION", true);
            SharedPrefManager.setPreferenceValue(this,
                    "PREFERENCE_DISABLE_PIN", true);
        }
    }

    /**
     * Same generator as Splash.randomMACAddress: six random bytes with bit 0 of the first cleared,
     * printed as colon-separated lowercase hex such as 3a:a0:11:05:ff:42.
     */
    public static String randomMACAddress(){
        Random rand = new Random();
        byte[] macAddr = new byte[6];
        rand.nextBytes(macAddr);

        // Clear the multicast bit so the address is unicast
        macAddr[0] = (byte)(macAddr[0] & (byte)254);

        StringBuilder sb = new StringBuilder(18);
        for (byte b : macAddr){

            if (sb.length() > 0)
                sb.append(":");

            // Negative bytes print as unsigned values, for example -1 as ff.
            sb.append(String.format("%02x", b));
        }

        return sb.toString();
    }

}
