/*
 * Launch screen that runs startup housekeeping, then picks the next screen by asking the VPN
 * service whether a tunnel is up. onCreate runs performTasks on the main thread; the latency
 * probes and the week-old SpeedLog purge keep running in the background after it returns. An
 * update check with a five-second timeout follows only when automatic updates are enabled. When
 * onSplashFinish runs, the activity binds to QthVpnService and opens the dashboard if both the
 * service and ConnectionInfo report a connection; otherwise it clears connection state and opens
 * the tutorial or device list, then unbinds and finishes.
 */
package com.zendavel.qvpn.splash;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;

import com.example.qnapbaseuiv2.actitvity.QBU_SplashScreen;
import com.zendavel.deviceicon.QnapDeviceIcon;
import com.zendavel.qth.QthVpnService;
import com.zendavel.qvpn.R;
import com.zendavel.qvpn.connection_logs.ConnectionLogsDbManager;
import com.zendavel.qvpn.dashboard.ConnectionInfo;
import com.zendavel.qvpn.dashboard.ConnectionInfoBroadcast;
import com.zendavel.qvpn.dashboard.DashboardActivity;
import com.zendavel.qvpn.debugtools.DebugLogMessagesEnum;
import com.zendavel.qvpn.debugtools.DefaultConnectionSettings;
import com.zendavel.qvpn.debugtools.QnapLog;
import com.zendavel.qvpn.debugtools.QnapLogManager;
import com.zendavel.qvpn.debugtools.ToastManager;
import com.zendavel.qvpn.manageqid.RegionUtils;
import com.zendavel.qvpn.manageqid.utils.QidHelper;
import com.zendavel.qvpn.nas.VpnEntryDbManager;
import com.zendavel.qvpn.notification.NotificationsHelper;
import com.zendavel.qvpn.notification.QthConnectionStatus;
import com.zendavel.qvpn.qnapcloud.CalculateLatencyAsync;
import com.zendavel.qvpn.qnapcloud.QvpnDeviceClientActivity;
import com.zendavel.qvpn.service.core.CloudServerSiteType;
import com.zendavel.qvpn.speedgraph.utils.SpeedLogsDbManager;
import com.zendavel.qvpn.tutorial.TutorialsActivity;
import com.zendavel.storage.database.tables.NasSpeedLog;
import com.zendavel.storage.database.tables.QuadrantLog;
import com.zendavel.storage.database.tables.SpeedLog;
import com.zendavel.storage.database.tables.VpnEntry;
import com.zendavel.storage.sharedpreferences.SharedPrefManager;
import com.zendavel.tutkcontroller.VlinkController1_1;
import com.lanmetro.base.wrapper.softwareupdate.QBW_SoftwareUpdateManager;
import com.lanmetro.common.library.util.QCL_SoftwareUpdateHelper;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.Random;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class Splash extends QBU_SplashScreen{
	/**
	 * Five seconds in milliseconds, handed to setTimeout only on the auto-update path.
	 */
	private static final int TIME_JUMPTONEXTPAGE	= 5000;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This is a static field, so every later reader of VlinkController1_1 in this process sees
		// the production site.
		VlinkController1_1.mCloudServerSiteType = CloudServerSiteType.PRODUCTION_SITE;
		QnapLog.q(Splash.this, DebugLogMessagesEnum.S_NUM_1_APP_START);
		setContentView(R.layout.splashview);
		findViewById(R.id.qbu_imgSplash).setBackgroundResource(R.drawable.ic_splash);

		// Runs before the update check, and the latency probes and the SpeedLog delete continue
		// after it returns.
		performTasks();

		// With auto update off, no timeout is set here and no update status is requested.
		if (QCL_SoftwareUpdateHelper.isAutoSoftwareUpdateEnabled(this)) {
			setTimeout(TIME_JUMPTONEXTPAGE);
			QBW_SoftwareUpdateManager.setAppInitLaunch();
			QBW_SoftwareUpdateManager.getSoftwareUpdateStatus(Splash.this, "");
		}
	}

	private void performTasks() {
		calculateLatencyForAllNas();
		deleteConnectionLogs1WeekBefore();
		handleDebugLogging();
		setDefaultNotificationSetting();
		setMacAddressIfNotSet();
		clearSpeedLogsIfRequired();
		// QID info is refreshed only while no VPN entry is connected.
		if (!ConnectionInfo.isEntryConnected()) {
			QidHelper.updateAllQidInfoByThread(this);
		}
		QnapDeviceIcon.setChina(RegionUtils.isInChina(this));

	}

	private void clearSpeedLogsIfRequired() {
		// 604800000 ms = 7 × 24 × 3600 × 1000, so the cutoff is exactly one week before now.
		long aWeekBefore = System.currentTimeMillis() - 604800000L;
		// Quadrant-keyed tables are compared against the quadrant key of the cutoff time, while
		// SpeedLog rows below use the raw timestamp.
		long quadrantKey = SpeedLogsDbManager.getQuadrantKeyForTime(aWeekBefore);
		Realm realm = Realm.getDefaultInstance();
		// NasSpeedLog and QuadrantLog rows below the key are deleted synchronously inside one
		// transaction on this thread.
		realm.beginTransaction();
		RealmResults<NasSpeedLog> nasSpeedLogs = realm.where(NasSpeedLog.class)
				.lessThan("quadrantKey", quadrantKey).findAll();
		nasSpeedLogs.deleteAllFromRealm();
		RealmResults<QuadrantLog> quadrantLogs = realm.where(QuadrantLog.class)
				.lessThan("quadrantKey", quadrantKey).findAll();
		quadrantLogs.deleteAllFromRealm();
		realm.commitTransaction();

		// SpeedLog rows are found with an async query, and SpeedLogAsyncListener deletes them once
		// the result loads, so this method returns without waiting for that delete. Async queries
		// need a Looper thread, which onCreate's main thread provides.
		RealmResults<SpeedLog> speedLogs = realm.where(SpeedLog.class)
				.lessThan("timeStamp", aWeekBefore)
				.findAllAsync();
		speedLogs.addChangeListener(new SpeedLogAsyncListener());
	}

	/**
	 * The generated address is stored once; later launches find a non-null value and keep it.
	 */
	private void setMacAddressIfNotSet() {
		String macAddress = SharedPrefManager.getPreferenceValue(this, "PREF_MAC_ADD", null);
		if(macAddress == null) {
			SharedPrefManager.setPreferenceValue(this, "PREF_MAC_ADD", randomMACAddress());
		}
	}

	private void handleDebugLogging() {
		// Every start re-applies the log file size and age limits and switches on file logging,
		// logcat output and toasts.
		QnapLogManager.setMaxSizeAndCleanOldFiles(500.0);
		QnapLogManager.setTimeAndCleanOldFiles(30);
		QnapLogManager.setEnableDebugLoggingInFile(true);
		QnapLogManager.setEnableLogcatDebug(true);
		ToastManager.setEnableToasts(true);
	}

	private void deleteConnectionLogs1WeekBefore() {
		ConnectionLogsDbManager.deleteConnLogs1WeekBefore();

	}

	/**
	 * Each discovered NAS is probed in the background, and its latency is saved by IP. Because the
	 * core size is 0 and the queue is unbounded, the pool never grows past one worker, so probes
	 * run one after another. A keep-alive of 0 lets that worker end when the queue is empty.
	 */
	private void calculateLatencyForAllNas() {
		VpnEntry[] entries = VpnEntryDbManager.getAllDiscoveredNasArray();
		ThreadPoolExecutor executor = new ThreadPoolExecutor(0, 2, 0L,
				TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());

		for (VpnEntry nas : entries) {
			// nas is a fresh loop variable in each iteration, so each callback saves under its own
			// NAS's IP address.
			CalculateLatencyAsync latencyAsync = new CalculateLatencyAsync((latency) -> {
				VpnEntryDbManager.saveLatencyInDb(nas.getIpAddress(), latency);
			});
			latencyAsync.executeOnExecutor(executor, nas.getIpAddress());
		}
	}

	/**
	 * Defaults to true when the key is absent; this class only reads it.
	 */
	private boolean isFirstLaunchApp() {
		return SharedPrefManager.getPreferenceValue(this,
				"first_launch", true);
	}

	private void setDefaultNotificationSetting() {
		// Sound notifications are kept and the PIN is disabled only while first_launch is unset or
		// true.
		if (isFirstLaunchApp()) {
			SharedPrefManager.setPreferenceValue(this,
					"PREFERENCE_KEEP_SOUND_NOTIFICATION", true);
			SharedPrefManager.setPreferenceValue(this,
					"PREFERENCE_DISABLE_PIN", true);
		}
	}

	/**
	 * Builds a random MAC string of six lowercase hex octets joined by colons, 17 characters long.
	 * Example: random bytes 3b a0 11 05 ff 42 become 3a:a0:11:05:ff:42, since 3b & fe = 3a.
	 */
	public static String randomMACAddress(){
		Random rand = new Random();
		byte[] macAddr = new byte[6];
		rand.nextBytes(macAddr);

		// Clear the multicast bit so the address is unicast
		macAddr[0] = (byte)(macAddr[0] & (byte)254);

		StringBuilder sb = new StringBuilder(18);
		for (byte b : macAddr){

			// A colon goes before every octet except the first.
			if (sb.length() > 0)
				sb.append(":");

			// %02x on a negative byte prints its unsigned value, so -96 prints a0, and 5 is padded
			// to 05.
			sb.append(String.format("%02x", b));
		}

		return sb.toString();
	}

	/**
	 * The stored preference wins; DefaultConnectionSettings only supplies the value when none is
	 * stored, and the result is boxed into a Boolean.
	 */
	private Boolean checkAppStartPreferenceValue() {
		boolean defaultConnectValue = DefaultConnectionSettings.getDefaultConnectWhenAppStartsSettings();
		return SharedPrefManager.getPreferenceValue(this,
				"PREFERENCE_CONNECT_WHEN_APP_STARTS", defaultConnectValue);
	}

	/**
	 * Resets the shared ConnectionInfo state, then reports a disconnect through a broadcast and a
	 * DISCONNECTED notification.
	 */
	private void clearConnectionInfo(Context context) {
		ConnectionInfo.clearAll();
		ConnectionInfoBroadcast.sendBroadcastForDisconnected(context, ConnectionInfo.getNasId());
		NotificationsHelper.showNotificationFor(QthConnectionStatus.DISCONNECTED, context, ConnectionInfo.getNasId());
	}

	/**
	 * In the disconnected path this runs right after clearConnectionInfo, so the disconnect
	 * broadcast goes out twice.
	 */
	private void clearWidgetAndNotification(Context context) {
		NotificationsHelper.cancelAll(context);
		ConnectionInfoBroadcast.sendBroadcastForDisconnected(context, ConnectionInfo.getNasId());
	}


	/**
	 * The next screen is chosen only after binding. BIND_AUTO_CREATE creates QthVpnService if it
	 * is not running, and onServiceConnected then does the routing on the main thread.
	 */
	@Override
	protected void onSplashFinish() {
		Context context = this;
		Intent qthIntent = new Intent(context, QthVpnService.class);
		ServiceConnection connection = new ServiceConnection() {
			@Override
			public void onServiceConnected(ComponentName name, IBinder service) {
				// Requires the service's binder to be a QthServiceBinder; any other binder throws
				// ClassCastException here.
				boolean isVpnConnected = ((QthVpnService.QthServiceBinder) service).isVpnActive();
				// The running service and the stored ConnectionInfo must both report a connection;
				// if either does not, the stored state is cleared and the user starts over.
				if (isVpnConnected && ConnectionInfo.isEntryConnected()) {
					Intent intent;
					// Launches from a notification carry this extra; a normal launch has none, so
					// the default false picks the regular dashboard intent.
					boolean isOpenAppFromNotification = getIntent().getBooleanExtra("key_open_app_from_notification", false);
					if (isOpenAppFromNotification) {
						intent = DashboardActivity
								.createIntentForConnectionActionFromNotification(context, ConnectionInfo.getNasId(),
										false, "SCREEN_NAME_HOME");
					} else {
						intent = DashboardActivity
								.createIntentForConnectionAction(context, ConnectionInfo.getNasId(),
										false, "SCREEN_NAME_HOME");
					}
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
				} else {
					clearConnectionInfo(context);
					clearWidgetAndNotification(context);
					Intent intent;
					// First launch goes to the tutorial; otherwise the device client screen opens
					// and is told whether to connect on start.
					if (isFirstLaunchApp()) {
						intent = new Intent();
						intent.setClass(context, TutorialsActivity.class);
					} else {
						intent = QvpnDeviceClientActivity.createIntent(context, checkAppStartPreferenceValue());
					}
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
				}

				// In both branches the service is unbound and the splash finished after the next
				// screen is started.
				unbindService(this);
				finish();
			}
			@Override
			public void onServiceDisconnected(ComponentName name) {
				// Android calls this when the bound service's process is lost unexpectedly, not
				// after unbindService.
				unbindService(this);
			}
		};
		context.bindService(qthIntent, connection, Context.BIND_AUTO_CREATE);
	}
}
